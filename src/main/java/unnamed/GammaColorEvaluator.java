/*
 * Animator evaluator that blends two ARGB colour integers. Each RGB channel is converted to linear
 * light with exponent 2.2, interpolated by fraction and converted back, while alpha is
 * interpolated directly. One shared stateless instance is handed out by getInstance.
 */
package unnamed;

import android.animation.TypeEvaluator;

/**
 * Interpolates between two ARGB colors in linear space (gamma 2.2).
 */
public class GammaColorEvaluator implements TypeEvaluator {

    private static final GammaColorEvaluator instance = new GammaColorEvaluator();

    public static GammaColorEvaluator getInstance() {
        return instance;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {

        // Extract each channel.
        int startInt = (Integer) startValue;
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        int endInt = (Integer) endValue;

        float startR = (float)Math.pow(((startInt >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float)Math.pow(((startInt >> 8) & 0xff) / 255.0f, 2.2);
        float startB = (float)Math.pow(((startInt) & 0xff) / 255.0f, 2.2);

        float endR = (float)Math.pow(((endInt >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float)Math.pow(((endInt >> 8) & 0xff) / 255.0f, 2.2);
        float endB = (float)Math.pow(((endInt) & 0xff) / 255.0f, 2.2);

        // Interpolate the colors in linear space, then convert back.
        float a = startA + fraction * ((((endInt >> 24) & 0xff) / 255.0f) - startA);
        // Example: opaque black to opaque white at fraction 0.5 gives a linear value of 0.5. Then
        // 0.5^(1/2.2) ≈ 0.730, and times 255 ≈ 186, so the result is 0xFFBABABA rather than the
        // plain midpoint 0xFF808080.
        float r = (float)Math.pow((startR + (endR - startR) * fraction), 1.0 / 2.2);
        float g = (float)Math.pow((startG + (endG - startG) * fraction), 1.0 / 2.2);
        float b = (float)Math.pow((startB + (endB - startB) * fraction), 1.0 / 2.2);

        a = a * 255.0f;
        r = r * 255.0f;
        g = g * 255.0f;
        b = b * 255.0f;

        // Round to the nearest integer.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
