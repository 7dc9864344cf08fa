/*
 * Holds one face's measurements in final fields set once by the constructor, and writes all eleven
 * as a SafeParcel object with ids 1 to 11, in that order, framed by the header calls. The tracking
 * id, third angle, confidence and landmarks reach only the parcel, since no getter returns them.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * Stand-in for an ML Kit internal sibling: one detected face, written at the ids 1 to 11 that
 * zznu reads: tracking id, bounding box, head Euler angles X, Y and Z, left-eye-open, right-eye-open
 * and smiling probabilities, confidence, landmarks and contours.
 */
public final class zznt extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zznt> CREATOR = new zznu();

    private final int zza;
    private final Rect zzb;
    private final float zzc;
    private final float zzd;
    private final float zze;
    private final float zzf;
    private final float zzg;
    private final float zzh;
    private final float zzi;
    private final List<zznz> zzj;
    private final List<zznp> zzk;

    public zznt(int trackingId, Rect boundingBox, float eulerX, float eulerY, float eulerZ,
            float leftEyeOpen, float rightEyeOpen, float smiling, float confidence,
            List<zznz> landmarks, List<zznp> contours) {
        this.zza = trackingId;
        this.zzb = boundingBox;
        this.zzc = eulerX;
        this.zzd = eulerY;
        this.zze = eulerZ;
        this.zzf = leftEyeOpen;
        this.zzg = rightEyeOpen;
        this.zzh = smiling;
        this.zzi = confidence;
        this.zzj = landmarks;
        this.zzk = contours;
    }

    public final Rect zza() {
        return this.zzb;
    }

    public final float zzb() {
        return this.zzc;
    }

    public final float zzc() {
        return this.zzd;
    }

    public final float zzd() {
        return this.zzf;
    }

    public final float zze() {
        return this.zzg;
    }

    public final float zzf() {
        return this.zzh;
    }

    public final List<zznp> zzg() {
        return this.zzk;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeParcelable(parcel, 2, this.zzb, i, false);
        SafeParcelWriter.writeFloat(parcel, 3, this.zzc);
        SafeParcelWriter.writeFloat(parcel, 4, this.zzd);
        SafeParcelWriter.writeFloat(parcel, 5, this.zze);
        SafeParcelWriter.writeFloat(parcel, 6, this.zzf);
        SafeParcelWriter.writeFloat(parcel, 7, this.zzg);
        SafeParcelWriter.writeFloat(parcel, 8, this.zzh);
        SafeParcelWriter.writeFloat(parcel, 9, this.zzi);
        SafeParcelWriter.writeTypedList(parcel, 10, this.zzj, false);
        SafeParcelWriter.writeTypedList(parcel, 11, this.zzk, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
