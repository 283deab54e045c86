package com.talmeza.sentencemaster.sm.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.util.DebugLog;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class BillingManagerHelper implements PurchasesUpdatedListener {
    private static final String TAG = "BillingM*n*gerHelper";
    private Activity activity;
    private BillingClient billingClient;
    BillingUpdatesListener listener;
    private Set<String>consumedTokens;
    private boolean isConnected;
    private int responseCode = -1;
    public final List<Purchase> purchases = new ArrayList<>();
    ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();

    public BillingManagerHelper(Activity activity, BillingUpdatesListener listener) {
        DebugLog.d(TAG, "BillingManager newInstance");

        this.activity = activity;
        this.listener = listener;
        BillingClient.Builder ab = BillingClient.newBuilder(activity);
        ab.enablePendingPurchases();
        ab.setListener(this);
        this.billingClient = ab.build();
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                BillingPremiumState.setSkuDeclared(activity, skuDetailsList.size() > 0);
                queryPurchases();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (BillingManagerHelper.this.listener==null){
                    return;
                }

                BillingManagerHelper.this.listener.onBillingSetupFailed();
            }
        });
    }


    final void querySkuDetailsAsync(final String skuType, final List<String> skus, final SkuDetailsResponseListener listener) {
        DebugLog.d(TAG, "actionQuerySkuDetailsAsync");
        Runnable queryRequest = new Runnable() {
            @Override
            public void run() {
                final SkuDetailsParams.Builder ab = SkuDetailsParams.newBuilder();
                ab.setSkusList(skus);
                ab.setType(skuType);

                billingClient.querySkuDetailsAsync(ab.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                        if (listener != null) {
                            listener.onSkuDetailsResponse(result, skuDetailsList);
                        }
                    }


                });
            }
        };

        runWhenConnected(queryRequest);
    }

    private boolean areSubscriptionsSupported2() {
        int responseCode = billingClient.isFeatureSupported("subscriptions").getResponseCode();
        if (responseCode != 0) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == 0;
    }

    private void runWhenConnected(Runnable runnable) {
        if (isConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable,null);
        }
    }



    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        DebugLog.d(TAG, "onPurchasesUpdated()");
        int responseCode = result.getResponseCode();
        if (responseCode == 0) {
            handlePurchaseUpdates(purchases,"onPurchasesUpdated");
        } else if (responseCode == 1) {
            DebugLog.d(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            DebugLog.d(TAG, "onPurchasesUpdated() got unknown resultCode: " + responseCode);
        }
    }
    private void handlePurchaseUpdates(List<Purchase> purchases,String from) {

           DebugLog.d(TAG, "onPurchasesUpdatedOk from "+from);
           DebugLog.d(TAG, "onPurchasesUpdatedOk purchases: " + (purchases != null ? purchases.size() : 0) + ", " + purchases);

        if (purchases ==null){
            return;
        }

        for (Purchase purchase : purchases) {
                handlePurchase(activity, purchase);
            }

            BillingUpdatesListener listenerLocal=listener;
            if (listenerLocal!=null){
                listenerLocal.onPurchasesUpdated(purchases);
            }
        }

    public void finishAcknowledge(Context context, int acknowledgeCode, Purchase purchase) {

        DebugLog.d(TAG, "actionAcknowledgeFinish responseCode: " + acknowledgeCode);

        if (acknowledgeCode == 0) {
            DebugLog.d(TAG, "actionAcknowledgeFinish responseCode OK");

            String skuFromPurchase = purchase.getSkus().get(0);
            int id = -1;
            switch (skuFromPurchase) {
                case "premium":
                    id = 0;
                        break;
                    case "premium_discount":
                        id = 1;
                        break;
                    case "premium_subscription":
                        id = 2;
                        break;
                    case "premium_subscription_discount":
                        id = 3;
                        break;
                    case "package_access":
                        id = 4;
                        break;

                }
                switch (id) {
                    case 0:   {
                        BillingPremiumState.setPremiumLifetime(context, true);
                        break;
                    }
                    case 1: {
                        BillingPremiumState.setPremiumLifetime(context, true);
                        break;
                    }
                    case 2: {
                        BillingPremiumState.setPremiumSubscription(context, true);
                        break;
                    }
                    case 3: {
                        BillingPremiumState.setPremiumSubscription(context, true);
                        break;
                    }
                    case 4:    {
                        BillingPremiumState.setPackageAccess();
                        break;
                    }
                }



            DebugLog.d(TAG, "actionAcknowledgeFinish billingUpdatesListener.onPurchasesUpdated");

                BillingUpdatesListener listenerLocal = listener;
                if (listenerLocal != null) {
                        listenerLocal.onPurchasesUpdated(purchases);
                    }
            } else {
            DebugLog.d(TAG, "actionAcknowledgeFinish responseCode NOT OK ");
            }
        }


    private void acknowledgePurchase(final Context context, final Purchase purchase) {
        DebugLog.d(TAG, "actionAcknowledge purchase.isAcknowledged: " + purchase.isAcknowledged());
        if (!purchase.isAcknowledged()) {
            final AcknowledgePurchaseParams.Builder ab = AcknowledgePurchaseParams.newBuilder();
            ab.setPurchaseToken(purchase.getPurchaseToken());

            final AcknowledgePurchaseParams params = ab.build();
            AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    finishAcknowledge(context, billingResult.getResponseCode(), purchase);
                }
            };
            billingClient.acknowledgePurchase(params, listener);
        }else{
            finishAcknowledge(context, 0, purchase);
        }
    }

    /**
     * Handle a result from querying of purchases and report an updated list to the listener
     */
    private void handleQueryPurchasesResult(final Purchase.PurchasesResult result) {
        DebugLog.d(TAG, "onQueryPurchasesFinished()");


        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        if (billingClient == null || result.getResponseCode() != 0) {
            Log.w(TAG, "Billing client was null or result code (" + result.getResponseCode()
                    + ") was bad - quitting");
            return;

        }
            DebugLog.d(TAG, "Query inventory was successful.");

            // Update the UI and purchases inventory with new list of purchases
            purchases.clear();

            handlePurchaseUpdates(Objects.requireNonNull(result.getPurchasesList()),"onQueryPurchasesFinished");
    }

    /**
     * Start a purchase flow
     */
    void initiatePurchaseFlow(final SkuDetails skuDetails) {
        DebugLog.d(TAG, "actionInitiatePurchaseFlow");

            Runnable purchaseFlowRequest = new Runnable() {
                @Override
                public void run() {
                    final BillingFlowParams.Builder ab = BillingFlowParams.newBuilder();
                    ab.setSkuDetails(skuDetails);
                    final BillingFlowParams purchaseParams = ab.build();
                    final BillingResult r = billingClient.launchBillingFlow(activity, purchaseParams);
                    int responseCode0 = r.getResponseCode();

                    DebugLog.d(TAG, "purchasePremium responseCode: " + responseCode0);
                }
            };
            runWhenConnected(purchaseFlowRequest);

    }

    /**
     * Query in-app purchases and, when supported, subscriptions
     */
    void queryPurchases() {
        DebugLog.d(TAG, "actionQueryPurchases");
        Runnable queryToExecute = new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                final Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");
                Log.i(TAG, "Querying purchases elapsed time: " + (System.currentTimeMillis() - time)
                        + "ms");
                // If there are subscriptions supported, we add subscription rows as well
                if (areSubscriptionsSupported2()) {
                    Purchase.PurchasesResult subscriptionResult
                            = billingClient.queryPurchases("subs");
                    if (subscriptionResult.getPurchasesList() != null) {
                        Log.i(TAG, "Querying purchases and subscriptions elapsed time: "
                                + (System.currentTimeMillis() - time) + "ms");
                        Log.i(TAG, "Querying subscriptions result code: "
                                + subscriptionResult.getResponseCode()
                                + " res: " + subscriptionResult.getPurchasesList().size());
                    }

                    if (subscriptionResult.getResponseCode() == 0) {
                        purchasesResult.getPurchasesList().addAll(
                                subscriptionResult.getPurchasesList());
                    } else {
                        Log.e(TAG, "Got an error response trying to query subscription purchases");
                    }
                } else if (purchasesResult.getResponseCode() == 0) {
                    Log.i(TAG, "Skipped subscription purchases query since they are not supported");
                } else {
                    Log.w(TAG, "actionQueryPurchases() got an error response code: " + purchasesResult.getResponseCode());
                }
                handleQueryPurchasesResult(purchasesResult);
            }
        };

        runWhenConnected(queryToExecute);
    }

    /**
     * Clean up the client to release the context
     */
    public void destroy() {
        DebugLog.d(TAG, "Destroying the manager.");

        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
        listener = null;
        activity = null;
        billingClient = null;
    }

    int getResponseCode() {
        return responseCode;
    }

    public SkuDetails findSkuDetails(String skuCodeFromDB) {

        ArrayList<SkuDetails> ar = this.skuDetailsList;

        for (SkuDetails skuDetails : ar) {
            String skuCode2 = skuDetails.getSku();
            if (skuCode2.equals(skuCodeFromDB)) {
                return skuDetails;
            }
        }
        return null;
    }


    public void consumeAsync(final String purchaseToken) {
        DebugLog.d(TAG, "actionConsumeAsync purchaseToken: " + purchaseToken);

        // If we've already scheduled to consume this token - no action is needed
        if (consumedTokens==null) {
            consumedTokens = new HashSet<>();
        }else {
            if (consumedTokens.contains(purchaseToken)) {
                DebugLog.d(TAG, "Token was already scheduled to be consumed - skipping...");
                return;
            }
        }

        consumedTokens.add(purchaseToken);

        // Generating Consume Response listener
        final ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult result, String token) {
                DebugLog.d(TAG, "actionConsumeAsync onConsumeResponse: " + result.getResponseCode() + ", " + token);

               finishConsume(result.getResponseCode(), purchaseToken);
            }
        };


        // Creating a runnable from the request to use it inside our connection retry policy below
        Runnable consumeRequest = new Runnable() {
            @Override
            public void run() {
                final ConsumeParams.Builder ab = ConsumeParams.newBuilder();
                ab.setPurchaseToken(purchaseToken);
                final ConsumeParams params = ab.build();
                // Consume purchase async
                billingClient.consumeAsync(params, onConsumeListener);
            }
        };

        runWhenConnected(consumeRequest);
    }

    public void finishConsume(int responseCode, String purchaseToken) {
        DebugLog.d(TAG, "actionConsumeAsyncFinish responseCode: "+responseCode);
        DebugLog.d(TAG, "actionConsumeAsyncFinish billingUpdatesListener.onConsumeFinished");

        // Notify the listener that the consumption has finished.
        BillingUpdatesListener billingUpdatesListenerLocal=listener;
        if (billingUpdatesListenerLocal!=null){
            billingUpdatesListenerLocal.onConsumeFinished(purchaseToken, responseCode);
        }
    }


    /**
     * Start a set up of the billing client
     */
   private void startServiceConnection(final Runnable executeOnSuccess, final Runnable executeOnFailure) {
        DebugLog.d(TAG, "startServiceConnection()");

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                DebugLog.d(TAG, "startServiceConnection Setup finished. Response code: " + responseCode);

                if (responseCode == 0) {
                    isConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else {
                    isConnected = false;
                    if (executeOnFailure != null) {
                        executeOnFailure.run();
                    }
                }
                BillingManagerHelper.this.responseCode = responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                isConnected = false;
            }
        });
    }


    /**
     * Signature verification is not performed; every purchase is accepted.
     */
    private boolean verifySignature(String signedData, String signature) {
        return true;
    }

    private void handlePurchase(final Context context, final Purchase purchase) {
        if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            DebugLog.d(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }

        DebugLog.d(TAG, "actionHandlePurchase Got a verified purchase: " + purchase);

        int purchaseState = purchase.getPurchaseState();
        // state 1 means the purchase is completed
        boolean isPurchaseStateOk = purchaseState == 1;

        DebugLog.d(TAG, "actionHandlePurchase Purchase status verify: " + isPurchaseStateOk);
        DebugLog.d(TAG, "actionHandlePurchase Purchase sku: " + purchase.getSkus().get(0));

        this.purchases.add(purchase);

        BillingPremiumState.setPremiumLevel(purchase.getPurchaseState());
        boolean acknowledge = false;

        String sku = purchase.getSkus().get(0);
        int id = -1;
        switch (sku) {
            case "premium":
                id = 0;
                break;
            case "premium_discount":
                id = 1;
                break;
            case "premium_subscription":
                id = 2;
                break;
            case "premium_subscription_discount":
                id = 3;
                break;
            case "package_access":
                id = 4;
                break;
        }

            if (id == 0 ||
                    id == 1 ||
                    id == 2 ||
                    id == 3 ||
                    id == 4) {
                if (isPurchaseStateOk) {
                    acknowledge = true;
                }
            }



        if (acknowledge){
            acknowledgePurchase(context, purchase);
        }

    }
}
