package com.google.android.gms.internal.mlkit_vision_face;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * Stand-in for an ML Kit internal sibling: one face contour, its type at id 1 and its points at
 * id 2.
 */
public final class zznp extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zznp> CREATOR = new Parcelable.Creator<zznp>() {
        @Override
        public zznp createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int type = 0;
            List<PointF> points = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int fieldId = SafeParcelReader.getFieldId(header);
                if (fieldId == 1) {
                    type = SafeParcelReader.readInt(parcel, header);
                } else if (fieldId == 2) {
                    points = SafeParcelReader.createTypedList(parcel, header, PointF.CREATOR);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zznp(type, points);
        }

        @Override
        public zznp[] newArray(int i) {
            return new zznp[i];
        }
    };

    private final int zza;
    private final List<PointF> zzb;

    public zznp(int type, List<PointF> points) {
        this.zza = type;
        this.zzb = points;
    }

    public final int zza() {
        return this.zza;
    }

    public final List<PointF> zzb() {
        return this.zzb;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeTypedList(parcel, 2, this.zzb, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
