package io.galvania.vision;

import java.util.List;

/**
 * The host app's listener: liveness results or an OCR result, and errors.
 */
public interface VisionListener {
    void onSuccess(List<LivenessResult> livenessResults, OcrResult ocrResult);
    void onError(String message);
}
