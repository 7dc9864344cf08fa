/*
 * Builds a liveness session log from the challenge names and their results, then posts it with the
 * stored bearer token. postLog checks the token and connectivity first. It then pairs each
 * detection with the result at the same index, marks the session failed when a result is missing,
 * and adds the UI component list, timing and device info. The assembled JSON is kept in the shared
 * logJson field, and a snapshot string is sent on a fresh Volley queue. The outcome reaches the
 * LogListener through the success callback or the shared errorListener.
 */
package io.galvania.vision.data.log;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import io.galvania.vision.LivenessResult;
import io.galvania.vision.R;
import io.galvania.vision.data.SimpleResponse;
import io.galvania.vision.utils.Connectivity;
import io.galvania.vision.utils.Params;
import io.galvania.vision.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogPresenter {
    final LogListener logListener;
    private final Context context;
    private final String version;
    private final String log;
    private final String endpoint;
    final String token;
    private final String hostName;
    /**
     * Reused across postLog calls; each call overwrites its "data" and "type" keys instead of
     * starting a new object.
     */
    JSONObject logJson=new JSONObject();

    public LogPresenter(@NonNull Context context, @NonNull LogListener logListener) {
        this.context = context;
        this.logListener = logListener;
        token = Utils.getToken(context);
        hostName = Utils.decode(Params.getHostName());
        version = Utils.decode("L3Yx");
        log = Utils.decode(Params.ENDPOINT_LOG);
        endpoint = "/liveness";
    }

    /**
     * Shared by every request this presenter sends; it converts the Volley error to text for
     * onError.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            logListener.onError(Utils.getVolleyErrMsg(context, error));
        }
    };

    // Placeholder output entry for a challenge that has no result
    JSONObject failedChallengeJson(String challengeName) {
        // createdAt and updatedAt both get the current time in epoch milliseconds, while the zeros
        // record no score, duration or attempt.
        JSONObject outputItem=new JSONObject();
        try {
            outputItem.put("challenge", challengeName);
            outputItem.put("score",0);
            outputItem.put("duration",0);
            outputItem.put("attempt", 0);
            outputItem.put("photo", "");
            outputItem.put("status", "failed");
            outputItem.put("createdAt", System.currentTimeMillis());
            outputItem.put("updatedAt", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return outputItem;
    }
    public void postLog( @NonNull String ui, @NonNull List<String> detections, @NonNull List<LivenessResult> livenessResults ) {
        if (!(token == null || token.isEmpty())) {
            // Connectivity is checked only after the token, so a missing token reports the token
            // error even when offline.
            if (!Connectivity.isConnectedFast(context) ) {
                logListener.onError(context.getString(R.string.kv_err_internet));
                return;
            }
            String status = "success";
            JSONArray outputs = new JSONArray();
            JSONArray challenge = new JSONArray();
            long totalDuration=0;
            // Loops over detections, not results. Detections A, B, C with two results give entries
            // 0 and 1 from the results; get(2) then throws, so entry 2 becomes a placeholder and
            // status becomes failed, and totalDuration sums only the two real durations. Results
            // beyond the number of detections are ignored.
            for (int i = 0; i < detections.size(); i++) {
                try {
                    LivenessResult result = livenessResults.get(i);
                    totalDuration=totalDuration+result.getDuration();
                    try {
                        challenge.put(i, detections.get(i));
                        outputs.put(i, result.toJson());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    status="failed";
                    try {

                        challenge.put(i, detections.get(i));
                        outputs.put(i, failedChallengeJson(detections.get(i)));
                    }catch (Exception d){
                        d.printStackTrace();

                    }

                }
            }

            JSONObject data = new JSONObject();
            try {
                data.put("challenges", challenge);
                data.put("ui", ui);
                JSONArray components=new JSONArray();
                // Any ui other than "default", compared case-insensitively, is logged with only
                // the two core components.
                if (ui.equalsIgnoreCase("default")){
                    components.put("LivePreviewActivity");
                    components.put("LivenessCameraView");
                    components.put("LivenessListener");
                    components.put("AntiSpoofingFrame");
                    components.put("ImageSuccess");
                    components.put("ImageFailed");
                    components.put("LabelClue");
                    components.put("LabelSuccess");
                    components.put("LabelFailed");
                    components.put("LabelOutofframe");
                    components.put("OnDetectingAnimation");
                    components.put("ImageGalvania");
                }else {
                    components.put("LivenessCameraView");
                    components.put("LivenessListener");
                }
                data.put("components",components);
                data.put("status", status);
                // livenessResults needs at least one entry here; an empty list throws
                // IndexOutOfBoundsException, which this catch does not handle.
                data.put("createdAt", livenessResults.get(0).getCreatedAt());
                data.put("totalDuration", totalDuration);
                data.put("output", outputs);
                data.put("deviceInfo", Utils.getDeviceInfo());
            } catch (JSONException e) {
                e.printStackTrace();
            }


            try {
                logJson.put("data",data);
                logJson.put("type", "mobile");
                Utils.log("CEK-JSON-VISION:"+logJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }



            // A new request queue is created on every call and stopped once its request finishes.
            RequestQueue queue = Volley.newRequestQueue(context);
            queue.addRequestFinishedListener(request -> queue.stop());
            String body = logJson.toString();
            // The URL is built in this order: host, version, log path, then "/liveness".
            String url = hostName + version + log + endpoint;
            Utils.log("CEK-LOG-POST:URL:"+url);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, response -> {
                SimpleResponse simpleResponse = new SimpleResponse(response);
                // Only a message containing "Succeed" triggers onSuccess(true); any other
                // successful response reaches neither callback.
                if (Objects.requireNonNull(simpleResponse.getMessage()).contains("Succeed")){
                    logListener.onSuccess(true);
                }
            }, errorListener) {

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/json; charset=UTF-8");
                    params.put("Authorization", "Bearer " + token);
                    return params;
                }

                @Override
                public byte[] getBody() {

                    // Taken when this postLog built it, so a later postLog on this instance does not
                    // change it.
                    return body.getBytes();
                }

            };
            queue.add(jsonObjectRequest);
        } else {
            // A null or empty token reports an error without building the log or checking
            // connectivity.
            logListener.onError(context.getString(R.string.kv_err_token_null));
        }
    }

}
