/*
 * Sends one JSON request to a fixed endpoint path under a base URL and hands the result to a
 * DataListener. The constructor reads the stored token and decodes the host and version prefix
 * once. sendRequest can then be called repeatedly, and each call uses its own short-lived Volley
 * queue. Failures are reduced to a single message string before they reach the listener.
 */
package io.galvania.vision.data;

import android.content.Context;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import io.galvania.vision.utils.Params;
import io.galvania.vision.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DataService {
    private final Context context;
    private final int method;
    private final String endpoint;
    final String token;
    private final String baseUrl;

    public DataService(@Nullable Context context, int method, @Nullable String endpoint) {
        this.context = context;
        this.method = method;
        this.endpoint = endpoint;
        // A null context makes this throw NullPointerException, so the constructor needs a real
        // context. The token is read only once, so every later request from this instance reuses
        // it.
        this.token = Utils.getToken(Objects.requireNonNull(context));
        String hostName=Utils.decode(Params.HOST_OCR);
        String version=Utils.decode("L3Yx");
        baseUrl = hostName + version;
        // VolleyLog.DEBUG is static, so this turns off Volley's debug logging for the whole
        // process, not just this service.
        VolleyLog.DEBUG=false;

    }

    public void sendRequest(@Nullable String param, @Nullable DataListener dataListener) {
        // A new request queue is created on every call and stopped once its request finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // No JSON object is passed to the request; the body comes from the getBody override below.
        // dataListener must be non-null by the time a callback runs, or requireNonNull throws.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(method, baseUrl+endpoint, null, response -> {
            Objects.requireNonNull(dataListener).onSuccess(response);
        }, error -> {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                String jsonError = new String(networkResponse.data);
                // Prefer the server's "message" field, fall back to the raw body
                try {
                    Objects.requireNonNull(dataListener).onFailed(new JSONObject(jsonError).optString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Objects.requireNonNull(dataListener).onFailed(jsonError);
                }
            } else {
                // With no server body, for example on a timeout or with no connection, the error's
                // toString is the only message available.
                Objects.requireNonNull(dataListener).onFailed(error.toString());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json; charset=UTF-8");
                params.put("Authorization", "Bearer " + token);
                return params;
            }

            @Override
            public byte[] getBody() {
                // param must be non-null when Volley reads the body; the string is sent as given,
                // encoded with the platform default charset.
                return Objects.requireNonNull(param).getBytes();
            }

        };

        // 30000 * 10 gives an initial timeout of 300000 ms, five minutes per attempt, with
        // Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000 * 10, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

}
