/*
 * Computes the x of a point on a circle with Math.cos.
 */
package app.pattern;

/** x of the point at angle (radians) on the circle of radius r around cx. */
public final class CircleCos {

    private CircleCos() {
    }

    public static double calculate(double angle, double r, double r2, double r3, double cx, double cx2, double cx3) {
        // For example, angle 0, r 10 and cx 50 give 60, and angle π gives 40.
        return cx + r * Math.cos(angle);
    }
}
