/*
 * Runs two authenticated billing calls, a charge and a validity check, and reports their outcomes
 * through a BillingListener. The constructor captures the stored token and decodes the host,
 * version and billing path once. Each call then joins these with its own endpoint to form a URL.
 * Each call checks the token first; when it is null or empty, the call reports loading finished
 * plus a token error without touching the network. Every request gets its own Volley queue, which
 * stops after that request finishes.
 */
package io.galvania.vision.data.billing;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import io.galvania.vision.R;
import io.galvania.vision.data.SimpleResponse;
import io.galvania.vision.data.billing.responses.ValidationResponse;
import io.galvania.vision.utils.Params;
import io.galvania.vision.utils.Utils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({"UnknownNullness", "SyntheticAccessor"})
public class BillingPresenter {

    private final Context context;
    private final String token;
    private final String host_name;
    private final String version;
    private final String billing;
    private final String chargeEndpoint;
    private final String creditEndpoint;
    private final String validation;
    private final BillingListener billingListener;


    public BillingPresenter(Context context, BillingListener billingListener) {
        this.context = context;
        this.billingListener = billingListener;
        // The token is read only here, so a token stored after construction is not seen by this
        // instance.
        token = Utils.getToken(context);
        host_name = Utils.decode(Params.getHostName());
        version = Utils.decode("L3Yx");
        billing = Utils.decode("L2JpbGxpbmcvY3JlZGl0");
        chargeEndpoint = "/liveness/charge";
        creditEndpoint = "/services";
        validation = "/liveness/validation";

        VolleyLog.DEBUG=false;

    }

    public void charge() {
        if (!(token == null || token.isEmpty())) {
            RequestQueue queue = Volley.newRequestQueue(context);
            queue.addRequestFinishedListener(request -> queue.stop());
            // The URL is built in this order: host, version, billing path, then the charge
            // endpoint.
            String url = host_name + version + billing + chargeEndpoint;
            // A successful charge reports true with the server's message, which is empty when the
            // response has none; this path does not call onBillingLoading.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, response -> {
                SimpleResponse simpleResponse = new SimpleResponse(response);
                billingListener.onBillingCharged(true, simpleResponse.getMessage());
            }, error -> {
                // Utils.getVolleyErrMsg turns the Volley error into the text that is passed to the
                // listener.
                billingListener.onBillingError(Utils.getVolleyErrMsg(context, error));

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
                    // The body is fixed: every charge names module 22 and service 21, the same
                    // module id that BillingResponse looks for.
                    String sjson = "{\n" +
                            "    \"moduleId\": [22],\n" +
                            "    \"serviceId\": 21\n" +
                            "}";
                    return sjson.getBytes();
                }

            };
            queue.add(jsonObjectRequest);
        } else {
            billingListener.onBillingLoading(false);
            billingListener.onBillingError(context.getString(R.string.kv_err_token_null));
        }
    }

    public void getValidateBilling() {
        // Loading is signalled before the token check, so each outcome below clears it again
        // before its result or error callback.
        billingListener.onBillingLoading(true);
        if (!(token == null || token.isEmpty())) {
            RequestQueue queue = Volley.newRequestQueue(context);
            queue.addRequestFinishedListener(request -> queue.stop());
            String url = host_name + version + billing + validation;
            // A GET with no body; the result is the "isValid" flag found under "data" in the
            // response.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
                billingListener.onBillingLoading(false);
                ValidationResponse validationResponse = new ValidationResponse(response);
                billingListener.onBillingValidate(validationResponse.isValid());
            }, error -> {
                billingListener.onBillingLoading(false);
                billingListener.onBillingError(Utils.getVolleyErrMsg(context, error));

            }) {

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/json; charset=UTF-8");
                    params.put("Authorization", "Bearer " + token);
                    return params;
                }

            };
            queue.add(jsonObjectRequest);
        } else {
            // Clears the loading state set at the top of this method before reporting the missing
            // token.
            billingListener.onBillingLoading(false);
            billingListener.onBillingError(context.getString(R.string.kv_err_token_null));
        }
    }

}
