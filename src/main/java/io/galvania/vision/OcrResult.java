/*
 * Wraps the "data.result" JSON of an OCR answer; toString gives its compact JSON text.
 */
package io.galvania.vision;

import org.json.JSONObject;

/**
 * The "data.result" object of an OCR answer.
 */
public class OcrResult {
    private final JSONObject jsonObject;

    public OcrResult(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }
}
