package com.fennovel.sdk.config;

/**
 * Build flags and the comment/invite state that the MainActivity line shares between its screens.
 */
public final class BuildConfig {

	public static final boolean DEBUG = com.fennovel.sdk.BuildConfig.DEBUG;

	/** true for the test build: the tracker route asks for the test client type. */
	public static boolean isTest = false;

	/** The last comment choice sent ("1" satisfied, "0" not). */
	public static String satisfiedValue;

	public static int inviteState;

	/** Position of the invite-comment row in the chat list, 0 when none. */
	public static int inviteCommentPosition;
}
