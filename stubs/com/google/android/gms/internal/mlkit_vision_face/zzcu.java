package com.google.android.gms.internal.mlkit_vision_face;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for an ML Kit internal sibling: the field number of a telemetry getter.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface zzcu {
    int zza();
}
