/*
 * Wraps a JSON response and keeps only its "message" field, which optString turns into an empty
 * string when absent; a null response throws NullPointerException.
 */
package io.galvania.vision.data;

import androidx.annotation.Nullable;

import java.util.Objects;

import org.json.JSONObject;

public class SimpleResponse {
    private final String message;

    public SimpleResponse(@Nullable JSONObject data) {
        message = Objects.requireNonNull(data).optString("message");
    }

    @Nullable
    public String getMessage() {
        return message;
    }
}
