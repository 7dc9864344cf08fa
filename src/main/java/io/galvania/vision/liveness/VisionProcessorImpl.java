/*
 * Wraps each NV21 preview buffer as an ML Kit image sized and rotated by its FrameMetadata, passes
 * it to the subclass's detectInImage, and routes the task's outcome to onSuccess or onFailure.
 * Both listeners clear the overlay first, so each result draws onto an empty overlay, and then
 * request a redraw. The stop flag is checked only inside the listeners: processByteBuffer itself
 * still starts detection after stop, but the outcome is dropped.
 */
package io.galvania.vision.liveness;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import io.galvania.vision.views.GraphicOverlay;
import io.galvania.vision.views.HoleView;
import io.galvania.vision.views.SquareView;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Runs a detector over each camera frame and hands its result, on the main thread, to onSuccess
 * or onFailure with a cleared overlay. Nothing is handed on after stop.
 */
public abstract class VisionProcessorImpl<T> implements VisionProcessor {
    /**
     * Once true it stays true; nothing here resets it.
     */
    private boolean isShutdown;

    protected VisionProcessorImpl(@NonNull Context context) {
    }

    @Override
    public void processByteBuffer(
            @Nullable ByteBuffer data,
            @Nullable GraphicOverlay graphicOverlay,
            @Nullable HoleView holeView,
            @Nullable SquareView squareView,
            @Nullable FrameMetadata frameMetadata) {
        // A null buffer, metadata or overlay throws NullPointerException here, before
        // detectInImage is called; only holeView and squareView may be null.
        FrameMetadata metadata = Objects.requireNonNull(frameMetadata);
        InputImage image = InputImage.fromByteBuffer(Objects.requireNonNull(data), metadata.getWidth(),
                metadata.getHeight(), metadata.getRotation(), InputImage.IMAGE_FORMAT_NV21);
        GraphicOverlay overlay = Objects.requireNonNull(graphicOverlay);
        // A null task from detectInImage throws here as well.
        Objects.requireNonNull(detectInImage(image))
                .addOnSuccessListener(results -> {
                    if (!isShutdown) {
                        overlay.clear();
                        onSuccess(results, overlay, holeView, squareView);
                        overlay.postInvalidate();
                    }
                })
                .addOnFailureListener(e -> {
                    if (!isShutdown) {
                        overlay.clear();
                        onFailure(e);
                        overlay.postInvalidate();
                    }
                });
    }

    @Override
    public void stop() {
        isShutdown = true;
    }

    @Nullable
    protected abstract Task<T> detectInImage(@Nullable InputImage image);

    protected abstract void onSuccess(
            @NonNull T results,
            @NonNull GraphicOverlay graphicOverlay,
            @Nullable HoleView holeView,
            @Nullable SquareView squareView);

    protected abstract void onFailure(@NonNull Exception e);
}
