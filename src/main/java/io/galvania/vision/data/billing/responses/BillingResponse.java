/*
 * Parses a billing account response: the top-level message and errors, plus the postpaid flag,
 * amount, update time and service list from its "data" object. The service lookup is lazy and
 * caches its result.
 */
package io.galvania.vision.data.billing.responses;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillingResponse {
    private final String message;
    private boolean isPostpaid=false;
    private int amount;
    private String updatedAt;
    private JSONArray services;
    private JSONObject data;
    private JSONObject errors;
    private Service livenessMobileService;

    public BillingResponse(JSONObject response) {
        message=response.optString("message");

         data = response.optJSONObject("data");
        // If "data" is absent, the first read from it throws after errors is already set, and the
        // empty catch leaves isPostpaid false, amount 0, and updatedAt and services null.
        try {
            errors = response.optJSONObject("errors");
            isPostpaid = data.optBoolean("isPostpaid");
            updatedAt = data.optString("updatedAt");
            amount = data.optInt("amount");
            services = data.optJSONArray("services");
        }catch (Exception e){}
    }

    public boolean isPostpaid() {
        return isPostpaid;
    }

    public JSONObject getData(){
        return data;
    }

    public JSONObject getErrors() {
        return errors;
    }

    public int getAmount() {
        return amount;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }


    /**
     * Scans services in order for the first entry whose moduleId is 22 and caches it; when none
     * matches, it returns null and a later call scans again.
     */
    public Service getLivenessMobileService(){
        if (livenessMobileService==null) {
            for (int i = 0; i < services.length(); i++) {
                if (services.optJSONObject(i).optInt("moduleId") == 22) {
                    livenessMobileService = new Service(services.optJSONObject(i));
                    break;
                }

            }
        }
        return livenessMobileService;
    }

    public String getMessage() {
        return message;
    }
}
