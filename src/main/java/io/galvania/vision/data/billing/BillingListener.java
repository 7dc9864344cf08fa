/*
 * Callbacks through which billing calls report errors, loading state, the outcome of a charge and
 * the result of a validation.
 */
package io.galvania.vision.data.billing;

import android.annotation.SuppressLint;

@SuppressLint("UnknownNullness")
public interface BillingListener {
    void onBillingError(String msg);
    void onBillingLoading(boolean isLoading);
    void onBillingCharged(boolean isSuccess, String msg);
    void onBillingValidate(boolean isValid);
}
