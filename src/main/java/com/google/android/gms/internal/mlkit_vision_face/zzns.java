/*
 * Rebuilds a zznr from a safe parcel by reading tagged fields until the object's end offset. It
 * then passes the collected values to the zznr constructor in id order 1 to 6.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzns implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults apply to any field absent from the parcel: a parcel holding only ids 1
        // and 5 yields zero landmark, classification and contour modes and a 0.0f minimum size.
        float proportionalMinFaceSize = 0.0f;
        boolean trackingEnabled = false;
        int contourMode = 0;
        int classificationMode = 0;
        int landmarkMode = 0;
        int performanceMode = 0;
        // Fields may arrive in any order, and a repeated id simply overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    performanceMode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    landmarkMode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    classificationMode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    contourMode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    trackingEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    proportionalMinFaceSize = SafeParcelReader.readFloat(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so a parcel carrying extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zznr(performanceMode, landmarkMode, classificationMode, contourMode, trackingEnabled, proportionalMinFaceSize);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zznr[i];
    }
}
