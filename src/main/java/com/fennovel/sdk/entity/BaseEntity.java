/*
 * Abstract serializable base that gives entities a status code and an enabled flag.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;

/**
 * @功能描述:对象实体类
 */
public abstract class BaseEntity implements Serializable
{
	public int status;
	public boolean enabled = true;
}
