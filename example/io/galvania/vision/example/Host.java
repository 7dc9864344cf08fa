package io.galvania.vision.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.internal.mlkit_vision_face.zznp;
import com.google.android.gms.internal.mlkit_vision_face.zznt;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceDetectionModule;

import io.galvania.vision.LivenessResult;
import io.galvania.vision.OcrResult;
import io.galvania.vision.VisionListener;
import io.galvania.vision.common.CallBack;
import io.galvania.vision.liveness.CameraSource;
import io.galvania.vision.server.ServerStandIn;
import io.galvania.vision.utils.Params;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host app's part, done under Robolectric: its key, the camera permission, its listener, and
 * what its camera and the face detector see.
 */
@SuppressWarnings("deprecation")
public final class Host {
    private Host() {
    }

    /**
     * Starts the server's stand-in (pointing the SDK's hosts at it), puts the key in the app's
     * meta-data, grants the camera (back camera 0, front camera 1) and registers a VisionListener
     * whose calls land in the returned list.
     */
    public static ServerStandIn start(String apiKey, List<Object> received) throws IOException {
        ServerStandIn server = ServerStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // On a device the manifest's MlKitInitProvider does this; Robolectric starts no providers.
        MlKitContext.initializeIfNeeded(app);
        setApiKey(apiKey);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(facing, info);
        }
        // The device is on Wi-Fi.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FaceDetectionModule.setFaces();
        CallBack.setVisionListener(new VisionListener() {
            @Override
            public void onSuccess(List<LivenessResult> livenessResults, OcrResult ocrResult) {
                received.add(livenessResults != null ? livenessResults : ocrResult);
            }

            @Override
            public void onError(String message) {
                received.add(message);
            }
        });
        return server;
    }

    /** The host app's manifest meta-data: its key, or none for null. */
    public static void setApiKey(String apiKey) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        if (apiKey != null) {
            metaData.putString(Params.APIKEY_META_DATA_NAME, apiKey);
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    /** A 640 x 480 NV21 preview frame of one grey level. */
    public static byte[] frame(int luma) {
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, 0, 640 * 480, (byte) luma);
        Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
        return frame;
    }

    /** A framed face (see below) that looks ahead with open eyes and a closed mouth. */
    public static zznt face(float smile, float yaw, float centerX) {
        return face(0f, yaw, 0.9f, 0.9f, smile, 10f, centerX);
    }

    /**
     * A face as the detection module measures it: a round FACE contour of 36 points, 60 px in
     * radius around (centerX, 190), clockwise from the top; lips lipGap px apart; the given head
     * pitch and yaw, eye-open and smiling probabilities.
     */
    public static zznt face(float pitch, float yaw, float leftEye, float rightEye, float smile, float lipGap, float centerX) {
        List<PointF> outline = new ArrayList<>();
        List<PointF> upperLip = new ArrayList<>();
        List<PointF> lowerLip = new ArrayList<>();
        for (int i = 0; i < 36; i++) {
            double angle = Math.toRadians(i * 10);
            outline.add(new PointF((float) (centerX + 60 * Math.sin(angle)), (float) (190 - 60 * Math.cos(angle))));
        }
        for (int i = 0; i < 9; i++) {
            upperLip.add(new PointF(centerX - 20 + 5 * i, 220));
            lowerLip.add(new PointF(centerX - 20 + 5 * i, 220 + lipGap));
        }
        Rect box = new Rect((int) centerX - 60, 130, (int) centerX + 60, 250);
        return new zznt(1, box, pitch, yaw, 0f, leftEye, rightEye, smile, 1f, Collections.emptyList(),
                Arrays.asList(new zznp(FaceContour.FACE, outline), new zznp(FaceContour.UPPER_LIP_BOTTOM, upperLip),
                        new zznp(FaceContour.LOWER_LIP_TOP, lowerLip)));
    }

    /** The detector will see this face, and the camera shows one frame. */
    public static void show(CameraSource cameraSource, zznt face, int luma) {
        FaceDetectionModule.setFaces(face);
        shadowOf(cameraSource.getCamera()).invokePreviewCallback(frame(luma));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds; answers from the server arrive there. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Draws the screen into target/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
