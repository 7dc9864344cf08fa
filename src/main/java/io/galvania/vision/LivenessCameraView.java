package io.galvania.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import io.galvania.vision.data.log.LogListener;
import io.galvania.vision.data.log.LogPresenter;
import io.galvania.vision.liveness.CameraSource;
import io.galvania.vision.liveness.FaceDetectorProcessor;
import io.galvania.vision.liveness.LivePreviewActivity;
import io.galvania.vision.utils.Params;
import io.galvania.vision.utils.Utils;
import io.galvania.vision.views.GraphicOverlay;
import io.galvania.vision.views.HoleView;
import io.galvania.vision.views.SquareView;
import io.galvania.vision.views.TakePhotoListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The liveness camera: the front camera's preview with the face overlay, the detection circle and
 * the framing square, running the detections in order. It works in LivePreviewActivity and in a
 * host's own layout.
 */
public class LivenessCameraView extends FrameLayout {
    private final SurfaceView surfaceView;
    private final GraphicOverlay graphicOverlay;
    private final HoleView holeView;
    private final SquareView squareView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] detections = new String[0];
    private LivenessDetectionListener livenessDetectionListener;
    private CameraSource cameraSource;
    private FaceDetectorProcessor processor;
    private boolean isTakingPicture;

    public LivenessCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        graphicOverlay = new GraphicOverlay(context, null);
        holeView = new HoleView(context);
        holeView.setVisibility(View.INVISIBLE);
        squareView = new SquareView(context);
        addView(surfaceView);
        addView(graphicOverlay);
        addView(holeView);
        addView(squareView);
    }

    public void setDetections(String[] detections) {
        this.detections = detections;
    }

    public void setLivenessDetectionListener(LivenessDetectionListener listener) {
        this.livenessDetectionListener = listener;
    }

    /** Opens the camera and begins the steps, or, after stop, opens it again for the same steps. */
    public void start() {
        livenessDetectionListener.onPrepare(true);
        try {
            if (cameraSource != null) {
                cameraSource.start();
            } else {
                FaceDetectorProcessor faceDetectorProcessor =
                        new FaceDetectorProcessor(getContext(), livenessDetectionListener, this, Arrays.asList(detections));
                cameraSource = new CameraSource(Camera.CameraInfo.CAMERA_FACING_FRONT, surfaceView.getHolder(),
                        (data, frameMetadata) -> faceDetectorProcessor.processByteBuffer(
                                data, graphicOverlay, holeView, squareView, frameMetadata));
                processor = faceDetectorProcessor;
            }
        } catch (IOException | RuntimeException e) {
            livenessDetectionListener.onError(String.valueOf(e.getMessage()));
        }
        livenessDetectionListener.onPrepare(false);
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    /** Releases the camera and ends the steps, which posts the log of an unfinished run. */
    public void release() {
        if (cameraSource != null) {
            cameraSource.stop();
            cameraSource = null;
        }
        if (processor != null) {
            processor.stop();
            processor = null;
        }
    }

    public CameraSource getCameraSource() {
        return cameraSource;
    }

    public HoleView getHoleView() {
        return holeView;
    }

    public boolean isTakingPicture() {
        return isTakingPicture;
    }

    /**
     * Saves the latest frame as a JPEG under Params.DIR_NAME in the app's own storage and hands it
     * over, with its Bitmap, once the current frame's work is done.
     */
    public void takePhoto(TakePhotoListener listener) {
        isTakingPicture = true;
        handler.post(() -> {
            isTakingPicture = false;
            Bitmap bitmap = cameraSource == null ? null : cameraSource.takePicture();
            if (bitmap == null) {
                listener.onPhotoError(getContext().getString(R.string.kv_err_no_picture));
                return;
            }
            File dir = new File(getContext().getFilesDir(), Params.DIR_NAME);
            try {
                dir.mkdirs();
                File file = File.createTempFile("liveness_", ".jpg", dir);
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                listener.onPhotoTaken(bitmap, file);
            } catch (IOException e) {
                listener.onPhotoError(e.getMessage());
            }
        });
    }

    /** Posts the run's log: "default" inside LivePreviewActivity, "custom" in a host's layout. */
    public void postLog(List<LivenessResult> livenessResults) {
        // LogPresenter needs at least one result.
        if (livenessResults.isEmpty()) {
            return;
        }
        String ui = getContext() instanceof LivePreviewActivity ? "default" : "custom";
        new LogPresenter(getContext(), new LogListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                Utils.log("LOG-POSTED:" + isSuccess);
            }

            @Override
            public void onError(@NonNull String message) {
                Utils.log("LOG-FAILED:" + message);
            }
        }).postLog(ui, Arrays.asList(detections), livenessResults);
    }
}
