package com.google.mlkit.vision.face;

import com.google.android.gms.internal.mlkit_vision_face.zznr;

/**
 * Stand-in for ML Kit's FaceDetectorOptions (the face-detection library is not served): the modes
 * the detector is built with, sent to the detection module as a zznr.
 */
public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CONTOUR_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    private static final int PERFORMANCE_MODE_FAST = 1;
    private static final int NONE = 1;

    private final int landmarkMode;
    private final int contourMode;
    private final int classificationMode;

    private FaceDetectorOptions(Builder builder) {
        landmarkMode = builder.landmarkMode;
        contourMode = builder.contourMode;
        classificationMode = builder.classificationMode;
    }

    /**
     * Unlike ML Kit's Builder, which also offers setPerformanceMode, enableTracking and
     * setMinFaceSize, this one sets only the three modes, so the other values sent here are fixed.
     */
    zznr toParcel() {
        return new zznr(PERFORMANCE_MODE_FAST, landmarkMode, classificationMode, contourMode, false, 0.1f);
    }

    public static class Builder {
        private int landmarkMode = NONE;
        private int contourMode = NONE;
        private int classificationMode = NONE;

        public Builder setLandmarkMode(int mode) {
            landmarkMode = mode;
            return this;
        }

        public Builder setContourMode(int mode) {
            contourMode = mode;
            return this;
        }

        public Builder setClassificationMode(int mode) {
            classificationMode = mode;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}
