/*
 * Single-method callback invoked once an animation has finished.
 */
package app.listener;

public interface AnimationEndCallback {
    void onAnimationEnd();
}
