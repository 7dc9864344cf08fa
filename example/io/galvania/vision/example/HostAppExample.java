/*
 * Runs the SDK's screens as a host app would, on Robolectric with a 360 x 740 dp screen and native
 * graphics so that screenshots hold real pixels. setUp gives every method a server, the key, the
 * camera permission, Wi-Fi and a listener whose calls collect in received, and tearDown stops that
 * server. Each method then feeds frames and clicks through Host and prints texts, screenshots and
 * what the listener got.
 */
package io.galvania.vision.example;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.galvania.vision.LivenessCameraView;
import io.galvania.vision.LivenessDetectionListener;
import io.galvania.vision.LivenessResult;
import io.galvania.vision.OCRCameraView;
import io.galvania.vision.R;
import io.galvania.vision.liveness.LivePreviewActivity;
import io.galvania.vision.ocr.KCameraActivity;
import io.galvania.vision.server.ServerStandIn;
import io.galvania.vision.utils.Params;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A host app using the SDK, with Robolectric as its Android. Each method starts one screen as a
 * host does and prints what the host's listener receives; the README gives the commands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostAppExample {
    /**
     * Filled by the VisionListener from Host.start: the List of LivenessResult on a liveness
     * success, the OcrResult when no liveness list came, or the error text; JUnit makes a new
     * instance for each method, so entries never carry over.
     */
    private final List<Object> received = new ArrayList<>();
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Puts this key in the manifest meta-data and registers back camera 0 and front camera 1,
        // so both screens find a camera.
        server = Host.start("host-demo-key", received);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void liveness() throws Exception {
        // The steps run in this order, so the frames below are shown smile first, then look_left.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePreviewActivity.class)
                .putExtra(Params.DETECTIONS, new String[]{"smile", "look_left"});
        LivePreviewActivity activity = Robolectric.buildActivity(LivePreviewActivity.class, intent).setup().get();
        LivenessCameraView preview = activity.findViewById(R.id.firePreview);
        // A neutral face (smile 0.1, yaw 0, centred at x 120) on a grey frame of 90, shown before
        // the clue is printed; each later frame gets its own grey level.
        Host.show(preview.getCameraSource(), Host.face(0.1f, 0, 120), 90);
        print(activity, R.id.txtClueSpecific);
        Host.show(preview.getCameraSource(), Host.face(0.9f, 0, 120), 120);
        Host.show(preview.getCameraSource(), Host.face(0.1f, 40, 120), 150);
        // waitFor idles the main looper every 10 ms for up to 1000 rounds, about 10 s, and throws
        // AssertionError("timed out") if the server has still not got exactly one /liveness body.
        Host.waitFor(() -> server.bodies("/liveness").size() == 1);
        print(activity, R.id.txtTitle);
        print(activity, R.id.txtClue);
        System.out.println("screenshot: " + Host.screenshot(activity, "liveness"));
        activity.findViewById(R.id.btnFinish).performClick();
        // Casts the last call to a list of LivenessResult; if that last call was onError, the cast
        // fails.
        for (LivenessResult result : (List<LivenessResult>) received.get(received.size() - 1)) {
            System.out.println("result: " + result.getDetection() + " attempt " + result.getAttempt()
                    + ", photo " + result.getBitmap().getWidth() + "x" + result.getBitmap().getHeight()
                    + " in " + result.getFile());
        }
    }

    @Test
    public void identity() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KCameraActivity.class)
                .putExtra("identity", Integer.getInteger("identity", 0));
        KCameraActivity activity = Robolectric.buildActivity(KCameraActivity.class, intent).setup().get();
        print(activity, R.id.txtTitle);
        OCRCameraView camera = activity.findViewById(R.id.camera1Preview);
        // CameraSource.takePicture gives null until a frame has arrived, so one grey frame of 140
        // goes in before the capture button is clicked.
        org.robolectric.Shadows.shadowOf(camera.getCameraSource().getCamera()).invokePreviewCallback(Host.frame(140));
        activity.findViewById(R.id.btnTakePicture).performClick();
        Host.waitFor(() -> activity.findViewById(R.id.btnResult).isShown());
        print(activity, R.id.txtUload);
        print(activity, R.id.txtUloadDes);
        System.out.println("screenshot: " + Host.screenshot(activity, "identity"));
        activity.findViewById(R.id.btnResult).performClick();
        // An OcrResult prints as its JSON text, an error as its message.
        System.out.println("received: " + received);
    }

    @Test
    public void cameraView() throws Exception {
        // A bare AppCompatActivity hosts the view as a host's own layout, so postLog sends
        // "custom" as the UI.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LivenessCameraView view = new LivenessCameraView(activity, null);
        view.setBackgroundColor(Color.DKGRAY);
        io.galvania.vision.common.Config.setShowBoundingBox(true);
        // Full width and 425 px high.
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 425));
        // start builds its processor from the detections and the listener and calls onPrepare at
        // once, so both must be set before start; later changes do not reach a processor that
        // already exists.
        view.setDetections(new String[]{"smile", "look_left"});
        view.setLivenessDetectionListener(new LivenessDetectionListener() {
            @Override
            public void onError(String message) {
                System.out.println("onError: " + message);
            }

            @Override
            public void onPrepare(boolean isLoading) {
                System.out.println("onPrepare: " + isLoading);
            }

            @Override
            public void onDetecting(boolean isDetecting, String detection) {
                System.out.println("onDetecting: " + isDetecting + " " + detection);
            }

            @Override
            public void onEachCompleted(LivenessResult livenessResult) {
                System.out.println("onEachCompleted: " + livenessResult.getDetection());
            }

            @Override
            public void onAllCompleted(List<LivenessResult> livenessResults) {
                System.out.println("onAllCompleted: " + livenessResults.size() + " results");
            }
        });
        view.start();
        Host.show(view.getCameraSource(), Host.face(0.1f, 0, 120), 90);
        System.out.println("screenshot: " + Host.screenshot(activity, "camera-view"));
        Host.show(view.getCameraSource(), Host.face(0.9f, 0, 120), 120);
        Host.show(view.getCameraSource(), Host.face(0.1f, 40, 120), 150);
        // stop only closes the camera; release also stops the processor and drops it, so a later
        // start builds a new one.
        view.stop();
        view.release();
    }

    /**
     * Prints the view's resource entry name and text, such as "txtTitle: ..."; the id must belong
     * to a TextView or the cast fails.
     */
    private static void print(android.app.Activity activity, int id) {
        System.out.println(activity.getResources().getResourceEntryName(id) + ": "
                + ((TextView) activity.findViewById(id)).getText());
    }
}
