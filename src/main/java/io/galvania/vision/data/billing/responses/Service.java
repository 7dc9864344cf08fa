/*
 * Holds one billing service entry read from JSON at construction. The opt reads make a missing int
 * 0, a missing name an empty string and a missing tax_percentage NaN.
 */
package io.galvania.vision.data.billing.responses;

import org.json.JSONObject;

public class Service {
    private final int moduleId;
    private final String name;
    private final int price_per_request;
    private final int base_price;
    private final double tax_percentage;

    public Service(JSONObject data) {
        moduleId = data.optInt("moduleId");
        name = data.optString("name");
        price_per_request = data.optInt("price_per_request");
        base_price = data.optInt("base_price");
        tax_percentage = data.optDouble("tax_percentage");
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public int getPrice_per_request() {
        return price_per_request;
    }

    public int getBase_price() {
        return base_price;
    }

    public double getTax_percentage() {
        return tax_percentage;
    }
}
