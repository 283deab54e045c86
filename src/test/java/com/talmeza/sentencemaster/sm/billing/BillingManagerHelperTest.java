package com.talmeza.sentencemaster.sm.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import app.testsupport.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerHelperTest {

    /** No Play Store runs here: the connection reports the store unavailable and nothing is owned. */
    @Test
    public void thePremiumScreenConnectsAndFindsNoPurchase() throws Exception {
        Activity activity = Robolectric.buildActivity(ActivityPremium.class).setup().get();
        AppRunner.settle();
        assertEquals(java.util.List.of("You are using the free version: upgrade to Premium to access all powerful features",
                "The store is not available, so nothing can be bought now"), AppRunner.visibleTexts(activity.getWindow().getDecorView()));
        assertFalse(BillingPremiumState.isPremium(activity));
    }
}
