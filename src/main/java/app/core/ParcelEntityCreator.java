/*
 * Recreates ParcelEntity objects from a Parcel for Android's Parcelable machinery: the untyped
 * createFromParcel and newArray overrides delegate to typed helpers, and ParcelEntity.readEntity
 * does the reading.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelEntityCreator implements Parcelable.Creator {
    public ParcelEntity readEntity(Parcel parcel) {
        return ParcelEntity.readEntity(parcel);
    }

    public ParcelEntity[] newEntityArray(int size) {
        return new ParcelEntity[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readEntity(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newEntityArray(size);
    }
}
