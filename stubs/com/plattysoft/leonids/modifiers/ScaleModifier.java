// Stand-in for Leonids (com.plattysoft.leonids:LeonidsLib): com.plattysoft.leonids.modifiers.ScaleModifier,
// which grows or shrinks a particle from one scale to another between two points of its life.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public class ScaleModifier implements ParticleModifier {

    private final float initialValue;
    private final float finalValue;
    private final long startTime;
    private final long endTime;

    public ScaleModifier(float initialValue, float finalValue, long startMilis, long endMilis) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startTime = startMilis;
        this.endTime = endMilis;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        if (milliseconds < startTime) {
            particle.mScale = initialValue;
        } else if (milliseconds > endTime) {
            particle.mScale = finalValue;
        } else {
            float interpolated = (milliseconds - startTime) / (float) (endTime - startTime);
            particle.mScale = initialValue + (finalValue - initialValue) * interpolated;
        }
    }
}
