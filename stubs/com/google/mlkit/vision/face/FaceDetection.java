package com.google.mlkit.vision.face;

/**
 * Stand-in for ML Kit's FaceDetection entry point (the face-detection library is not served).
 */
public class FaceDetection {
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
