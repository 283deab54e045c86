// Stand-in for Leonids (com.plattysoft.leonids:LeonidsLib): com.plattysoft.leonids.ParticleSystem.
// oneShot bursts particles out of the middle of a view, drawn on a layer over the activity's
// content for their time to live; speeds are in dp per millisecond, as in Leonids.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.Random;

/**
 * Only one-shot bursts are built here, each with its own new particles and overlay view; Leonids
 * also offers continuous emit, stopEmitting, setScaleRange, setFadeOut and more, none of which
 * exist in this class.
 */
public class ParticleSystem {

    private final ViewGroup parentView;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final float dpToPx;
    private final Random random = new Random();
    private final ArrayList<ParticleModifier> modifiers = new ArrayList<>();
    private float speedMin;
    private float speedMax;
    private float acceleration;
    private int accelerationAngle;
    private int initialRotationMin;
    private int initialRotationMax;
    private float rotationSpeed;

    public ParticleSystem(Activity a, int maxParticles, int drawableRedId, long timeToLive) {
        this.parentView = a.findViewById(android.R.id.content);
        this.maxParticles = maxParticles;
        this.drawable = a.getDrawable(drawableRedId);
        this.timeToLive = timeToLive;
        this.dpToPx = a.getResources().getDisplayMetrics().density;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin * dpToPx;
        this.speedMax = speedMax * dpToPx;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration * dpToPx;
        this.accelerationAngle = angle;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        this.initialRotationMin = minAngle;
        this.initialRotationMax = maxAngle;
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
        return this;
    }

    public ParticleSystem addModifier(ParticleModifier modifier) {
        modifiers.add(modifier);
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        int[] emitterLocation = new int[2];
        int[] parentLocation = new int[2];
        emitter.getLocationInWindow(emitterLocation);
        parentView.getLocationInWindow(parentLocation);
        float centerX = emitterLocation[0] - parentLocation[0] + emitter.getWidth() / 2f;
        float centerY = emitterLocation[1] - parentLocation[1] + emitter.getHeight() / 2f;

        double accelerationRadians = Math.toRadians(accelerationAngle);
        float accelerationX = (float) (acceleration * Math.cos(accelerationRadians));
        float accelerationY = (float) (acceleration * Math.sin(accelerationRadians));
        ArrayList<Particle> particles = new ArrayList<>();
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
            double angle = Math.toRadians(random.nextInt(360));
            float initialRotation = initialRotationMin == initialRotationMax ? initialRotationMin
                    : initialRotationMin + random.nextInt(initialRotationMax - initialRotationMin);
            particles.add(new Particle(drawable, centerX, centerY,
                    (float) (speed * Math.cos(angle)), (float) (speed * Math.sin(angle)),
                    accelerationX, accelerationY, initialRotation, rotationSpeed));
        }

        ParticleField field = new ParticleField(parentView.getContext(), particles);
        parentView.addView(field, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            long millis = (int) animation.getAnimatedValue();
            for (Particle particle : particles) particle.update(millis, modifiers);
            field.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parentView.removeView(field);
            }
        });
        animator.start();
    }

    private static final class ParticleField extends View {

        private final ArrayList<Particle> particles;

        ParticleField(Context context, ArrayList<Particle> particles) {
            super(context);
            this.particles = particles;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (Particle particle : particles) particle.draw(canvas);
        }
    }
}
