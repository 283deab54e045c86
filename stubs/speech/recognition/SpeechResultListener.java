// Stand-in for the speech recognition wrapper that SpeechRecognizerHelper imports (speech.recognition,
// not served by any registry): speech.recognition.SpeechResultListener.
package speech.recognition;

import java.util.List;

public interface SpeechResultListener {

    /** The recognised texts, the likeliest first. */
    void onSpeechResult(List<String> results);

    /** error is one of android.speech.SpeechRecognizer's ERROR_ codes. */
    void onSpeechError(int error);
}
