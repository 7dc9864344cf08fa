/*
 * Empty class whose type fills the ignored second parameter of zzkt's constructor.
 */
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzks {
}
