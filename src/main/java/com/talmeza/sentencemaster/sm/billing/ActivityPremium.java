/*
 * Purchase screen. onCreate shows the stored premium state and creates BillingManagerHelper, which
 * reports back through the listener methods. The first onPurchasesUpdated starts one query each
 * for in-app products and subscriptions. Each response is handled by showSkus, which adds a button
 * for every premium product matching today's discount state. billingManager is null after
 * onDestroy, so late callbacks do nothing.
 */
package com.talmeza.sentencemaster.sm.billing;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AdUtils;
import app.util.SentenceTranslator;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchase screen: shows whether the premium version is owned and offers the premium products
 * that the store lists, the discounted ones on the discount weekday. Without a store nothing is
 * offered and the state stays as it is.
 */
public class ActivityPremium extends AppCompatActivity implements BillingUpdatesListener {
    /**
     * Null once the screen is destroyed; showSkus and onPurchasesUpdated check for this.
     */
    private BillingManagerHelper billingManager;
    /**
     * Keeps the product queries to a single pair, although purchase updates can arrive many times.
     */
    private boolean skusQueried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        findViewById(R.id.iconClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the locally stored state right away, before the store has answered.
        updatePremiumState();
        ((TextView) findViewById(R.id.tvStatus)).setText(SentenceTranslator.createTranslate(this, "Connecting to the store"));
        // Connecting starts here; the listener methods may be called off the UI thread, so each
        // one hops to it.
        billingManager = new BillingManagerHelper(this, this);
    }

    private void updatePremiumState() {
        ((TextView) findViewById(R.id.tvPremiumState)).setText(SentenceTranslator.createTranslate(this,
                BillingPremiumState.isPremium(this) ? "You are using the premium version, thank you!"
                        : "You are using the free version: upgrade to Premium to access all powerful features"));
    }

    private void querySkus(final String skuType) {
        billingManager.querySkuDetailsAsync(skuType, BillingPremiumState.getSkusForType(skuType), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, final List<SkuDetails> skuDetailsList) {
                // Code 0 is the billing library's OK; on any failure nothing is shown and the
                // status keeps its previous text.
                if (result.getResponseCode() != 0 || skuDetailsList == null)
                    return;
                // The response can come on a billing thread, and views may only be touched on the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSkus(skuType, skuDetailsList);
                    }
                });
            }
        });
    }

    /**
     * The store's response: its in-app list also carries the ad, free-time and message settings.
     */
    void showSkus(String skuType, List<SkuDetails> skuDetailsList) {
        // The response may come after the screen has been destroyed.
        if (billingManager == null)
            return;
        if (skuType.equals("inapp"))
            AdUtils.checkReturnBillingInfoAndParseAdsConfig(this, new ArrayList<>(skuDetailsList));
        // Both query responses append to the same list in the helper.
        billingManager.skuDetailsList.addAll(skuDetailsList);
        boolean discountDay = PremiumPrompts.isSameWeekday(this);
        for (final SkuDetails skuDetails : skuDetailsList) {
            String sku = skuDetails.getSku();
            // Example: on the discount day "premium_year_discount" is shown and "premium_year" is
            // skipped; on other days it is the other way round. Any SKU not starting with
            // "premium" is always skipped.
            if (!sku.startsWith("premium") || sku.endsWith("_discount") != discountDay)
                continue;
            Button button = new Button(this);
            button.setText(skuDetails.getTitle() + "\n" + skuDetails.getPrice());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Its result comes back through onPurchasesUpdated, which refreshes the state.
                    billingManager.initiatePurchaseFlow(skuDetails);
                }
            });
            ((LinearLayout) findViewById(R.id.layoutSkus)).addView(button);
        }
        ((TextView) findViewById(R.id.tvStatus)).setText(SentenceTranslator.createTranslate(this,
                ((LinearLayout) findViewById(R.id.layoutSkus)).getChildCount() > 0 ? "Choose your premium version"
                        : "No premium version is offered at the moment"));
    }

    @Override
    public void onBillingSetupFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(R.id.tvStatus)).setText(SentenceTranslator.createTranslate(ActivityPremium.this,
                        "The store is not available, so nothing can be bought now"));
            }
        });
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every purchase report refreshes the text, not only the first one.
                updatePremiumState();
                // The first report comes once the store is connected and owned purchases are read.
                if (!skusQueried && billingManager != null) {
                    skusQueried = true;
                    // The two responses arrive separately and in no fixed order; the status text
                    // reflects the buttons present after each one.
                    querySkus("inapp");
                    querySkus("subs");
                }
            }
        });
    }

    @Override
    public void onConsumeFinished(String token, int responseCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A consumed purchase can change the premium state.
                updatePremiumState();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingManager != null)
            billingManager.destroy();
        // Cleared so that callbacks arriving after destruction skip their work.
        billingManager = null;
    }
}
