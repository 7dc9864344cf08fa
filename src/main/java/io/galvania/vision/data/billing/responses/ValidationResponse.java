/*
 * Reads the top-level message and the "isValid" flag nested under "data"; a missing flag reads as
 * false through optBoolean.
 */
package io.galvania.vision.data.billing.responses;

import org.json.JSONObject;

public class ValidationResponse {
    private final String message;
    private final boolean  isValid;


    public ValidationResponse(JSONObject jsonObject) {
        message=jsonObject.optString("message");
        isValid= jsonObject.optJSONObject("data").optBoolean("isValid");
    }

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        return isValid;
    }
}
