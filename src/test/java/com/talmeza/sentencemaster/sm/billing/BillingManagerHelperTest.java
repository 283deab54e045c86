/*
 * Tests ActivityPremium with no store present. The first checks the two visible messages after
 * connecting and that premium stays off. The second hands showSkus an "inapp" list built from JSON
 * and reads the effects back through AdUtils, FreeLearningTimer and AppSettings2. In that list the
 * product ids switch ads on, and the descriptions carry an ad step, a free-time length and a
 * message.
 */
package com.talmeza.sentencemaster.sm.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.testsupport.AppRunner;
import app.util.AdUtils;
import app.util.AppSettings2;
import app.util.FreeLearningTimer;

import com.android.billingclient.api.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerHelperTest {

    /** No Play Store runs here: the connection reports the store unavailable and nothing is owned. */
    @Test
    public void thePremiumScreenConnectsAndFindsNoPurchase() throws Exception {
        Activity activity = Robolectric.buildActivity(ActivityPremium.class).setup().get();
        AppRunner.settle();
        // List equality checks both order and count, so exactly these two texts must be visible,
        // in this order.
        assertEquals(java.util.List.of("You are using the free version: upgrade to Premium to access all powerful features",
                "The store is not available, so nothing can be bought now"), AppRunner.visibleTexts(activity.getWindow().getDecorView()));
        assertFalse(BillingPremiumState.isPremium(activity));
    }

    /** An in-app list handed to the screen's store response sets the ads, their step, the free time and the message. */
    @Test
    public void theStoresInAppListSetsTheAdsFreeTimeAndMessage() throws Exception {
        ActivityPremium activity = Robolectric.buildActivity(ActivityPremium.class).setup().get();
        AppRunner.settle();
        activity.showSkus("inapp", List.of(sku("show_banner1", ""), sku("message", "Hello-----Bye"),
                sku("inters_process_s1", "step-3"), sku("free_learning_time", "duration-20")));
        // An id in the list turns its ad on. An id that is absent, such as reward_start1, is
        // expected to give false.
        assertTrue(AdUtils.getAdsConfig(activity, "show_banner1", false));
        assertFalse(AdUtils.getAdsConfig(activity, "reward_start1", false));
        // The description "step-3" is expected to give the step 3.
        assertEquals(3, AdUtils.getAdsStepConfigFromBilling(activity, "inters_process_s1", -1));
        FreeLearningTimer.updatePassedFreeLearningTime(activity, 10 * 60 * 1000);
        // 10 minutes (600000 ms) passed out of the "duration-20" time give 50%, so that time is
        // read as 20 minutes.
        assertEquals(50f, FreeLearningTimer.getPercentage(activity), 0.01f);
        // With 2 asked, the message is expected to be "Bye", the part after the "-----" separator.
        assertEquals("Bye", AppSettings2.getRealtimeAppMessageFromBilling(activity, 2, null));
        assertFalse(BillingPremiumState.isPremium(activity));
    }

    private static SkuDetails sku(String id, String description) throws Exception {
        // The JSON is built by joining strings, so ids and descriptions must hold no quotes or
        // backslashes.
        return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"description\":\"" + description + "\"}");
    }
}
