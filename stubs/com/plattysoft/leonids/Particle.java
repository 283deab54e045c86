// Stand-in for Leonids (com.plattysoft.leonids:LeonidsLib): com.plattysoft.leonids.Particle, one
// drawn particle of a ParticleSystem; modifiers change its scale and alpha as it lives.
package com.plattysoft.leonids;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.List;

public class Particle {

    public float mScale = 1f;
    public int mAlpha = 255;

    private final Drawable drawable;
    private final float startX;
    private final float startY;
    private final float speedX;
    private final float speedY;
    private final float accelerationX;
    private final float accelerationY;
    private final float initialRotation;
    private final float rotationSpeed;
    private float x;
    private float y;
    private float rotation;

    Particle(Drawable drawable, float startX, float startY, float speedX, float speedY,
             float accelerationX, float accelerationY, float initialRotation, float rotationSpeed) {
        this.drawable = drawable;
        this.startX = startX;
        this.startY = startY;
        this.speedX = speedX;
        this.speedY = speedY;
        this.accelerationX = accelerationX;
        this.accelerationY = accelerationY;
        this.initialRotation = initialRotation;
        this.rotationSpeed = rotationSpeed;
        this.x = startX;
        this.y = startY;
        this.rotation = initialRotation;
    }

    void update(long millis, List<ParticleModifier> modifiers) {
        x = startX + speedX * millis + accelerationX * millis * millis;
        y = startY + speedY * millis + accelerationY * millis * millis;
        rotation = initialRotation + rotationSpeed * millis / 1000f;
        mScale = 1f;
        mAlpha = 255;
        for (ParticleModifier modifier : modifiers) modifier.apply(this, millis);
    }

    /**
     * Sizes the drawable from its intrinsic size times mScale, with at least one pixel a side
     * before scaling, and turns the canvas about the particle's centre, whereas Leonids draws a
     * Bitmap through a Matrix.
     */
    void draw(Canvas canvas) {
        int halfWidth = (int) (Math.max(drawable.getIntrinsicWidth(), 1) * mScale / 2);
        int halfHeight = (int) (Math.max(drawable.getIntrinsicHeight(), 1) * mScale / 2);
        int saved = canvas.save();
        canvas.rotate(rotation, x, y);
        drawable.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
        drawable.setAlpha(mAlpha);
        drawable.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
