/*
 * Hosts a WebView that loads a local HTML page and controls it from native buttons by loading
 * javascript: URLs that call functions in the page. The page reports back through a ResultBridge
 * object registered under the name Android, and each result code it sends becomes a short toast.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ThemeHelper;
import app.util.ToastUtils;

import com.talmeza.sentencemaster.tu.R;

public class ActivityDrawHanzi extends AppCompatActivity {
    /**
     * Kept as a field so the click listeners created in onCreate can send script calls to the same
     * view.
     */
    private WebView webView;
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_hanzi);
        findViewById(R.id.layout).setBackground(ThemeHelper.getBackgroundGradientDrawable(this));
        webView = (WebView) findViewById(R.id.wv);
        // A fully transparent color, so the gradient set on the layout shows through behind the
        // page.
        webView.setBackgroundColor(0x00000000);

        webView.getSettings().setJavaScriptEnabled(true);
        // Registered before the page loads, so the page's script can call Android.returnResult as
        // soon as it runs.
        webView.addJavascriptInterface(new ResultBridge(this), "Android");
        webView.loadUrl("file:///android_asset/test.html");
        webView.setWebViewClient(new WebViewClient(){
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

        });
        findViewById(R.id.tvAction).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String insertText = "本";
                String text;
                String background = "#60646D";
                String outlineStrokeColor = "#EB9532";
                String highlightColor = "#D8335B";
                // Builds change('本','#60646D','#EB9532','#D8335B'), which passes the character and
                // then three colors. Each value is inserted unescaped inside single quotes, so
                // none of them may contain a quote.
                text = "javascript:change('"
                        + insertText
                        + "'"
                        + ","
                        + "'"
                        + background
                        + "'"
                        + ","
                        + "'"
                        + outlineStrokeColor
                        + "'"
                        + ","
                        + "'"
                        + highlightColor
                        + "'"
                        + ")";

                webView.loadUrl(text);
            }
        });
        findViewById(R.id.tvAnimate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView.loadUrl("javascript:animate()");
            }
        });
        findViewById(R.id.tvQuiz).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView.loadUrl("javascript:quiz()");
            }
        });
        findViewById(R.id.tvAnimateFast).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView.loadUrl("javascript:clear()");
            }
        });
    }

    public static class ResultBridge {
        Context context;

        public ResultBridge(Context context) {
            this.context = context;
        }

        /**
         * Without this annotation, page script could not call the method on current Android
         * versions.
         */
        @JavascriptInterface
        public void returnResult(int code) {
            // Any code other than 1, 2 or 3 leaves the text empty, and the toast is still shown.
            String result = "";
            switch (code) {
                case 1:
                    result = "Correct";
                    break;
                case 2:
                    result = "Incorrect";
                    break;
                case 3:
                    result = "Finish!";
                    break;
            }
            ToastUtils.toast(context, result, false);
        }
    }
}
