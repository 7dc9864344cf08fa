/*
 * Unmarshals a zznt from a safe parcel carrying eleven tagged fields: an int, a Rect, seven floats
 * and two typed lists. Each header's id selects how the payload is read, and the nested Rect and
 * list elements are rebuilt through their own CREATORs. The collected values go to the zznt
 * constructor in id order 1 to 11, whatever order they arrived in.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zznu implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int field1Value = 0;
        // Object fields stay null when absent, so the rect and both lists can reach zznt as null,
        // while number fields default to zero.
        Rect rect = null;
        float field5Value = 0.0f;
        float field6Value = 0.0f;
        float field8Value = 0.0f;
        float field9Value = 0.0f;
        // The float locals are declared out of id order; only the argument order in the
        // constructor call matters.
        float field7Value = 0.0f;
        float field3Value = 0.0f;
        float field4Value = 0.0f;
        ArrayList landmarks = null;
        ArrayList field11Items = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    field1Value = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    rect = SafeParcelReader.createParcelable(parcel, header, Rect.CREATOR);
                    break;
                case 3:
                    field3Value = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    field4Value = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    field5Value = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    field6Value = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    field7Value = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    field8Value = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 9:
                    field9Value = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 10:
                    // Each element is decoded by zznz.CREATOR, so the id-10 list holds zznz
                    // values.
                    landmarks = SafeParcelReader.createTypedList(parcel, header, zznz.CREATOR);
                    break;
                case 11:
                    field11Items = SafeParcelReader.createTypedList(parcel, header, zznp.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument position follows field id: field3Value is third and field9Value is ninth, so
        // reordering these arguments would silently swap values.
        return new zznt(field1Value, rect, field3Value, field4Value, field5Value, field6Value, field7Value, field8Value, field9Value, landmarks, field11Items);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zznt[i];
    }
}
