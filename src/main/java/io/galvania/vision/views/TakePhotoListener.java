/*
 * Callback pair that reports a captured photo as a bitmap and a file, or an error message.
 */
package io.galvania.vision.views;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.io.File;

public interface TakePhotoListener {

    void onPhotoTaken(@Nullable Bitmap bitmap, @Nullable File file);
    void onPhotoError(@Nullable String message);

}
