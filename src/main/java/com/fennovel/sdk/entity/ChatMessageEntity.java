/*
 * Holds one chat message for display. The plain text sits in content. The optional result objects
 * carry structured payloads such as order lists, address search results and addresses. Each object
 * may be null when the message does not carry that kind of data. msgKind and msgSendState are
 * plain ints whose meanings are defined by the code that reads them.
 */
package com.fennovel.sdk.entity;

import com.fennovel.sdk.http.entities.IepAddressDeliverySearchResult;
import com.fennovel.sdk.http.entities.IepOrderListResult;
import com.fennovel.sdk.http.entities.IepRequestTextResultTag1;
import com.fennovel.sdk.http.entities.IepRequestTextResultTag2;
import com.fennovel.sdk.http.entities.IepRequestTextResultTag3;

/**
 * 聊天消息Model
 */
public final class ChatMessageEntity extends BaseEntity
{
	/**
	 * Message text. It may be shown alongside, or instead of, the structured payload fields below.
	 */
	public String content;
	/** 标识此条消息是否来自对方 */
	public boolean isComMsg;
	/** 消息时间戳 */
	public String timestamp;
	/** 消息ID */
	public String msgId;
	/** 是否是会话消息第一条 */
	public boolean isFirstTopItem;
	/**
	 * Structured payload parts of a text reply, one per tag type. Any of them may be null.
	 */
	public IepRequestTextResultTag1 iepRequestTextResultTag1;
	public IepRequestTextResultTag2 iepRequestTextResultTag2;
	/** 订单列表消息 */
	public IepOrderListResult iepOrderListResult;
	public IepRequestTextResultTag3 iepRequestTextResultTag3;
	/** 收货地址搜索结果消息 */
	public IepAddressDeliverySearchResult iepAddressDeliverySearchResult;
	/** 收货地址消息 */
	public AddressEntity addressEntity;
	/** 消息种类 */
	public int msgKind;
	/** 消息发送状态 */
	public int msgSendState;

	@Override
	public String toString()
	{
		// toString includes every field except iepRequestTextResultTag3 and the inherited ones.
		return "ChatMessageEntity [msg_id=" + msgId + ", content=" + content + ", msg_kind=" + msgKind
				+ ", isComMsg=" + isComMsg + ", msg_send_state=" + msgSendState + ", timestamp="
				+ timestamp + ", isFirtTopItem=" + isFirstTopItem + ", mIepRequestTextResultTag1="
				+ iepRequestTextResultTag1 + ", mIepRequestTextResultTag2=" + iepRequestTextResultTag2
				+ ", mIepOrderListResult=" + iepOrderListResult + ", mIepAddressDeliverySearchResult="
				+ iepAddressDeliverySearchResult + ", mAddressEntity=" + addressEntity + "]";
	}
}
