// Stand-in for Leonids (com.plattysoft.leonids:LeonidsLib): com.plattysoft.leonids.modifiers.ParticleModifier.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public interface ParticleModifier {

    void apply(Particle particle, long milliseconds);
}
