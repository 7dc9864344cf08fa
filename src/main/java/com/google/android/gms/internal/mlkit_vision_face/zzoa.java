/*
 * Rebuilds a zznz from a safe parcel. Id 1 gives the int type, id 2 gives a PointF through
 * PointF.CREATOR, and other ids are skipped; ensureAtEnd then checks that reading stopped at the
 * object's end.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzoa implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int type = 0;
        // Stays null when id 2 is absent, as happens when zznz wrote a null position; type
        // defaults to 0.
        PointF position = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                type = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                position = SafeParcelReader.createParcelable(parcel, header, PointF.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zznz(type, position);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zznz[i];
    }
}
