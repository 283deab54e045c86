/*
 * Runs a quiz on one character inside a WebView page and relays its outcome to a QuizListener. The
 * constructor hides the layout, enables JavaScript and registers a JsBridge as the page global
 * "Android". showQuiz then loads the asset page and, after it finishes loading, drives it through
 * javascript: URLs. The page reports back with integer codes that play a sound, record an error
 * or, one second later, finish the quiz on the UI thread. Taps on the menu, skip and group views
 * go to the listener, while the animate and quiz views call into the page.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.listener.BooleanActionCallback;
import app.model.Sentence;

import com.talmeza.sentencemaster.tu.R;

public class HanziQuizView implements View.OnClickListener {
    private final View layout;
    private final Context context;
    private final SoundPlayer sound;
    private WebView mWebView;
    TextView tvGroup;

    private QuizListener client;

    public HanziQuizView(Context context, String courseName, View layout, QuizListener client) {
        this.context = context;
        this.layout = layout;
        this.client = client;
        sound = new SoundPlayer();
        // ini leaves the layout GONE, and nothing in this class sets it visible again.
        ini();
        iniListener();
    }

    public interface QuizListener {
        void actionShowQuestion();
        void showOtherQuizHelpOption();
        void actionRecordAnError();
        void changeGroup();
        void actionFinishQuiz(boolean correctAnswer);
    }

    /**
     * Bridge methods are called on a WebView background thread, so the finish is posted to the UI
     * thread; the cast requires context to be an Activity.
     */
    private void actionFinish() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                client.actionFinishQuiz(true);
            }
        });
    }

    private void ini() {
        layout.setVisibility(View.GONE);

        layout.setBackground(ThemeHelper.getBackgroundGradientDrawable(context));
        tvGroup = layout.findViewById(R.id.layout_draw_hanzi_quiz_tvGroup);
        mWebView = (WebView) layout.findViewById(R.id.wv);
        // Colour 0 is fully transparent, so the layout's gradient shows behind the page.
        mWebView.setBackgroundColor(0);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The three callbacks are taken as the answer, hint and finish handlers, in that order.
        mWebView.addJavascriptInterface(new JsBridge(context, new BooleanActionCallback() {
            @Override
            public void action(boolean correctAnswer) {
                // A wrong answer also tells the listener to record an error; a right one only
                // plays a sound.
                if (correctAnswer) {
                    sound.playCorrectAnswerSound(context);
                } else {
                    sound.playWrongAnswerSound(context);
                    client.actionRecordAnError();
                }
            }
        }, new BooleanActionCallback() {
            @Override
            public void action(boolean correctAnswer) {
            }
        }, new BooleanActionCallback() {
            @Override
            public void action(boolean correctAnswer) {
                actionFinish();
            }
        }), "Android");
    }

    public static class JsBridge {
        Context mContext;
        private final BooleanActionCallback answerCallback;
        private final BooleanActionCallback hintCallback;
        private final BooleanActionCallback client;

        public JsBridge(Context mContext, BooleanActionCallback answerCallback, BooleanActionCallback hintCallback, BooleanActionCallback client) {
            this.mContext = mContext;
            this.client = client;
            this.answerCallback = answerCallback;
            this.hintCallback = hintCallback;
        }

        @JavascriptInterface
        public void returnResult(final int result) {
            // Codes are 1 for correct, 2 for wrong and 3 for finished; any other value is ignored.
            switch (result) {
                case 1:
                    this.answerCallback.action(true);
                    break;
                case 2:
                    // nguoi dung choon sai cau tra loi
                    this.answerCallback.action(false);
                    break;
                case 3:
                    // The finish callback fires 1000 ms after code 3 arrives, on the Looper of the
                    // thread that called this method.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            client.action(true);
                        }
                    }, 1000);
                    break;
            }
        }

        @JavascriptInterface
        public void returnResult2(int result) {
            // Code 1 passes true and code 2 passes false to the hint callback; other codes do
            // nothing.
            switch (result) {
                case 1:
                    this.hintCallback.action(true);
                    break;
                case 2:
                    this.hintCallback.action(false);
                    break;
            }
        }
    }

    private void iniListener() {
        layout.findViewById(R.id.layout_draw_hanzi_quiz_iconMenu).setOnClickListener(this);
        layout.findViewById(R.id.layout_draw_hanzi_quiz_tvSkip).setOnClickListener(this);
        layout.findViewById(R.id.layout_draw_hanzi_quiz_tvGroup).setOnClickListener(this);
        layout.findViewById(R.id.tvAnimate).setOnClickListener(this);
        layout.findViewById(R.id.tvQuiz).setOnClickListener(this);
    }

    /**
     * The colour goes to whatever page is loaded: white when the theme's gradientOrWhite flag is
     * set, dark otherwise.
     */
    public void applyTheme() {
        layout.setBackground(ThemeHelper.getBackgroundGradientDrawable(context));
        String textColor = "#ffffff";
        if (ThemeHelper.getCurrentThemeColorModel(context).gradientOrWhite) {
            textColor = "#ffffff";

        } else {
            textColor = "#1D2247";
        }
        mWebView.loadUrl("javascript:updateTextColor('" + textColor + "')");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_draw_hanzi_quiz_iconMenu:
                client.showOtherQuizHelpOption();
                break;
            case R.id.layout_draw_hanzi_quiz_tvSkip:
                client.actionShowQuestion();
                break;
            case R.id.layout_draw_hanzi_quiz_tvGroup:
                client.changeGroup();
                break;
            case R.id.tvAnimate:
                mWebView.loadUrl("javascript:animate()");
                break;
            case R.id.tvQuiz:
                mWebView.loadUrl("javascript:quiz()");
                break;
        }
    }

    // Escapes a value placed inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the ones added for quotes and line breaks are not
        // doubled again, e.g. it's becomes it\'s; null stays null.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void showQuiz(String quizName, String[] correctArray, String[] fakeArray, final String questionHint, Sentence sentence) {
        // Nothing in this class makes the quiz button visible again.
        View tvQuiz = layout.findViewById(R.id.tvQuiz);
        tvQuiz.setVisibility(View.INVISIBLE);
        // Splitting on the empty string gives one entry per character, e.g. "ab" gives ["a", "b"];
        // the first entry left after ArrayUtils filtering is the character quizzed.
        final String correctString = ArrayUtils.removeEmptyCharIncludingBlank(quizName.split(""))[0];
        mWebView.loadUrl("file:///android_asset/test.html");
        // The client is set right after loadUrl, before the load can finish, and it replaces any
        // earlier client, so each showQuiz call gets its own onPageFinished.
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished load clears the page and passes it the character and three
                // colours; the remaining calls follow 1000 ms later on the main thread, where
                // onPageFinished runs.
                mWebView.loadUrl("javascript:clear()");
                mWebView.loadUrl("javascript:change('" + escapeJs(correctString) + "','#60646D','#FEC606','#FEC606')");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mWebView.loadUrl("javascript:quiz()");
                        String textColor;
                        if (ThemeHelper.getCurrentThemeColorModel(context).gradientOrWhite) {
                            textColor = "#ffffff";
                        } else {
                            textColor = "#1D2247";
                        }
                        mWebView.loadUrl("javascript:updateTheQuizRequestView('" + textColor + "')");
                        // The hint is escaped because it sits inside single quotes in the script
                        // text.
                        mWebView.loadUrl("javascript:showTheQuizRequest('" + escapeJs(questionHint) + "','" + textColor + "')");
                    }
                }, 1000);
            }
        });
    }
}
