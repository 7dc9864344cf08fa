/*
 * Callback pair for a request: the parsed JSON response on success, or text on failure.
 */
package io.galvania.vision.data;

import org.json.JSONObject;

public interface DataListener {
    void onSuccess(JSONObject param);
    void onFailed(String message);
}
