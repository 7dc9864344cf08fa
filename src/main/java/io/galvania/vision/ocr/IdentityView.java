/*
 * Callbacks that IdentityPresenter uses to report request progress, the outcome with an optional
 * OCR result, and error messages.
 */
package io.galvania.vision.ocr;

import android.annotation.SuppressLint;

import io.galvania.vision.OcrResult;

@SuppressLint("UnknownNullness")
public interface IdentityView {
    void onProgress(boolean isShow);
    void onComplete(boolean isSuccess, OcrResult response);
    void onError(String message);
}
