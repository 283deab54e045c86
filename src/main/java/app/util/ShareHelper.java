/*
 * Hands plain text to other apps through an ACTION_SEND intent shown in a chooser. Both public
 * methods end in one launcher, which shows a toast when no app can take the text.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.talmeza.sentencemaster.tu.R;

/**
 * Hands text to other apps through the system share sheet.
 */
public class ShareHelper {

    /**
     * Shares lesson text, with the app name as the subject.
     */
    public static void actionSendLessonText(Context context, Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, activity, intent);
    }

    /**
     * Same as actionSendLessonText but with no subject.
     */
    public static void actionSendTextToOtherApps(Context context, Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, activity, intent);
    }

    private static void startChooser(Context context, Activity activity, Intent intent) {
        try {
            // The activity starts the chooser; the context only supplies the translated title.
            activity.startActivity(Intent.createChooser(intent, SentenceTranslator.createTranslate(context, "Share")));
        } catch (ActivityNotFoundException e) {
            ToastUtils.toast(context, "There is no app to share with.", false);
        }
    }
}
