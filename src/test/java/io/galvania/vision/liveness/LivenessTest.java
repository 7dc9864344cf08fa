/*
 * Runs LivePreviewActivity and a standalone LivenessCameraView under Robolectric with faces fed in
 * through Host.show, checking step prompts, completion screens, attempts, photos, logs and
 * charges, buttons, overlay drawing and the camera permission path. Each test opens the screen
 * with its challenges, feeds frames one at a time, each with a face and a luma value, and reads
 * back views, the callbacks collected in received and the request bodies recorded by the server.
 */
package io.galvania.vision.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.mlkit_vision_face.zznt;
import com.google.mlkit.vision.face.FaceDetectionModule;

import io.galvania.vision.common.Config;
import io.galvania.vision.example.Host;
import io.galvania.vision.LivenessCameraView;
import io.galvania.vision.LivenessDetectionListener;
import io.galvania.vision.LivenessResult;
import io.galvania.vision.R;
import io.galvania.vision.server.ServerStandIn;
import io.galvania.vision.views.GraphicOverlay;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LivenessTest {
    /**
     * Filled through Host.start; the finished results list is read as its last entry.
     */
    private final List<Object> received = new ArrayList<>();
    private ServerStandIn server;
    private ActivityController<LivePreviewActivity> controller;
    private LivePreviewActivity activity;
    private LivenessCameraView preview;

    @Before
    public void setUp() throws Exception {
        server = Host.start("test-key", received);
        // The check-mark fade asserted later must last exactly this 700.
        Config.setDelay(700);
        Config.setShowBoundingBox(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open(String... detections) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePreviewActivity.class)
                .putExtra("detections", detections);
        // setup drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(LivePreviewActivity.class, intent).setup();
        activity = controller.get();
        preview = activity.findViewById(R.id.firePreview);
        layOut();
    }

    private static void layOut() {
        // Runs main-looper work due within 50 ms so layout and posted tasks finish before frames
        // are fed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void show(zznt face, int luma) {
        Host.show(preview.getCameraSource(), face, luma);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * NATIVE graphics mode gives real bitmap pixels, which are needed to decode the photos and
     * read their colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenRunsEachStepAndFinishHandsOverItsPhotos() throws Exception {
        open("smile", "look_left");
        // A smile probability of 0.1 leaves the first step pending.
        show(Host.face(0.1f, 0, 120), 90);
        assertEquals("Smile", text(R.id.txtClueSpecific));
        assertFalse(visible(R.id.relCompleteOne));

        // A probability of 0.9 passes the smile step on this frame, whose luma of 120 must show up
        // in the first photo.
        show(Host.face(0.9f, 0, 120), 120);
        // The check mark was shown and has faded out over Config's delay.
        assertEquals(700, activity.anim.getDuration());
        assertTrue(activity.anim.hasEnded());
        assertFalse(visible(R.id.relCompleteOne));
        // A frame after the step advances the prompt; its luma of 90 reaches no photo.
        show(Host.face(0.9f, 0, 120), 90);
        assertEquals("Look to the left", text(R.id.txtClueSpecific));

        // A head angle Y of 40 passes look_left and ends the run on the frame with luma 150.
        show(Host.face(0.1f, 40, 120), 150);
        assertTrue(visible(R.id.relCompleteResult));
        assertEquals("Verification complete", text(R.id.txtTitle));
        assertTrue(activity.findViewById(R.id.btnFinish).isEnabled());

        activity.findViewById(R.id.btnFinish).performClick();
        List<LivenessResult> results = (List<LivenessResult>) received.get(received.size() - 1);
        assertEquals(2, results.size());
        // Each photo must be 480 wide and 640 high, and its pixel at (100, 100) must have a red
        // value within 2 of the luma of the frame that passed its step.
        int[] lumas = {120, 150};
        for (int i = 0; i < 2; i++) {
            byte[] jpeg = Base64.decode(results.get(i).toJson().getString("photo"), Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            assertEquals(480, photo.getWidth());
            assertEquals(640, photo.getHeight());
            assertEquals(lumas[i], Color.red(results.get(i).getBitmap().getPixel(100, 100)), 2);
        }
        // The finish button hands the results over and ends the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void faceLeavingTheSquareOrTheFrameRestartsTheStepsWithTheNextAttempt() throws Exception {
        open("smile", "look_left");
        show(Host.face(0.9f, 0, 120), 100);
        // Changing the face's third argument from 120 to 260 restarts the steps.
        show(Host.face(0.1f, 0, 260), 100);
        show(Host.face(0.9f, 0, 120), 100);
        // A raw frame with no faces at all restarts them again.
        FaceDetectionModule.setFaces();
        shadowOf(preview.getCameraSource().getCamera()).invokePreviewCallback(Host.frame(100));
        Host.idle();
        show(Host.face(0.9f, 0, 120), 100);
        show(Host.face(0.1f, 40, 120), 100);
        activity.findViewById(R.id.btnFinish).performClick();
        List<LivenessResult> results = (List<LivenessResult>) received.get(received.size() - 1);
        assertEquals(1, results.get(0).toJson().getInt("attempt"));
        // After two restarts, the first result keeps attempt 1 and the last carries attempt 3.
        assertEquals(3, results.get(results.size() - 1).toJson().getInt("attempt"));
    }

    @Test
    public void pausedScreenCarriesOnWithItsStepsWhenResumed() {
        open("smile", "look_left");
        show(Host.face(0.9f, 0, 120), 100);
        // Pausing and resuming between steps keeps the smile step done, so one more step completes
        // the run.
        controller.pause().resume();
        show(Host.face(0.1f, 40, 120), 100);
        assertTrue(visible(R.id.relCompleteResult));
    }

    @Test
    public void eachKindPassesOnlyPastItsThreshold() {
        // Each row holds a kind, a face just short of its threshold and one just past it,
        // differing in one argument, for example .7 against .71 for smile and 30 against 31 for
        // mouth_open.
        Object[][] kinds = {
                {"smile", Host.face(0, 0, .9f, .9f, .7f, 10, 120), Host.face(0, 0, .9f, .9f, .71f, 10, 120)},
                {"mouth_open", Host.face(0, 0, .9f, .9f, 0, 30, 120), Host.face(0, 0, .9f, .9f, 0, 31, 120)},
                {"blink_left", Host.face(0, 0, .9f, 0, 0, 10, 120), Host.face(0, 0, .9f, .02f, 0, 10, 120)},
                {"blink_right", Host.face(0, 0, .025f, .9f, 0, 10, 120), Host.face(0, 0, .02f, .9f, 0, 10, 120)},
                {"look_up", Host.face(30, 29, .9f, .9f, 0, 10, 120), Host.face(23, 0, .9f, .9f, 0, 10, 120)},
                {"look_down", Host.face(-5, 0, .9f, .9f, 0, 10, 120), Host.face(-6, 0, .9f, .9f, 0, 10, 120)},
                {"look_right", Host.face(0, -30, .9f, .9f, 0, 10, 120), Host.face(0, -31, .9f, .9f, 0, 10, 120)},
                {"look_left", Host.face(0, 30, .9f, .9f, 0, 10, 120), Host.face(0, 31, .9f, .9f, 0, 10, 120)},
        };
        for (Object[] kind : kinds) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePreviewActivity.class)
                    .putExtra("detection", (String) kind[0]);
            // A fresh activity for each kind, started with the single "detection" extra instead of
            // the "detections" array.
            activity = Robolectric.buildActivity(LivePreviewActivity.class, intent).setup().get();
            preview = activity.findViewById(R.id.firePreview);
            layOut();
            show((zznt) kind[1], 100);
            assertFalse((String) kind[0], visible(R.id.relCompleteResult));
            show((zznt) kind[2], 100);
            assertTrue((String) kind[0], visible(R.id.relCompleteResult));
        }
    }

    @Test
    public void finishedRunPostsOneDefaultLogAndChargesEachStep() throws Exception {
        open("smile", "look_left");
        show(Host.face(0.9f, 0, 120), 100);
        show(Host.face(0.1f, 40, 120), 100);
        // Waits for both the log post and the two charge errors; the server is unpaid here, so
        // each step's charge answers "Insufficient credit".
        Host.waitFor(() -> server.bodies("/liveness").size() == 1 && received.size() == 2);
        JSONObject data = new JSONObject(server.bodies("/liveness").get(0)).getJSONObject("data");
        assertEquals("default", data.getString("ui"));
        assertEquals("success", data.getString("status"));
        assertEquals("[\"smile\",\"look_left\"]", data.getJSONArray("challenges").toString());
        assertEquals(2, server.bodies("/liveness/charge").size());
        assertEquals("[Insufficient credit, Insufficient credit]", received.toString());
    }

    @Test
    public void retryRestartsTheScreenAndBackClosesIt() {
        open("smile");
        activity.findViewById(R.id.btnRetry).performClick();
        // Retry starts the screen again with its own intent and finishes the old one.
        assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        open("smile");
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraViewInAHostLayoutReportsTheSteps() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        preview = new LivenessCameraView(host, null);
        // The camera view sits in a plain activity at full width and 377 px high.
        host.setContentView(preview, new android.view.ViewGroup.LayoutParams(-1, 377));
        List<String> steps = new ArrayList<>();
        preview.setDetections(new String[]{"mouth_open"});
        preview.setLivenessDetectionListener(new LivenessDetectionListener() {
            public void onError(String message) {
                steps.add("error " + message);
            }

            public void onPrepare(boolean isLoading) {
                steps.add("prepare " + isLoading);
            }

            public void onDetecting(boolean isDetecting, String detection) {
                steps.add("detecting " + isDetecting + " " + detection);
            }

            public void onEachCompleted(LivenessResult livenessResult) {
                steps.add("completed " + livenessResult.getDetection());
            }

            public void onAllCompleted(List<LivenessResult> livenessResults) {
                steps.add("all " + livenessResults.size());
            }
        });
        preview.start();
        layOut();
        // A sixth argument of 25 leaves mouth_open pending, and 40 passes it.
        show(Host.face(0, 0, 0.9f, 0.9f, 0f, 25f, 120), 100);
        show(Host.face(0, 0, 0.9f, 0.9f, 0f, 40f, 120), 100);
        Host.waitFor(() -> server.bodies("/liveness").size() == 1);
        // Only the first five callbacks are checked; any entries after them are not asserted.
        assertEquals("[prepare true, prepare false, detecting true mouth_open, completed mouth_open, all 1]",
                steps.subList(0, 5).toString());
        // The standalone view logs its run with ui "custom", against "default" from the activity.
        assertEquals("custom", new JSONObject(server.bodies("/liveness").get(0)).getJSONObject("data").getString("ui"));
    }

    @Test
    public void overlayDrawsTheFaceBoxOnlyWhenConfigured() {
        open("smile");
        // The overlay is taken as the preview's second child.
        GraphicOverlay overlay = (GraphicOverlay) preview.getChildAt(1);
        for (boolean on : new boolean[]{false, true}) {
            Config.setShowBoundingBox(on);
            show(Host.face(0.1f, 0, 120), 100);
            // A new canvas each round, so the rect count covers one drawing only; a count of 1
            // means the face box was drawn.
            Canvas canvas = new Canvas(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888));
            overlay.draw(canvas);
            assertEquals(on ? 1 : 0, shadowOf(canvas).getRectPaintHistoryCount());
        }
    }

    @Test
    public void missingCameraPermissionIsAskedForAndTheScreenRestartsOnceGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        open("smile");
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // 0 is PackageManager.PERMISSION_GRANTED; granting makes the screen start itself again and
        // finish.
        activity.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertEquals(LivePreviewActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
