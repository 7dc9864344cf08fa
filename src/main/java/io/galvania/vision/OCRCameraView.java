/*
 * Shows one camera's preview and turns a capture into an identity upload. start opens the camera
 * that faces the set way, takeIdentity converts the latest frame to a Bitmap, hands it to the
 * listener, then posts its Base64 JPEG through IdentityPresenter by kind, and stop lets the camera
 * go.
 */
package io.galvania.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import io.galvania.vision.liveness.CameraSource;
import io.galvania.vision.ocr.IdentityPresenter;
import io.galvania.vision.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The identity camera: the preview of the camera that faces the set way (0 back, 1 front), and
 * the capture that sends an identity photo to be read.
 */
public class OCRCameraView extends FrameLayout {
    private final SurfaceView surfaceView;
    /**
     * Read only by start, so it must be set first; left at 0 it asks for the back camera.
     */
    private int facing;
    private CameraSource cameraSource;

    public OCRCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }

    public void start() {
        try {
            // No frame listener: the preview frames are only kept as the latest one for
            // takePicture.
            cameraSource = new CameraSource(facing, surfaceView.getHolder(), null);
        } catch (IOException | RuntimeException e) {
            // A failure is only logged, leaving cameraSource as it was; from the start it stays
            // null and takeIdentity reports no picture.
            Utils.log("CAMERA:" + e.getMessage());
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
            // Cleared so that a capture after stop reports no picture instead of reading a closed
            // camera's frame.
            cameraSource = null;
        }
    }

    public CameraSource getCameraSource() {
        return cameraSource;
    }

    /**
     * Takes a picture, shows it through the listener, and sends it as the Base64 text of its JPEG:
     * 0 KTP, 1 SIM, 2 passport, 3 hand-held.
     */
    public void takeIdentity(int identity, OCRCameraListener listener) {
        Bitmap bitmap = cameraSource == null ? null : cameraSource.takePicture();
        if (bitmap == null) {
            listener.onError(getContext().getString(R.string.kv_err_no_picture));
            return;
        }
        listener.onGetBitmap(bitmap);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG at quality 90; NO_WRAP keeps the Base64 text on one line without newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String image64 = Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
        IdentityPresenter presenter = new IdentityPresenter(listener);
        // An identity outside 0 to 3 matches no case: the listener gets the Bitmap but nothing is
        // sent.
        switch (identity) {
            case 0:
                presenter.postKtp(getContext(), image64, null);
                break;
            case 1:
                presenter.postSim(getContext(), image64, null);
                break;
            case 2:
                presenter.postPassport(getContext(), image64, null);
                break;
            case 3:
                presenter.postHandHeld(getContext(), image64, null);
                break;
        }
    }
}
