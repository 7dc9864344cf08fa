package com.google.mlkit.vision.face;

import android.graphics.PointF;

import java.util.List;

/**
 * Stand-in for ML Kit's FaceContour (the face-detection library is not served): one contour's
 * type and points.
 */
public class FaceContour {
    public static final int FACE = 1;
    public static final int UPPER_LIP_BOTTOM = 9;
    public static final int LOWER_LIP_TOP = 10;

    private final List<PointF> points;

    FaceContour(List<PointF> points) {
        this.points = points;
    }

    public List<PointF> getPoints() {
        return points;
    }
}
