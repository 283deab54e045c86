/*
 * Walks the FAQ screen from page to page with its buttons and checks the page counter and title
 * each time through assertPage. It closes the screen and opens it again to check that it resumes
 * after the page last read. It also checks that the contact and share buttons start intents that
 * wrap a send intent under EXTRA_INTENT.
 */
package com.talmeza.sentencemaster.sm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.testsupport.AppRunner;
import app.util.FaqManager;

import com.talmeza.sentencemaster.tu.R;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    @Test
    public void opensAfterThePageReadLastTurnsBothWaysAndShares() throws Exception {
        // On the first open the screen shows page 1 of 6.
        Activity faq = AppRunner.start(FaqManager.createFAQIntent(RuntimeEnvironment.getApplication(), 0));
        assertPage(faq, "1/6", "Change theme colors");
        faq.findViewById(R.id.btnNext).performClick();
        assertPage(faq, "2/6", "Bookmark");
        faq.findViewById(R.id.tvClose).performClick();
        assertTrue(faq.isFinishing());

        // The finished activity serves as the context. After page 2 was read last, the screen is
        // expected to open at page 3.
        faq = AppRunner.start(FaqManager.createFAQIntent(faq, 0));
        assertPage(faq, "3/6", "Learning target");
        for (int i = 0; i < 3; i++) faq.findViewById(R.id.btnLast).performClick();
        assertPage(faq, "6/6", "Can not find it");
        // The contact button is expected to be visible on the last page.
        assertTrue(faq.findViewById(R.id.btnContact).isShown());
        faq.findViewById(R.id.btnContact).performClick();
        // The started intent carries the mail intent under EXTRA_INTENT, as a chooser does, so the
        // action is read from the inner intent.
        Intent mail = Shadows.shadowOf(faq).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        faq.findViewById(R.id.btnLast).performClick();
        assertPage(faq, "5/6", "How do I practise a topic?");
        // The translate icon shares the page: the title, a newline, then the start of its answer
        // text.
        faq.findViewById(R.id.icTranslate).performClick();
        Intent shared = Shadows.shadowOf(faq).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("How do I practise a topic?\nChoose a topic"));
    }

    private static void assertPage(Activity faq, String index, String title) {
        // tvIdexPage holds the "n/6" counter and tv holds the page title.
        assertEquals(index, ((TextView) faq.findViewById(R.id.tvIdexPage)).getText().toString());
        assertEquals(title, ((TextView) faq.findViewById(R.id.tv)).getText().toString());
    }
}
