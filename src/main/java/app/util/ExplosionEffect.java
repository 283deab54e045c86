/*
 * Plays a one-shot particle burst from a view after a delay, unless a user setting turns it off. A
 * Handler made in the constructor schedules the burst, and destroy cancels any burst still
 * pending. The activity is reached only through a weak reference, so a burst for a discarded
 * activity is skipped.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import app.callbacks.ActionRunnable;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.lang.ref.WeakReference;

public class ExplosionEffect {

    private Handler handler;

    public ExplosionEffect() {
        // The Handler binds to the looper of the constructing thread, which therefore needs one.
        handler = new Handler();
    }

    /**
     * playExplosion must not be called after this, as the handler is then null.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public void explosionEffect(WeakReference<Activity> activityWeakReference, View view) {
        if (activityWeakReference != null) {
            Activity activity = activityWeakReference.get();
            if (activity == null) return;
            // Up to 100 particles, each living 1500 ms and scaling from 0.5 to 1.5 over that time;
            // oneShot emits 20 from the view.
            ParticleSystem explosion = new ParticleSystem(
                    activity, 100,
                    ThemeHelper.getExplosionEffectParticleImage(activity),
                    1500L);
            explosion.setSpeedRange(0.2f, 0.5f);
            explosion.setAcceleration(0.000003f, -90);
            explosion.setInitialRotationRange(0, 360);
            explosion.setRotationSpeed(250f);
            explosion.addModifier(new ScaleModifier(0.5f, 1.5f, 0, 1500));
            explosion.oneShot(view, 20);
        }
    }

    public void playExplosion(Context context, final WeakReference<Activity> activityWeakReference, final View view, long delayMillis) {
        // play explosion effect with delay in ms
        final boolean notPlayExplosiveEffectAtStart = AppSettings2.getAppSetting(context, "pref key quiz do not play start explosive effect", false);

        // The setting defaults to false, so the burst plays unless it was turned on.
        if (notPlayExplosiveEffectAtStart) return;

        if (activityWeakReference == null) return;

        handler.postDelayed(new ActionRunnable(result -> explosionEffect(activityWeakReference, view)), delayMillis);
    }
}
