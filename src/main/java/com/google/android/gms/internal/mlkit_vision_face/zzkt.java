/*
 * Holds one nullable zzka copied from a zzkr builder, exposed through zza with zzcu number 1.
 */
package com.google.android.gms.internal.mlkit_vision_face;

import androidx.annotation.Nullable;

public final class zzkt {
    private final zzka zza;

    @Nullable
    @zzcu(zza = 1)
    public final zzka zza() {
        return this.zza;
    }

    zzkt(zzkr builder, zzks unused) {
        this.zza = zzkr.zza(builder);
    }
}
