/*
 * Drives LogPresenter, BillingPresenter and DataService against a local server started for each
 * test with the key "test-key", recording each listener callback as one entry in calls, in order.
 * Tests assert at once when the callback comes before the call returns, and otherwise poll with
 * Host.waitFor, since network answers arrive later. Request bodies are read back from the server
 * by path. The table test for Connectivity.isConnectedFast and the BillingResponse parsing test
 * need no server.
 */
package io.galvania.vision.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;

import io.galvania.vision.LivenessResult;
import io.galvania.vision.R;
import io.galvania.vision.data.billing.BillingListener;
import io.galvania.vision.data.billing.BillingPresenter;
import io.galvania.vision.data.billing.responses.BillingResponse;
import io.galvania.vision.data.log.LogListener;
import io.galvania.vision.data.log.LogPresenter;
import io.galvania.vision.example.Host;
import io.galvania.vision.server.ServerStandIn;
import io.galvania.vision.utils.Connectivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    /**
     * Shared by both listeners and the DataService callback; booleans, strings and JSON objects
     * are mixed in it, so assertions compare through toString or contains.
     */
    private final List<Object> calls = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private ServerStandIn server;

    private final LogListener logListener = new LogListener() {
        @Override
        public void onSuccess(boolean isSuccess) {
            calls.add(isSuccess);
        }

        @Override
        public void onError(@NonNull String message) {
            calls.add(message);
        }
    };

    private final BillingListener billingListener = new BillingListener() {
        @Override
        public void onBillingError(String msg) {
            calls.add(msg);
        }

        @Override
        public void onBillingLoading(boolean isLoading) {
            calls.add("loading " + isLoading);
        }

        @Override
        public void onBillingCharged(boolean isSuccess, String msg) {
            calls.add("charged " + isSuccess);
        }

        @Override
        public void onBillingValidate(boolean isValid) {
            calls.add("valid " + isValid);
        }
    };

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, stopped in tearDown;
        // unreachableServerIsReportedAsNoInternet stops it early.
        server = Host.start("test-key", new ArrayList<>());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a successful result for one challenge with the given duration and attempt 1; 0.9 and
     * true are the same for every result.
     */
    private static LivenessResult result(String detection, long duration) {
        LivenessResult result = new LivenessResult(detection, 0.9f, true);
        result.setStatus("success");
        result.setDuration(duration);
        result.setAttempt(1);
        return result;
    }

    private JSONObject postedLog() throws Exception {
        // Waits for the first callback, by which time the post has been answered, then reads only
        // the first body sent to /liveness.
        Host.waitFor(() -> !calls.isEmpty());
        return new JSONObject(server.bodies("/liveness").get(0)).getJSONObject("data");
    }

    @Test
    public void finishedRunPostsItsLog() throws Exception {
        new LogPresenter(app, logListener).postLog("default", Arrays.asList("smile", "look_left"),
                Arrays.asList(result("smile", 1200), result("look_left", 800)));
        // The durations 1200 and 800 add up to the expected totalDuration of 2000.
        JSONObject data = postedLog();
        assertEquals("[true]", calls.toString());
        assertEquals("success", data.getString("status"));
        assertEquals(2000, data.getLong("totalDuration"));
        // The default UI reports 12 components, against 2 for the custom UI in the next test.
        assertEquals(12, data.getJSONArray("components").length());
        assertEquals("look_left", data.getJSONArray("output").getJSONObject(1).getString("challenge"));
        assertTrue(data.getJSONObject("deviceInfo").has("model"));
    }

    @Test
    public void stoppedRunPostsAFailedLogWithAPlaceholder() throws Exception {
        // Two challenges but only one result: the run counts as failed and the missing look_left
        // step is filled with a failed entry.
        new LogPresenter(app, logListener).postLog("custom", Arrays.asList("smile", "look_left"),
                Collections.singletonList(result("smile", 1200)));
        JSONObject data = postedLog();
        assertEquals("failed", data.getString("status"));
        assertEquals(2, data.getJSONArray("components").length());
        JSONObject placeholder = data.getJSONArray("output").getJSONObject(1);
        assertEquals("look_left", placeholder.getString("challenge"));
        assertEquals("failed", placeholder.getString("status"));
    }

    @Test
    public void withoutAKeyNothingIsSent() {
        // With no API key every call fails at once; the expected order is the log error, then the
        // charge's loading false and error, then validation's loading true, loading false and
        // error.
        Host.setApiKey(null);
        new LogPresenter(app, logListener).postLog("default", Collections.singletonList("smile"),
                Collections.singletonList(result("smile", 1)));
        new BillingPresenter(app, billingListener).charge();
        new BillingPresenter(app, billingListener).getValidateBilling();
        String noKey = app.getString(R.string.kv_err_token_null);
        assertEquals(Arrays.asList(noKey, "loading false", noKey, "loading true", "loading false", noKey), calls);
        assertTrue(server.bodies("").isEmpty());
    }

    @Test
    public void withoutAConnectionTheLogReportsIt() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network isConnectedFast returns false at its first check; the error is
        // asserted without waiting, so it must arrive during postLog itself.
        shadowOf(manager).setActiveNetworkInfo(null);
        new LogPresenter(app, logListener).postLog("default", Collections.singletonList("smile"),
                Collections.singletonList(result("smile", 1)));
        assertEquals(Collections.singletonList(app.getString(R.string.kv_err_internet)), calls);
    }

    @Test
    public void onlyFastConnectionsCount() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each row is network type, subtype and expected result as 1 or 0: Wi-Fi passes as
        // non-mobile, LTE is in the accepted list and EDGE falls to the default case.
        int[][] networks = {
                {ConnectivityManager.TYPE_WIFI, 0, 1},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, 1},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, 0},
        };
        for (int[] network : networks) {
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    network[0], network[1], true, NetworkInfo.State.CONNECTED));
            // The subtype serves as the failure message, naming the row.
            assertEquals(network[1] + "", network[2] == 1, Connectivity.isConnectedFast(app));
        }
        // A disconnected Wi-Fi network fails the isConnected check before its type is looked at.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Connectivity.isConnectedFast(app));
    }

    @Test
    public void unpaidChargeIsRefusedAndValidationSaysSo() throws Exception {
        new BillingPresenter(app, billingListener).charge();
        // The charge is awaited before validation starts so the two sets of callbacks cannot
        // interleave; validation then adds three entries, four in all.
        Host.waitFor(() -> calls.size() == 1);
        new BillingPresenter(app, billingListener).getValidateBilling();
        Host.waitFor(() -> calls.size() == 4);
        assertEquals("[Insufficient credit, loading true, loading false, valid false]", calls.toString());
        // The charge body is compared as a pretty-printed string, so indentation and key order
        // must match exactly.
        assertEquals("{\n    \"moduleId\": [22],\n    \"serviceId\": 21\n}", server.bodies("/liveness/charge").get(0));
    }

    @Test
    public void paidChargeGoesThrough() throws Exception {
        // The only change from the previous test: the server accepts the charge.
        server.setPaid(true);
        new BillingPresenter(app, billingListener).charge();
        Host.waitFor(() -> calls.size() == 1);
        assertEquals("[charged true]", calls.toString());
    }

    @Test
    public void unreachableServerIsReportedAsNoInternet() throws Exception {
        // With the server stopped before any call, both presenters must report kv_err_internet,
        // the text Utils.getVolleyErrMsg gives for NoConnectionError and TimeoutError.
        server.stop();
        new BillingPresenter(app, billingListener).charge();
        Host.waitFor(() -> calls.size() == 1);
        new LogPresenter(app, logListener).postLog("default", Collections.singletonList("smile"),
                Collections.singletonList(result("smile", 1)));
        Host.waitFor(() -> calls.size() == 2);
        assertEquals(Collections.nCopies(2, app.getString(R.string.kv_err_internet)), calls);
    }

    /**
     * Collects the live Volley dispatcher threads, both network and cache ones, so a test can tell
     * which were started during it.
     */
    private static Set<Thread> volleyThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher)) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void eachCallStopsItsQueueOnceAnswered() throws Exception {
        // Taken first so dispatcher threads already running before this test are not counted.
        Set<Thread> before = volleyThreads();
        new LogPresenter(app, logListener).postLog("default", Collections.singletonList("smile"),
                Collections.singletonList(result("smile", 1)));
        new BillingPresenter(app, billingListener).charge();
        new BillingPresenter(app, billingListener).getValidateBilling();
        new DataService(app, Request.Method.POST, "/ocr/id/ktp").sendRequest("{}", new DataListener() {
            @Override
            public void onSuccess(JSONObject response) {
                calls.add(response);
            }

            @Override
            public void onFailed(String message) {
                calls.add(message);
            }
        });
        // One callback from the log, one from the charge, three from validation and one from the
        // DataService call make six.
        Host.waitFor(() -> calls.size() == 6);
        assertTrue(calls.contains("Bad request"));
        // Passes only once every dispatcher thread started since the snapshot has ended, so each
        // call must stop its own request queue after its answer.
        Host.waitFor(() -> {
            Set<Thread> started = volleyThreads();
            started.removeAll(before);
            return started.isEmpty();
        });
    }

    @Test
    public void creditAnswerFindsTheLivenessService() throws Exception {
        // The liveness service comes second, after one with moduleId 21, so it must be picked out
        // of the list, not just taken first.
        BillingResponse response = new BillingResponse(new JSONObject("{\"message\":\"ok\",\"data\":{\"isPostpaid\":true,"
                + "\"amount\":5000,\"services\":[{\"moduleId\":21,\"name\":\"ocr\"},"
                + "{\"moduleId\":22,\"name\":\"liveness\",\"price_per_request\":300,\"tax_percentage\":11}]}}"));
        assertTrue(response.isPostpaid());
        assertEquals(5000, response.getAmount());
        assertEquals("liveness", response.getLivenessMobileService().getName());
        assertEquals(300, response.getLivenessMobileService().getPrice_per_request());
        // The tax_percentage of 11 is read as the double 11.0.
        assertEquals(11.0, response.getLivenessMobileService().getTax_percentage(), 0);
    }
}
