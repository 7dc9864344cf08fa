/*
 * Builds a small JSON request body from either base64 image data or an image URL, posts it to one
 * of four service endpoints through DataService, and reports the outcome to an IdentityView. The
 * four public post methods differ only in the endpoint path, and all of them share
 * generateJSONparam and sendRequest. The view gets onProgress(true) before each request. On
 * failure it then gets onProgress(false) first, followed by onError and onComplete. On success it
 * gets onComplete and onError in a branch-dependent order, with onProgress(false) last.
 */
package io.galvania.vision.ocr;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.volley.Request;

import io.galvania.vision.OcrResult;
import io.galvania.vision.data.DataListener;
import io.galvania.vision.data.DataService;

import org.json.JSONObject;

@SuppressLint({"UnknownNullness","SyntheticAccessor"})
public class IdentityPresenter {
    private final IdentityView view;

    public IdentityPresenter(IdentityView view){
        this.view = view;
    }

    // The values are concatenated verbatim and cardDetect is always true. image64 is used when it
    // is non-null and non-empty; otherwise imageUrl is inserted even when null, which yields
    // "imageUrl": "null".
    private String generateJSONparam(String image64, String imageUrl){
        String imageData;
        if(image64 != null && !image64.isEmpty()){
            imageData = "\t\"image\": \"" + image64 + "\",\n";
        }else{
            imageData = "\t\"imageUrl\": \"" + imageUrl + "\",\n";
        }
        return "{\n" + imageData +
                "  \"cardDetect\": true\n" +
                "}";
    }

    public void postKtp(Context context, String image64, String imageUrl){
        String json = generateJSONparam(image64, imageUrl);
        sendRequest(context, json, "/ocr/id/ktp");
    }

    public void postSim(Context context, String image64, String imageUrl){
        String json = generateJSONparam(image64, imageUrl);
        sendRequest(context, json, "/ocr/id/sim");
    }

    public void postPassport(Context context, String image64, String imageUrl){
        String json = generateJSONparam(image64, imageUrl);
        sendRequest(context, json, "/ocr/id/passport");
    }

    public void postHandHeld(Context context, String image64, String imageUrl){
        String json = generateJSONparam(image64, imageUrl);
        sendRequest(context, json, "/face/verification/handheld");
    }

    // onProgress(true) runs synchronously before the request is queued, and a new DataService is
    // built for each call with POST and the given endpoint.
    private void sendRequest(Context context, String json, String endpoint){
        view.onProgress(true);
        DataService service = new DataService(context, Request.Method.POST, endpoint);
        service.sendRequest(json, new DataListener() {
            @Override
            public void onFailed(String message) {
                view.onProgress(false);
                view.onError(message);
                view.onComplete(false, null);
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    String message = response.optString("message");
                    JSONObject data = response.optJSONObject("data");
                    // An answer without "data" or "data.result" has no result to pass on.
                    JSONObject result = data == null ? null : data.optJSONObject("result");
                    OcrResult ocrResult = result == null ? null : new OcrResult(result);
                    // Success depends only on the message text containing "succeeded". A missing
                    // message becomes an empty string from optString and counts as failure, but
                    // any parsed result is still handed to onComplete before onError.
                    if (message.contains("succeeded")) {
                        view.onComplete(true, ocrResult);
                    } else {
                        view.onComplete(false, ocrResult);
                        view.onError(message);
                    }
                } else {
                    // On a null response, onError runs before onComplete, which reverses the order
                    // used in the failing message branch.
                    view.onError("response is null");
                    view.onComplete(false, null);
                }
                view.onProgress(false);
            }
        });
    }
}
