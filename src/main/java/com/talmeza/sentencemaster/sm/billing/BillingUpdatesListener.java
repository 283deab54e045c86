package com.talmeza.sentencemaster.sm.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * What BillingManagerHelper reports back to the screen that uses it.
 */
public interface BillingUpdatesListener {
    void onBillingSetupFailed();

    void onPurchasesUpdated(List<Purchase> purchases);

    /**
     * Reports the result code of consuming the purchase with this token.
     */
    void onConsumeFinished(String token, int responseCode);
}
