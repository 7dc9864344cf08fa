package com.google.android.gms.internal.mlkit_vision_face;

/**
 * Stand-in for an ML Kit internal sibling that the telemetry builders only name as a type.
 */
public final class zzjn {
}
