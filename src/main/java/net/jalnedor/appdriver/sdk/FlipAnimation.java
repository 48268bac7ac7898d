/*
 * Turns a view about a centre point as an Android Animation. For each frame, applyTransformation
 * builds one perspective matrix from the angle and the depth at that point in time, about the
 * centerX and centerY given at construction.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical centre line in 3D, from one angle to another, seen in
 * perspective; the view also moves depthZ away from the viewer (towards it again when reverse is
 * false).
 */
class FlipAnimation extends Animation {
    /** How far the eye is from the screen, in pixels (Android's camera stands 8 inches away). */
    private static final float EYE_DISTANCE = 576f;
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;

    FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ,
            boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle moves linearly with the interpolated time, so going from 0 to 90 degrees it is
        // 45 at 0.5.
        double radians = Math.toRadians(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
        // With depthZ 300 at time 0.5 the depth is 150, so the divisor (576 + 150) / 576 is about
        // 1.26 and the view is drawn at about 0.79 of its size.
        float depth = reverse ? depthZ * interpolatedTime : depthZ * (1.0f - interpolatedTime);
        // A point x from the centre line turns to x cos, at depth x sin, and is projected onto
        // the screen by dividing by (eye distance + its depth) / eye distance.
        Matrix matrix = t.getMatrix();
        matrix.setValues(new float[] {
                (float) Math.cos(radians), 0, 0,
                0, 1, 0,
                (float) Math.sin(radians) / EYE_DISTANCE, 0, (EYE_DISTANCE + depth) / EYE_DISTANCE });
        // Moves the centre to the origin before the turn and back after it, so the view pivots
        // about its centre rather than its corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
