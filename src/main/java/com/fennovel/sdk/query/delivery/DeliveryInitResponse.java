/*
 * Describes the address choices for a delivery query as three levels: province, city and area.
 * Each level has a full option list and the currently selected option. Every option is an All made
 * of an integer id and a name, and DeliveryNextResponse reuses that type for its own list. All
 * nested types are Serializable, so the whole tree serializes together with the inherited state
 * and resultType.
 */
package com.fennovel.sdk.query.delivery;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询配送参数
 */
public class DeliveryInitResponse extends BaseDeliveryResponse {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until set; toString then prints data=null.
	 */
	public Data data;

	@Override
	public String toString() {
		return "addressMessage [data=" + data + ", state=" + state
				+ ", resultType=" + resultType + "]";
	}

	/**
	 * 地址数据（省、市、区）
	 */
	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;

		public Area area;
		public City city;
		public Province province;

		@Override
		public String toString() {
			return "Data [area=" + area + ", city=" + city + ", province="
					+ province + "]";
		}

		public static class Province implements Serializable {
			private static final long serialVersionUID = 1L;
			/**
			 * The all field lists every option at this level and selected is the chosen one;
			 * neither is initialized here.
			 */
			public ArrayList<All> all;
			public All selected;

			@Override
			public String toString() {
				return "Province [all=" + all + ", selected=" + selected + "]";
			}

		}

		public static class City implements Serializable {
			private static final long serialVersionUID = 1L;
			public ArrayList<All> all;
			public All selected;

			@Override
			public String toString() {
				return "City [all=" + all + ", selected=" + selected + "]";
			}

		}

		public static class Area implements Serializable {
			private static final long serialVersionUID = 1L;
			public ArrayList<All> all;
			public All selected;

			@Override
			public String toString() {
				return "Area [all=" + all + ", selected=" + selected + "]";
			}

		}

		/**
		 * 地址项
		 */
		public static class All implements Serializable {

			private static final long serialVersionUID = 1L;
			public int id;
			public String name;
		
			@Override
			public String toString() {
				return "All [id=" + id + ", name=" + name + "]";
			}
		}
	}
}
