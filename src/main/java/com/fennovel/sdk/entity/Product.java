/*
 * Carries one order's image URLs, logistics and receiver details across Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order. ProductCreator, exposed as
 * CREATOR, reads them back in that same order.
 */
package com.fennovel.sdk.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 商品
 */
@SuppressLint("ParcelCreator")
public class Product implements Parcelable
{
	public String orderId;
	public ArrayList<String> productImgUrls;
	public String logisticsType;
	public String reciever;
	public String recieverPhone;
	public String recieverAddress;
	public String logisticsPerson;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// ProductCreator reads back in exactly this order. logisticsPerson comes before the
		// receiver fields here, not in declaration order, and any change must be made in both
		// classes.
		dest.writeString(orderId);
		// The list is written with writeList. ProductCreator reads it into a fresh list it creates
		// itself.
		dest.writeList(productImgUrls);
		dest.writeString(logisticsType);
		dest.writeString(logisticsPerson);
		dest.writeString(reciever);
		dest.writeString(recieverPhone);
		dest.writeString(recieverAddress);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild a Product from a parcel.
	 */
	public static final Parcelable.Creator<Product> CREATOR = new ProductCreator();

	@Override
	public String toString()
	{
		return "Product [orderId=" + orderId + ", productImgUrls=" + productImgUrls + ", logisticsType=" + logisticsType + ", logisticsPerson="
				+ logisticsPerson + ", reciever=" + reciever + ", recieverPhone=" + recieverPhone
				+ ", recieverAddress=" + recieverAddress + "]";
	}
}
