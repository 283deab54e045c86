/*
 * Starts ActivityDrawHanzi and checks the link between its buttons and the bundled test.html page.
 * The page is loaded from assets, and each button loads a javascript: URL whose function the page
 * defines. Results the page sends back through the interface named "Android" show as toasts.
 */
package com.talmeza.sentencemaster.sm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.testsupport.AppRunner;

import com.talmeza.sentencemaster.tu.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityDrawHanziTest {

    @Test
    public void buttonsCallFunctionsThePageDefinesAndItsReportsShowAsToasts() throws Exception {
        ActivityDrawHanzi activity = (ActivityDrawHanzi) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), ActivityDrawHanzi.class));
        ShadowWebView page = Shadows.shadowOf((WebView) activity.findViewById(R.id.wv));
        assertEquals("file:///android_asset/test.html", page.getLastLoadedUrl());
        String html;
        try (InputStream in = activity.getAssets().open("test.html")) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (int button : new int[]{R.id.tvAction, R.id.tvAnimate, R.id.tvQuiz, R.id.tvAnimateFast}) {
            activity.findViewById(button).performClick();
            String call = page.getLastLoadedUrl();
            // Each click leaves a javascript: call as the last loaded URL. The name between the
            // prefix and the first '(' is cut out, and the page source must contain "function
            // name(". For javascript:foo(1), the name is foo. The call itself is the failure
            // message.
            assertTrue(call, html.contains("function " + call.substring("javascript:".length(), call.indexOf('(')) + "("));
        }
        // The page must call back under the same name the activity registers its interface with.
        assertTrue(html.contains("Android.returnResult("));

        // The interface object is fetched from the shadow by that name and called directly, as the
        // page would call it.
        ActivityDrawHanzi.ResultBridge bridge = (ActivityDrawHanzi.ResultBridge) page.getJavascriptInterface("Android");
        bridge.returnResult(2);
        // Only the newest toast is read, so each result is checked right after it is sent.
        assertEquals("Incorrect", ShadowToast.getTextOfLatestToast());
        bridge.returnResult(3);
        assertEquals("Finish!", ShadowToast.getTextOfLatestToast());
    }
}
