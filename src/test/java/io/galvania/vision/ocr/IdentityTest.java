/*
 * Drives the KCameraActivity through one capture at a time under Robolectric and checks both the
 * screen and what the activity hands over. Each test builds the activity with an "identity" extra,
 * pushes one preview frame into the shadowed camera, presses take-picture, waits until the result
 * button appears and then inspects the views and the shared received list. setUp starts the server
 * through Host with that list and turns last-result mode off, and tearDown stops it, so each test
 * starts with a fresh server and an empty list.
 */
package io.galvania.vision.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import io.galvania.vision.OCRCameraView;
import io.galvania.vision.OcrResult;
import io.galvania.vision.R;
import io.galvania.vision.common.Config;
import io.galvania.vision.example.Host;
import io.galvania.vision.server.ServerStandIn;
import io.galvania.vision.utils.Params;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityTest {
    /**
     * Filled through the server that Host.start gets; on success it gains an OcrResult, and on
     * failure it gains the message string, as the last two tests compare it with the shown
     * description.
     */
    private final List<Object> received = new ArrayList<>();
    private ServerStandIn server;
    private KCameraActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Host.start("test-key", received);
        // Config is static and outlives a test, so the mode is reset here; tests that need the
        // result sheet switch it on after setUp.
        Config.setIsShowLastResult(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The order is required: setup() creates and resumes the activity so the camera exists, the
     * frame must reach the preview callback before the click, and the test expects imgResult to
     * hold a drawable right after.
     */
    private void capture(int identity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KCameraActivity.class).putExtra("identity", identity);
        activity = Robolectric.buildActivity(KCameraActivity.class, intent).setup().get();
        OCRCameraView camera = activity.findViewById(R.id.camera1Preview);
        shadowOf(camera.getCameraSource().getCamera()).invokePreviewCallback(Host.frame(140));
        activity.findViewById(R.id.btnTakePicture).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachIdentityIsCapturedReadAndHandedOver() throws Exception {
        String[][] identities = {{"Scan your KTP", "ktp"}, {"Scan your SIM", "sim"},
                {"Scan your passport", "passport"}, {"Hold your ID card beside your face", "handheld"}};
        // The identity number indexes the rows of identities; only 3 (the handheld row) opens
        // camera 1 and shows frameHandheld, while 0 to 2 open camera 0.
        for (int identity = 0; identity < 4; identity++) {
            capture(identity);
            assertEquals(identities[identity][0], text(R.id.txtTitle));
            assertEquals(identity == 3 ? 1 : 0, ShadowCamera.getLastOpenedCameraId());
            assertEquals(identity == 3, activity.findViewById(R.id.frameHandheld).getVisibility() == View.VISIBLE);
            assertNotNull(((ImageView) activity.findViewById(R.id.imgResult)).getDrawable());
            // Checked before waiting, so the progress view must already be up while the upload is
            // still running.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.relProgress).getVisibility());
            Host.waitFor(() -> activity.findViewById(R.id.btnResult).getVisibility() == View.VISIBLE);
            assertEquals("Verification succeeded", text(R.id.txtUload));
            activity.findViewById(R.id.btnResult).performClick();
            // The list is not cleared between rounds, so the newest entry is the one this round
            // added; for identity 1 the expected text is
            // {"documentType":"sim","imageWidth":480,"imageHeight":640}.
            OcrResult result = (OcrResult) received.get(received.size() - 1);
            assertEquals("{\"documentType\":\"" + identities[identity][1] + "\",\"imageWidth\":480,\"imageHeight\":640}",
                    result.toString());
            // Handing over finishes the activity, so the next round builds a new one through
            // capture.
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void lastResultModeShowsTheSheetBeforeHandingOver() throws Exception {
        Config.setIsShowLastResult(true);
        capture(2);
        Host.waitFor(() -> activity.findViewById(R.id.btnResult).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btnResult).performClick();
        TextView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.txtResult);
        assertTrue(sheet.getText().toString().contains("\"documentType\": \"passport\""));
        // In this mode the first press only opens the sheet dialog and hands nothing over; the
        // second press does.
        assertTrue(received.isEmpty());
        activity.findViewById(R.id.btnResult).performClick();
        assertEquals(1, received.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedUploadShowsTheErrorAndCaptureRestarts() throws Exception {
        Config.setIsShowLastResult(true);
        // Stopped before the capture so the upload fails; tearDown then stops it a second time.
        server.stop();
        capture(0);
        Host.waitFor(() -> activity.findViewById(R.id.btnResult).getVisibility() == View.VISIBLE);
        assertEquals("Verification failed", text(R.id.txtUload));
        // The list already holds one entry before the result button is pressed, and pressing it
        // adds none.
        assertEquals(received.get(0), text(R.id.txtUloadDes));
        activity.findViewById(R.id.btnResult).performClick();
        assertEquals(1, received.size());
        activity.findViewById(R.id.btnTakePicture).performClick();
        // Pressing take-picture after a failure restarts capture by starting the same intent
        // again.
        assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedVerificationIsShownAndNotHandedOverAsSuccess() throws Exception {
        // Both answers must count as failures: one has only a message, the other also carries a
        // data.result with a document type.
        String[] answers = {"{\"message\":\"Card not detected\"}",
                "{\"message\":\"Card not detected\",\"data\":{\"result\":{\"documentType\":\"ktp\"}}}"};
        // A one-element array lets the handler lambda read the body that each round sets.
        String[] answer = new String[1];
        // Port 0 lets the system choose a free port, which is read back when the OCR host property
        // is set.
        HttpServer ocr = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ocr.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            // The length is taken in chars, which matches the bytes sent because both bodies are
            // ASCII.
            exchange.sendResponseHeaders(200, answer[0].length());
            exchange.getResponseBody().write(answer[0].getBytes());
            exchange.close();
        });
        ocr.start();
        System.setProperty(Params.HOST_OCR, "http://127.0.0.1:" + ocr.getAddress().getPort());
        for (String body : answers) {
            answer[0] = body;
            // Cleared each round so the singleton check sees only this round's hand-over.
            received.clear();
            capture(0);
            Host.waitFor(() -> activity.findViewById(R.id.btnResult).getVisibility() == View.VISIBLE);
            assertEquals("Card not detected", text(R.id.txtUloadDes));
            assertTrue(activity.findViewById(R.id.btnTakePicture).isEnabled());
            activity.findViewById(R.id.btnResult).performClick();
            // Only the message string is handed over, never an OcrResult, even when the answer
            // carries data.
            assertEquals(Collections.singletonList("Card not detected"), received);
            assertTrue(activity.isFinishing());
        }
        ocr.stop(0);
    }
}
