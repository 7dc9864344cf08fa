/*
 * Draws one detected face in green on the overlay's canvas. Each Config flag is read on every
 * draw, so a change shows on the next frame.
 */
package io.galvania.vision.liveness;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;

import io.galvania.vision.common.Config;
import io.galvania.vision.views.GraphicOverlay;

import java.util.Locale;

/**
 * Draws one face: its bounding box, contour points and a label, each only while its Config flag
 * is on.
 */
public class FaceGraphic implements GraphicOverlay.Graphic {
    private final Face face;
    private final Paint paint = new Paint();

    FaceGraphic(GraphicOverlay overlay, Face face) {
        this.face = face;
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        // Stroke 4 px, text 36 px, in canvas pixels.
        paint.setTextSize(36f);
    }

    @Override
    public void draw(Canvas canvas) {
        if (Config.isShowBoundingBox()) {
            canvas.drawRect(face.getBoundingBox(), paint);
        }
        if (Config.isShowContour()) {
            for (FaceContour contour : face.getAllContours()) {
                for (PointF point : contour.getPoints()) {
                    canvas.drawCircle(point.x, point.y, 4f, paint);
                }
            }
        }
        if (Config.isShowLabel()) {
            // Locale.US keeps a dot as decimal mark. For a face with smile 0.9 and box 60,130 to
            // 180,250 this draws "smile 0.90" at (60, 122); a null probability prints as "smile
            // null".
            canvas.drawText(String.format(Locale.US, "smile %.2f", face.getSmilingProbability()),
                    face.getBoundingBox().left, face.getBoundingBox().top - 8f, paint);
        }
    }
}
