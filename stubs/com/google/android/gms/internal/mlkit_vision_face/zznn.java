package com.google.android.gms.internal.mlkit_vision_face;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for an ML Kit internal sibling: one frame's metadata, sent with each detection call.
 */
public final class zznn extends AbstractSafeParcelable {
    private final int zza;
    private final int zzb;
    private final int zzc;
    private final int zzd;

    public zznn(int width, int height, int rotation, int format) {
        this.zza = width;
        this.zzb = height;
        this.zzc = rotation;
        this.zzd = format;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeInt(parcel, 2, this.zzb);
        SafeParcelWriter.writeInt(parcel, 3, this.zzc);
        SafeParcelWriter.writeInt(parcel, 4, this.zzd);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
