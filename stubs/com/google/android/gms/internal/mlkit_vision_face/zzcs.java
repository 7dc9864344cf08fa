package com.google.android.gms.internal.mlkit_vision_face;

/**
 * Stand-in for an ML Kit internal sibling: an enum constant's wire number.
 */
public interface zzcs {
    int zza();
}
