package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {

    double damping = 1.0;
    double frequency = 10.0;

    public DampedCosineInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    /**
     * @param t A value between 0.0 and 1.0
     * @return A damped oscillation that settles towards 1
     */
    public float getInterpolation(float t) {

        // At t=0 this gives 0; with damping 1 and frequency 10, t=1 gives about 1.31, overshooting
        // 1.
        return (float)(1 + -1 * Math.pow(Math.E, -t/damping) * Math.cos(frequency * t));
    }
}
