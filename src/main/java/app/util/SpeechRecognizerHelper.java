/*
 * Wraps a speech recognizer that must be built through ini before startSpeechRecognition is
 * called, and offers two static language checks.
 */
package app.util;

import android.content.Context;

import app.listener.BooleanActionCallback;
import speech.recognition.SpeechInitListener;
import speech.recognition.SpeechRecognizerWrapper;
import speech.recognition.SpeechResultListener;

import java.util.Locale;

public class SpeechRecognizerHelper {

    private SpeechRecognizerWrapper speechRecognition;

    public static String getLanguage(Context context) {
        // Returns "English" whatever the context.
        return "English";
    }

    public static boolean detectDeviceLanguageSetting(Context context) {
        // Compares the default locale's language code, such as "en", with ScriptLanguage's code,
        // ignoring case.
        String a = Locale.getDefault().getLanguage();
        String b = ScriptLanguage.getLanguageCode(context);
        return a.equalsIgnoreCase(b);
    }

    public void destroy() {
        speechRecognition = null;
    }

    public void ini(Context context, SpeechInitListener initListener, BooleanActionCallback errorListener) {
        try {
            speechRecognition = new SpeechRecognizerWrapper(context);
            speechRecognition.initialize(initListener);
        } catch (Exception ex) {
            if (errorListener != null)
                errorListener.action(false);
        }
    }

    /**
     * Needs a prior successful construction in ini. After destroy the field is null and this call
     * throws.
     */
    public void startSpeechRecognition(SpeechResultListener listener) {
        speechRecognition.setResultListener(listener);
        speechRecognition.startListening();
    }
}
