package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.testsupport.AppRunner;

import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    /** An allowed ad shows first and the action waits for it to close; a screen without ads goes on at once. */
    @Test
    public void theContainersInterstitialGateRunsThePendingActionAfterTheAd() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFragmentContainer.class)
                .putExtra("intent extra fragment name", "FragmentCustomNotesManager");
        ActivityFragmentContainer activity = Robolectric.buildActivity(ActivityFragmentContainer.class, intent).setup().get();
        AppRunner.settle();
        AdUtils.setAdsConfig(activity, "show_inters_start1", true);
        List<String> ran = new ArrayList<>();

        activity.onViewAction(true, "show_inters_start1", null, shown -> ran.add("after the ad"));
        assertEquals(List.of(), ran);
        AppRunner.settle();
        activity.onViewAction(true, "show_inters_end1", null, shown -> ran.add("no ad"));
        assertEquals(List.of("after the ad", "no ad"), ran);
    }
}
