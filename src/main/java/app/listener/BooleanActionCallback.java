/*
 * Callback carrying one boolean; ChineseAudioPlayer passes false when an excerpt stops.
 */
package app.listener;

public interface BooleanActionCallback {

    void action(boolean isDown);
}
