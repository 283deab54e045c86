/*
 * Plays view animations on Android: a two-stage scaleY flip, a shake, appear and disappear
 * transitions that set the view's visibility once they end, a one-shot animation, and two
 * back-and-forth loops. The instance methods share one Handler for nonzero delays, which are
 * posted as DelayedViewAnimation runnables, and a stored Context for loading animation resources.
 * toggleAnimationOrAppear chains animation into animation2, so a visible view first disappears and
 * then appears again. After destroy the stored Context is null, so animation, animation2 and
 * animation3 return at once, and delayed starts still queued on the Handler are dropped.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.listener.AnimationCallback;
import app.listener.AnimationEndCallback;
import app.listener.BooleanActionCallback;

import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;

public class AnimationHelper {
    /**
     * Round counter for animationZoomInOut. There is one counter per helper, so each call resets
     * it for any zoom loop already running on the same instance.
     */
    int count = 0;
    private Context mContext;
    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that builds the
     * helper. Delayed starts run on that thread, which must have a Looper.
     */
    private Handler handler;

    public AnimationHelper(Context context) {
        this.mContext = context;
        handler = new Handler();
    }

    /**
     * Squashes the view to zero height in 150 ms, then grows it back in another 150 ms, for 300 ms
     * in total. The callback gets false between the two halves, while the view is collapsed.
     */
    public static void animationFlipCard(View mCreateSentenceFrame, BooleanActionCallback customActionListener) {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(mCreateSentenceFrame, "scaleY", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(mCreateSentenceFrame, "scaleY", 0f, 1f);
        oa1.setInterpolator(new AccelerateDecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.setDuration(150);
        oa2.setDuration(150);
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (customActionListener != null) {
                    customActionListener.action(false);
                }
                // Started from the first animator's end listener, so the two halves never overlap.
                oa2.start();
            }
        });
        oa1.start();
    }

    /**
     * A null view is ignored, and nothing reports when the shake ends.
     */
    public void animateView_vibrate4(View view) {
        if (view == null) return;
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.vibrate4));
    }

    /**
     * Shows or hides the view with the given animation resource. A null view, a GONE view or a
     * destroyed helper returns without calling back. A view already in the target state calls back
     * at once and does not animate. A duration of 0 keeps the length set in the resource, and a
     * delay of 0 starts at once instead of posting to the handler.
     */
    public void animation(boolean appearOrDisappear, final View view, int animId, int delayMillisecond, int duration
            , final AnimationEndCallback customAnimationListener) {
        if (mContext == null) return;
        if (view == null) return;
        if (view.getVisibility() == View.GONE) return;
        if (appearOrDisappear) {
            // Appearing is skipped only when the view is already VISIBLE, so an INVISIBLE view
            // animates in.
            if (view.getVisibility() == View.VISIBLE) {
                if (customAnimationListener != null) {
                    customAnimationListener.onAnimationEnd();
                }
                return;

            }
        } else {
            if (view.getVisibility() == View.INVISIBLE) {
                if (customAnimationListener != null) {
                    customAnimationListener.onAnimationEnd();
                }
                return;
            }
        }
        Animation animation = AnimationUtils.loadAnimation(mContext, animId);
        if (duration != 0) {
            animation.setDuration(duration);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is set before the callback runs. A callback that starts another
                // animation on this view therefore already sees the new state, and
                // toggleAnimationOrAppear depends on this.
                view.setVisibility(appearOrDisappear ? View.VISIBLE : View.INVISIBLE);
                if (customAnimationListener != null) {
                    customAnimationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (delayMillisecond != 0) {
            handler.postDelayed(new DelayedViewAnimation(new WeakReference<>(view), animation), delayMillisecond);
        } else {
            view.startAnimation(animation);
        }
    }

    /**
     * Does the same checks, visibility change and timing as animation. The callback also gets
     * onAnimationStart, which for a delayed run fires only once the delay has passed and the view
     * starts animating.
     */
    public void animation2(boolean appearOrDisappear, final View view, int animId, int delayMillisecond, int duration
            , final AnimationCallback customAnimationListener) {
        if (mContext == null) return;
        if (view == null) return;
        if (view.getVisibility() == View.GONE) return;
        if (appearOrDisappear) {
            if (view.getVisibility() == View.VISIBLE) {
                if (customAnimationListener != null) {
                    customAnimationListener.onAnimationEnd();
                }
                return;

            }
        } else {
            if (view.getVisibility() == View.INVISIBLE) {
                if (customAnimationListener != null) {
                    customAnimationListener.onAnimationEnd();
                }
                return;
            }
        }
        Animation animation = AnimationUtils.loadAnimation(mContext, animId);
        if (duration != 0) {
            animation.setDuration(duration);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (customAnimationListener != null) {
                    customAnimationListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(appearOrDisappear ? View.VISIBLE : View.INVISIBLE);
                if (customAnimationListener != null) {
                    customAnimationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (delayMillisecond != 0) {
            handler.postDelayed(new DelayedViewAnimation(new WeakReference<>(view), animation), delayMillisecond);
        } else {
            view.startAnimation(animation);
        }
    }

    /**
     * Animates a view that is currently VISIBLE and leaves its visibility unchanged afterwards.
     * GONE and INVISIBLE views return without calling back, so the callback fires only when a real
     * animation ends.
     */
    public void animation3(final View view, int animId, int delayMillisecond, int duration
            , final AnimationEndCallback customAnimationListener) {
        if (mContext == null) return;
        if (view == null) return;
        if (view.getVisibility() == View.GONE) return;
        if (view.getVisibility() == View.INVISIBLE) return;

        Animation animation = AnimationUtils.loadAnimation(mContext, animId);
        if (duration != 0) {
            animation.setDuration(duration);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (customAnimationListener != null) {
                    customAnimationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (delayMillisecond != 0) {
            handler.postDelayed(new DelayedViewAnimation(new WeakReference<>(view), animation), delayMillisecond);
        } else {
            view.startAnimation(animation);
        }
    }

    /**
     * Alternates slide_down and slide_up with no round limit, because each animation's end starts
     * the other. The loop runs until something else clears or replaces the view's animation.
     * Resources come from the passed context, and destroy drops only a start still waiting on its
     * delay, not a loop already running.
     */
    public void animationUpDown(final Context context, final View view, int delayMillisecond) {
        final Animation animationFadeOut = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        final Animation animationFadeIn = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animationFadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animationFadeOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (delayMillisecond != 0) {
            handler.postDelayed(new DelayedViewAnimation(new WeakReference<>(view), animationFadeOut), delayMillisecond);
        } else {
            view.startAnimation(animationFadeOut);
        }
    }

    public void animationZoomInOut(final Context context, final View view, int delayMillisecond) {
        count = 0;
        final Animation zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in_animation);
        final Animation zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out_animation);
        zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The zoom-out is started before the round check below, so in the last round it is
                // started and then cancelled right away.
                view.startAnimation(zoomOutAnimation);
                // stop the zoom loop after a few rounds
                if (count++ > 2) {
                    // Reached on the fourth zoom-in end. count++ compares before incrementing, so
                    // the first three ends see 0, 1 and 2, none above 2, and only the fourth sees
                    // 3.
                    zoomInAnimation.cancel();
                    zoomOutAnimation.cancel();
                    view.clearAnimation();

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(zoomInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (delayMillisecond != 0) {
            handler.postDelayed(new DelayedViewAnimation(new WeakReference<>(view), zoomInAnimation), delayMillisecond);
        } else {
            view.startAnimation(zoomInAnimation);
        }
    }

    /**
     * Clears the stored Context, so animation, animation2 and animation3 return early from then
     * on. Also removes every pending Runnable and message from the handler, which includes delayed
     * starts. Loops already running keep going.
     */
    public void destroy() {
        mContext = null;
        handler.removeCallbacksAndMessages(null);
    }

    // Plays the appear animation, running the disappear animation first when the view is visible
    void toggleAnimationOrAppear(final View view, final BooleanActionCallback customActionListener, final int animId_disappear, final int animId_appear
            , int delayMillisecond_Disappear, int delayMillisecond_appear, int duration_appear, int duration_disappear, final AnimationEndCallback customAnimationListener) {

        // Any visibility other than VISIBLE goes straight to the appear path. A GONE view stops
        // there, because animation2 returns without calling back, so neither callback fires.
        if (view.getVisibility() != View.VISIBLE) {
            animation2(true, view, animId_appear, delayMillisecond_appear, duration_appear, new AnimationCallback() {
                @Override
                public void onAnimationStart() {
                    // Fires when the appear animation starts, after its delay, not when this
                    // method is called.
                    if (customActionListener != null) {
                        customActionListener.action(false);
                    }
                }

                @Override
                public void onAnimationEnd() {
                    if (customAnimationListener != null) {
                        customAnimationListener.onAnimationEnd();
                    }
                }
            });
        } else {
            // A visible view first plays the disappear animation. animation sets the view
            // INVISIBLE before this callback runs, so the nested animation2 passes its VISIBLE
            // check and animates the view back in. The appear starts after
            // delayMillisecond_Disappear, plus the disappear duration, plus
            // delayMillisecond_appear.
            animation(false, view, animId_disappear, delayMillisecond_Disappear, duration_disappear, new AnimationEndCallback() {
                @Override
                public void onAnimationEnd() {

                    animation2(true, view, animId_appear, delayMillisecond_appear, duration_appear, new AnimationCallback() {
                        @Override
                        public void onAnimationEnd() {
                            if (customAnimationListener != null) {
                                customAnimationListener.onAnimationEnd();
                            }
                        }

                        @Override
                        public void onAnimationStart() {
                            if (customActionListener != null) {
                                customActionListener.action(false);
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * Runnable for delayed starts. It holds the view only through a weak reference, so a start
     * still queued on the handler does not keep the view strongly reachable.
     */
    private static class DelayedViewAnimation implements Runnable {

        private final WeakReference<View> viewWeakReference;
        private final Animation animation;

        public DelayedViewAnimation(WeakReference<View> viewWeakReference, Animation animation) {
            this.viewWeakReference = viewWeakReference;
            this.animation = animation;
        }

        @Override
        public void run() {
            if (viewWeakReference != null && animation != null) {
                try {
                    // If the view has been collected, get() returns null. The exception this
                    // causes is caught and printed, and the animation never runs, so its end
                    // callback never fires either.
                    viewWeakReference.get().startAnimation(animation);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
