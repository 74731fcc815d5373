/*
 * Plain holder for one ordered product, tied to the message it came from by msgId. Text fields
 * default to null and counts to 0 until they are filled.
 */
package com.fennovel.sdk.entity;

/**
 * 订单数据
 */
public final class OrderEntity
{
	public String msgId = null;// 消息ID

	public String productName = null;// 产品名称
	public String productImgUrl = null;// 产品图像
	public String productPrice = null;// 产品价格
	/**
	 * Count and score are 0 when unset, so 0 cannot be told apart from a missing value.
	 */
	public int productCount = 0;// 商品订单数量
	public int productScore = 0;// 商品积分
	public String productServiceInfo = null;// 商品服务信息
	public String productImgLocalPath = null;// 产品图像本地路径

	@Override
	public String toString()
	{
		return "OrderEntity [msg_id=" + msgId + ", product_name=" + productName + ", product_img_url="
				+ productImgUrl + ", product_price=" + productPrice + ", product_count=" + productCount
				+ ", product_score=" + productScore + ", product_serviceInfo=" + productServiceInfo
				+ ", product_img_local_path=" + productImgLocalPath + "]";
	}
}
