package io.galvania.vision.liveness;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The camera behind the SDK's camera views: opens the camera that faces the given way, shows its
 * preview, hands each frame on and keeps the latest one, from which a picture is taken.
 */
@SuppressWarnings("deprecation")
public class CameraSource {
    /** Receives each preview frame. */
    public interface FrameListener {
        void onFrame(ByteBuffer data, FrameMetadata frameMetadata);
    }

    private final int cameraId;
    private final int rotation;
    private final SurfaceHolder holder;
    @Nullable
    private final FrameListener frameListener;
    private Camera camera;
    private FrameMetadata frameMetadata;
    private byte[] lastFrame;

    public CameraSource(int facing, SurfaceHolder holder, @Nullable FrameListener frameListener) throws IOException {
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        this.cameraId = cameraId;
        // The screens are portrait: the back sensor is turned 90 degrees, the front one 270.
        rotation = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
        this.holder = holder;
        this.frameListener = frameListener;
        start();
    }

    /** Opens the camera and shows its preview, handing on each frame: at first and after stop. */
    public void start() throws IOException {
        camera = Camera.open(cameraId);
        Camera.Size size = camera.getParameters().getPreviewSize();
        frameMetadata = new FrameMetadata(size.width, size.height, rotation);
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback((data, cam) -> {
            lastFrame = data;
            if (frameListener != null) {
                frameListener.onFrame(ByteBuffer.wrap(data), frameMetadata);
            }
        });
        camera.startPreview();
    }

    /** The open camera, or null while stopped. */
    public Camera getCamera() {
        return camera;
    }

    /** The latest preview frame, upright, or null before the first frame. */
    @Nullable
    public Bitmap takePicture() {
        if (lastFrame == null) {
            return null;
        }
        int width = frameMetadata.getWidth();
        int height = frameMetadata.getHeight();
        int[] argb = new int[width * height];
        // NV21: a full-size Y plane, then interleaved V and U at half resolution.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = lastFrame[y * width + x] & 0xff;
                int uv = width * height + (y / 2) * width + (x & ~1);
                int v = (lastFrame[uv] & 0xff) - 128;
                int u = (lastFrame[uv + 1] & 0xff) - 128;
                int r = clamp(luma + 1.402f * v);
                int g = clamp(luma - 0.344f * u - 0.714f * v);
                int b = clamp(luma + 1.772f * u);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap frame = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.postRotate(frameMetadata.getRotation());
        return Bitmap.createBitmap(frame, 0, 0, width, height, matrix, true);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, (int) value));
    }

    /** Stops the preview and lets the camera go; the latest frame stays for takePicture. */
    public void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
