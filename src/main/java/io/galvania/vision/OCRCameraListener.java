/*
 * Adds onGetBitmap to IdentityView; OCRCameraView calls it before sending.
 */
package io.galvania.vision;

import android.graphics.Bitmap;

import io.galvania.vision.ocr.IdentityView;

public interface OCRCameraListener extends IdentityView {
    void onGetBitmap(Bitmap bitmap);
}
