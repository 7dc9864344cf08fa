package com.google.android.gms.internal.mlkit_vision_face;

/**
 * Declares an empty final class with no fields or methods.
 */
public final class zzkf {
}
