/*
 * Rebuilds nested UnifiedEntry instances from a Parcel through their protected constructor, and
 * allocates typed arrays of the requested size when Parcel reads arrays.
 */
package com.fennovel.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates UnifiedEntry instances from a Parcel.
 */
final class UnifiedEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new IcsIpcTransferObject.UnifiedEntry(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IcsIpcTransferObject.UnifiedEntry[size];
    }
}
