/*
 * Groups constant resource-id arrays for pages, layouts and styles as static fields of the nested
 * IdArrays class, which other code reads directly.
 */
package com.fennovel.sdk;

/**
 * Attribute resource id arrays.
 */
public final class ResourceIds {

	public final static class IdArrays {

		public static final int[] pageIds = { 
				1895890946,
				1895890947
		};

		public static final int[] layoutIds = {
				1895890944,
				1895890945,
				1895890948,
				1895890949,
				1895890950,
		};

		public static final int[] styleIds = {
				1895890951,
				1895890952,
				1895890953,
				1895890954,
				1895890955,
				1895890956,
				1895890957,
				1895890958,
				1895890959,
		};

	}
}
