/*
 * Keeps a list of Graphic objects that onDraw paints in the order they were added; callers clear
 * it, add graphics, then ask for a redraw.
 */
package io.galvania.vision.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the graphics of the latest detection over the camera preview.
 */
public class GraphicOverlay extends View {
    private final List<Graphic> graphics = new ArrayList<>();

    /** One thing drawn on the overlay. */
    public interface Graphic {
        void draw(Canvas canvas);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        graphics.clear();
        // Clearing already schedules a redraw, so an emptied overlay is wiped from the screen even
        // when nothing is added afterwards.
        postInvalidate();
    }

    /**
     * Adding does not redraw; the caller must invalidate afterwards, as VisionProcessorImpl does
     * with postInvalidate.
     */
    public void add(Graphic graphic) {
        graphics.add(graphic);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Graphic graphic : graphics) {
            graphic.draw(canvas);
        }
    }
}
