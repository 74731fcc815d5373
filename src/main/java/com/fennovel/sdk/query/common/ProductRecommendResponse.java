/*
 * Carries a product recommendation reply: a command type and a list of products, each with an id,
 * name, image address and price, plus the inherited state and result fields.
 */
package com.fennovel.sdk.query.common;

import java.io.Serializable;
import java.util.List;

/**
 * 返回商品数据集合
 */
public class ProductRecommendResponse extends BaseCommonResponse implements
		Serializable {

	private static final long serialVersionUID = 1L;
	public Boolean isProductRecommendList;

	/**
	 * 对应查询规范中的命令字
	 */
	public int type;

	
	/**
	 * 查询响应商品数据
	 */
	public List<ProductRecommend> data;

	/**
	 * 商品数据
	 */
	public static class ProductRecommend implements Serializable {

		private static final long serialVersionUID = 1L;

		public String id; // 商品ID

		public String wname; // 名称

		public String imageurl; // 图片地址

		/**
		 * The price is kept as text, so any numeric use must parse it.
		 */
		public String wmeprice; // 商品价格

		@Override
		public String toString() {
			return "ProductRecommend [id=" + id + ", wname=" + wname
					+ ", imageurl=" + imageurl + ", wmeprice=" + wmeprice + "]";
		}

	}

	@Override
	public String toString() {
		// Prints only this class's own fields; the inherited state, responseType and resultType
		// are left out.
		return "JimiProductRecommendResponse [isProductRecommendList="
				+ isProductRecommendList + ", type=" + type + ", data=" + data
				+ "]";
	}

}
