/*
 * Rebuilds IcsIpcTransferObject instances from a Parcel through its protected constructor, and
 * allocates typed arrays of the requested size for Parcel array reads.
 */
package com.fennovel.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates IcsIpcTransferObject instances from a Parcel.
 */
final class IcsIpcTransferObjectCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new IcsIpcTransferObject(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IcsIpcTransferObject[size];
    }
}
