/*
 * Speaks text through Android's TextToSpeech engine in the language of the learning app behind the
 * context. The constructor starts the engine with this object as its init listener. onInit later
 * picks the locale and speech rate and sets initialized, and speakOut speaks only once that flag
 * is true. The completion callback stored by speakOut fires from the utterance listener's onDone,
 * and after shutDown, speakOut does nothing.
 */
package app.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import app.listener.BooleanActionCallback;

import java.util.HashMap;
import java.util.Locale;

public class TextToSpeaker implements TextToSpeech.OnInitListener {

    public static final String BRITISH_ENGLISH = "British English";
    public static final String AMERICAN_ENGLISH = "American English";

    private TextToSpeech tts;
    private Context context;
    private boolean initialized;
    private BooleanActionCallback onTTSCompletedListener;

    public TextToSpeaker(Context context) {
        // tts is still null here, so this call only clears the fields.
        shutDown();
        this.context = context;
        tts = new TextToSpeech(context, this);
    }

    /**
     * Checked in order, and the first match wins. Returns null when the app matches none of the
     * seven languages. The result serves as the default for the "pref key language" setting.
     */
    public static String getDefaultLanguageName(Context context) {
        if (AppConfig.checkIfAppIsLearningApp(context, "english")) return TextToSpeaker.AMERICAN_ENGLISH;
        else if (AppConfig.checkIfAppIsLearningApp(context, "french")) return "French";
        else if (AppConfig.checkIfAppIsLearningApp(context, "german")) return "German";
        else if (AppConfig.checkIfAppIsLearningApp(context, "italian")) return "Italian";
        else if (AppConfig.checkIfAppIsLearningApp(context, "korean")) return "Korean";
        else if (AppConfig.checkIfAppIsLearningApp(context, "chinese")) return "Chinese";
        else if (AppConfig.checkIfAppIsLearningApp(context, "japanese")) return "Japanese";
        else return null;
    }

    @Override
    public void onInit(int i) {
        String issue = null;

        int result = 0;

        if (i == TextToSpeech.SUCCESS) {
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    if (onTTSCompletedListener != null)
                        onTTSCompletedListener.action(false);
                }

                @Override
                public void onError(String utteranceId) {
                }
            });

            // Each matching check overwrites result, so the last match decides the locale. For
            // English with a setting that names neither variant, result stays 0, which is not an
            // error code, so the engine keeps its default language and is still marked
            // initialized.
            if (AppConfig.checkIfAppIsLearningApp(context, "english")) {
                if (AppSettings2.getAppSettingString(context, "pref key language", getDefaultLanguageName(context)).equals(TextToSpeaker.AMERICAN_ENGLISH))
                    result = tts.setLanguage(Locale.US);

                if (AppSettings2.getAppSettingString(context, "pref key language", getDefaultLanguageName(context)).equals(TextToSpeaker.BRITISH_ENGLISH))
                result = tts.setLanguage(Locale.UK);

            }
            if (AppConfig.checkIfAppIsLearningApp(context, "french"))
                result = tts.setLanguage(Locale.FRENCH);

            if (AppConfig.checkIfAppIsLearningApp(context, "german"))
                result = tts.setLanguage(Locale.GERMAN);

            if (AppConfig.checkIfAppIsLearningApp(context, "italian"))
                result = tts.setLanguage(Locale.ITALIAN);

            if (AppConfig.checkIfAppIsLearningApp(context, "korean"))
                result = tts.setLanguage(Locale.KOREAN);

            if (AppConfig.checkIfAppIsLearningApp(context, "chinese"))
                result = tts.setLanguage(Locale.CHINESE);

            if (AppConfig.checkIfAppIsLearningApp(context, "japanese"))
                result = tts.setLanguage(Locale.JAPANESE);

            tts.setSpeechRate(PlaySpeedSettings.getPlaySpeed(context));

            // Only these two codes count as failure; any other setLanguage result is accepted.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                issue = "Language is not supported";
            } else {
                initialized = true;
                return;
            }
        } else {
            issue = "Initialization Failed";
        }

        Log.e("TTS", issue);
        ToastUtils.toast(context, issue, false);
        initialized = false;
    }


    /**
     * Afterwards speakOut returns at once because tts is null, so a new TextToSpeaker is needed to
     * speak again.
     */
    public void shutDown() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        context = null;
        tts = null;
        onTTSCompletedListener = null;
    }

    public void speakOut(String wordString, BooleanActionCallback onInitializeSuccess, BooleanActionCallback onTTSCompletedListener) {
        if (tts == null)
            return;

        // Runs whenever the engine object exists, before the initialized check, so it fires even
        // when nothing will be spoken.
        if (onInitializeSuccess != null)
            onInitializeSuccess.action(false);


        // Replaces any earlier listener, so onDone reports only to the latest caller's callback.
        this.onTTSCompletedListener = onTTSCompletedListener;

        if (initialized) {
            if (context != null)
                tts.setSpeechRate(PlaySpeedSettings.getPlaySpeed(context));

            HashMap<String, String> myHashAlarm = new HashMap<>();
            // The progress listener gets callbacks only for utterances that carry an id, so
            // without this line onDone would never fire.
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "SOME MESSAGE");

            // QUEUE_FLUSH drops anything still queued or speaking before this text starts.
            tts.speak(wordString, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
        }
    }
}
