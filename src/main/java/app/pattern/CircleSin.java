/*
 * Computes the y of a point on a circle with Math.sin.
 */
package app.pattern;

/** y of the point at angle (radians) on the circle of radius r around cy. */
public final class CircleSin {

    private CircleSin() {
    }

    public static double calculate(double angle, double r, double r2, double r3, double cy, double cy2, double cy3) {
        // For example, angle π/2, r 10 and cy 50 give 60, and angle 3π/2 gives 40.
        return cy + r * Math.sin(angle);
    }
}
