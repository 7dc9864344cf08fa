/*
 * Unmarshals a zzn from a safe parcel holding four tagged fields: an int at id 1, floats at ids 2
 * and 3, and an int at id 4. It passes them to the constructor in that id order.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzo implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        float field2Value = 0.0f;
        float field3Value = 0.0f;
        int field4Value = 0;
        int field1Value = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                field1Value = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                field2Value = SafeParcelReader.readFloat(parcel, header);
            } else if (fieldId == 3) {
                field3Value = SafeParcelReader.readFloat(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                field4Value = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzn(field1Value, field2Value, field3Value, field4Value);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzn[i];
    }
}
