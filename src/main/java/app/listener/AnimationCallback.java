/*
 * Callback notified when an animation starts and again when it ends.
 */
package app.listener;

public interface AnimationCallback {
    void onAnimationStart();

    void onAnimationEnd();
}
