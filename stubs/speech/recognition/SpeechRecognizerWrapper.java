// Stand-in for the speech recognition wrapper that SpeechRecognizerHelper imports (speech.recognition,
// not served by any registry): speech.recognition.SpeechRecognizerWrapper, which hands each request
// on to android.speech.SpeechRecognizer and reports its results or error.
package speech.recognition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

public class SpeechRecognizerWrapper {

    private final Context context;
    private SpeechRecognizer recognizer;
    private SpeechResultListener resultListener;

    public SpeechRecognizerWrapper(Context context) {
        this.context = context;
    }

    public void initialize(SpeechInitListener initListener) {
        boolean available = SpeechRecognizer.isRecognitionAvailable(context);
        if (available) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onResults(Bundle results) {
                    ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (resultListener != null) resultListener.onSpeechResult(texts == null ? new ArrayList<>() : texts);
                }

                @Override
                public void onError(int error) {
                    if (resultListener != null) resultListener.onSpeechError(error);
                }

                @Override
                public void onReadyForSpeech(Bundle params) {
                }

                @Override
                public void onBeginningOfSpeech() {
                }

                @Override
                public void onRmsChanged(float rmsdB) {
                }

                @Override
                public void onBufferReceived(byte[] buffer) {
                }

                @Override
                public void onEndOfSpeech() {
                }

                @Override
                public void onPartialResults(Bundle partialResults) {
                }

                @Override
                public void onEvent(int eventType, Bundle params) {
                }
            });
        }
        if (initListener != null) initListener.onSpeechInit(available);
    }

    public void setResultListener(SpeechResultListener listener) {
        this.resultListener = listener;
    }

    public void startListening() {
        if (recognizer == null) {
            if (resultListener != null) resultListener.onSpeechError(SpeechRecognizer.ERROR_CLIENT);
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
        recognizer.startListening(intent);
    }
}
