/*
 * Collects six face-detector option values through chained setters, each storing one field and
 * returning this same builder, so calls may come in any order and a repeated call overwrites the
 * earlier value. zzk passes the builder to zzjl's constructor, which reads each field back through
 * the package-private static accessors. Any field whose setter was never called stays null there.
 */
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzjf {
    private zzji zza;
    private zzjg zzb;
    private zzjj zzc;
    private zzjh zzd;
    private Boolean zze;
    private Float zzf;

    public final zzjf zza(zzjg classificationMode) {
        this.zzb = classificationMode;
        return this;
    }

    public final zzjf zzb(zzjh contourMode) {
        this.zzd = contourMode;
        return this;
    }

    public final zzjf zzc(Boolean value) {
        this.zze = value;
        return this;
    }

    public final zzjf zzd(zzji landmarkMode) {
        this.zza = landmarkMode;
        return this;
    }

    public final zzjf zze(Float value) {
        this.zzf = value;
        return this;
    }

    public final zzjf zzf(zzjj performanceMode) {
        this.zzc = performanceMode;
        return this;
    }

    static zzjg zzg(zzjf builder) {
        return builder.zzb;
    }

    static zzjh zzh(zzjf builder) {
        return builder.zzd;
    }

    static zzji zzi(zzjf builder) {
        return builder.zza;
    }

    static zzjj zzj(zzjf builder) {
        return builder.zzc;
    }

    /**
     * Each call makes a new zzjl from the current values; setter calls made afterwards leave an
     * already built zzjl unchanged.
     */
    public final zzjl zzk() {
        return new zzjl(this, null);
    }

    static Boolean zzl(zzjf builder) {
        return builder.zze;
    }

    static Float zzm(zzjf builder) {
        return builder.zzf;
    }
}
