/*
 * Receives the outcome of posting a liveness log: a success flag or error text.
 */
package io.galvania.vision.data.log;

import androidx.annotation.NonNull;

public interface LogListener {
    void onSuccess(boolean isSuccess);
    void onError(@NonNull String message);
}
