// Stand-in for the speech recognition wrapper that SpeechRecognizerHelper imports (speech.recognition,
// not served by any registry): speech.recognition.SpeechInitListener.
package speech.recognition;

public interface SpeechInitListener {

    /** available is false when the device offers no speech recognition service. */
    void onSpeechInit(boolean available);
}
