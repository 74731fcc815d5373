/*
 * Rebuilds a Product from a parcel by reading its fields in the same order that
 * Product.writeToParcel wrote them.
 */
package com.fennovel.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class ProductCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel source)
	{
		Product product = new Product();

		product.orderId = source.readString();
		// readList adds items into the list it is given, so an empty list must exist before the
		// read.
		product.productImgUrls = new ArrayList<String>();
		// The creator's own class loader is used to resolve the list elements.
		ClassLoader classLoader = getClass().getClassLoader();
		source.readList(product.productImgUrls, classLoader);
		product.logisticsType = source.readString();
		product.logisticsPerson = source.readString();
		product.reciever = source.readString();
		product.recieverPhone = source.readString();
		product.recieverAddress = source.readString();

		return product;
	}

	@Override
	public final Object[] newArray(int size)
	{
		// Returns an array sized for the caller, with every slot null.
		return new Product[size];
	}
}
