package io.galvania.vision.liveness;

import androidx.annotation.Nullable;

import io.galvania.vision.views.GraphicOverlay;
import io.galvania.vision.views.HoleView;
import io.galvania.vision.views.SquareView;

import java.nio.ByteBuffer;

/**
 * An interface to process images with a vision detector.
 */
public interface VisionProcessor {

    /** Processes a frame that's been converted to a byte buffer. */
    void processByteBuffer(
            @Nullable ByteBuffer data,
            @Nullable GraphicOverlay graphicOverlay,
            @Nullable HoleView holeView,
            @Nullable SquareView squareView,
            @Nullable FrameMetadata frameMetadata);

    /** Stops the underlying detector and releases resources. */
    void stop();
}
