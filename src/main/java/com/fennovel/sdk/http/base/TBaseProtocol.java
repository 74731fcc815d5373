/*
 * Base for protocol requests: a GET runner whose setUrl, setArgs and putUrlSubjoins hooks do
 * nothing here and are left for subclasses to override.
 */
package com.fennovel.sdk.http.base;

import java.lang.reflect.Type;

/**
 * 协议父类(接收的TField{(json)=>Object}可以根据entityType还原成具体类型)
 */
public class TBaseProtocol extends HttpTaskRunner {
	public String ptype;//协议号

	public TBaseProtocol(Type entityType) {
		super(entityType);
		mMethod = HTTP_GET;
	}

	/**
	 * 可以在这里配置好url,方便传入该对象的时候直接找到地址被
	 */
	protected void setUrl() {

	}

	/**
	 * 设置参数，由子类实现 业务类设置参数
	 *
	 * @param args 参数列表
	 */
	public void setArgs(Object... args) {

	}

	@Override
	public void putUrlSubjoins() {

	}

}
