/*
 * Holds six detector settings (four int modes, a tracking flag and a float minimum size) as an
 * immutable safe-parcelable value, which zznw.zzd sends across a Binder call. The constructor
 * stores each value once. writeToParcel emits them under field ids 1 to 6, and the companion zzns
 * rebuilds an instance by matching those same ids, so the ids in both classes must stay in step.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "FaceDetectorOptionsParcelCreator")
public final class zznr extends AbstractSafeParcelable {
    /**
     * Android finds this static CREATOR by name when unmarshalling, and it hands the work to zzns.
     */
    public static final Parcelable.Creator<zznr> CREATOR = new zzns();

    @SafeParcelable.Field(id = 3, getter = "getClassificationMode")
    private final int zzc;

    @SafeParcelable.Field(id = 4, getter = "getContourMode")
    private final int zzd;

    @SafeParcelable.Field(id = 6, getter = "getProportionalMinFaceSize")
    private final float zzf;

    @SafeParcelable.Field(id = 2, getter = "getLandmarkMode")
    private final int zzb;

    @SafeParcelable.Field(id = 1, getter = "getPerformanceMode")
    private final int zza;

    @SafeParcelable.Field(id = 5, getter = "isTrackingEnabled")
    private final boolean zze;

    /**
     * Each parameter is tied to its field by id rather than by declaration order, which is why the
     * fields above may sit in any order.
     */
    @SafeParcelable.Constructor
    public zznr(@SafeParcelable.Param(id = 1) int performanceMode, @SafeParcelable.Param(id = 2) int landmarkMode, @SafeParcelable.Param(id = 3) int classificationMode, @SafeParcelable.Param(id = 4) int contourMode, @SafeParcelable.Param(id = 5) boolean trackingEnabled, @SafeParcelable.Param(id = 6) float proportionalMinFaceSize) {
        this.zza = performanceMode;
        this.zzb = landmarkMode;
        this.zzc = classificationMode;
        this.zzd = contourMode;
        this.zze = trackingEnabled;
        this.zzf = proportionalMinFaceSize;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The header position is kept so finishObjectHeader can later fill in the object's total
        // size, which lets a reader skip the whole object.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeInt(parcel, 2, this.zzb);
        SafeParcelWriter.writeInt(parcel, 3, this.zzc);
        SafeParcelWriter.writeInt(parcel, 4, this.zzd);
        SafeParcelWriter.writeBoolean(parcel, 5, this.zze);
        SafeParcelWriter.writeFloat(parcel, 6, this.zzf);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
