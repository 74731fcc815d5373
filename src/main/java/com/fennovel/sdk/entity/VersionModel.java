/*
 * Serializable description of an app version. It carries the download link, version number, update
 * notes, file size, date, a patch URL and feature picture URLs. Each field's @JSONField annotation
 * names the key it is paired with, and every key here equals the field name.
 */
package com.fennovel.sdk.entity;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;
import java.util.List;

public class VersionModel implements Serializable
{

	@JSONField(fieldName = "outLink")
	public String outLink;

	@JSONField(fieldName = "versionNum")
	public String versionNum;

	@JSONField(fieldName = "updateInfo")
	public String updateInfo;

	@JSONField(fieldName = "fileSize")
	public String fileSize;

	@JSONField(fieldName = "updateDate")
	public String updateDate;

	/**
	 * A primitive boolean, so it reads false whenever it is not set.
	 */
	@JSONField(fieldName = "isQuiet")
	public boolean isQuiet;

	@JSONField(fieldName = "patchUrl")
	public String patchUrl;

	@JSONField(fieldName = "featurePictures")
	public List<String> featurePictures;

	/**
	 * An Integer rather than an int, so it can be null, which is distinct from 0.
	 */
	@JSONField(fieldName = "isObsolete")
	public Integer isObsolete;

	@Override
	public String toString()
	{
		return "VersionModel [outLink=" + outLink + ", versionNum=" + versionNum + ", updateInfo="
				+ updateInfo + ", fileSize=" + fileSize + ", updateDate=" + updateDate + ", isQuiet="
				+ isQuiet + ", patchUrl=" + patchUrl + ", featurePictures=" + featurePictures
				+ ", isObsolete=" + isObsolete + "]";
	}
}
