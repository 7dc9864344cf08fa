/*
 * Immutable safe-parcelable that pairs an int type with a PointF position, read by zznu inside its
 * id-10 list. writeToParcel stores the two values under ids 1 and 2, and zzoa reads the same ids
 * back. zza and zzb expose them.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "LandmarkParcelCreator")
public final class zznz extends AbstractSafeParcelable {
    /**
     * Found by name during unmarshalling, and zznu also passes it to createTypedList.
     */
    public static final Parcelable.Creator<zznz> CREATOR = new zzoa();

    @SafeParcelable.Field(id = 2, getter = "getPosition")
    private final PointF zzb;

    @SafeParcelable.Field(id = 1, getter = "getType")
    private final int zza;

    @SafeParcelable.Constructor
    public zznz(@SafeParcelable.Param(id = 1) int type, @SafeParcelable.Param(id = 2) PointF position) {
        this.zza = type;
        this.zzb = position;
    }

    public final int zza() {
        return this.zza;
    }

    public final PointF zzb() {
        return this.zzb;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        // Because the final argument is false, a null position is left out rather than written,
        // and zzoa then leaves it null.
        SafeParcelWriter.writeParcelable(parcel, 2, this.zzb, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
