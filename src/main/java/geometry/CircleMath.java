/*
 * Polar to x: for angle 0, r 10 and cx 5 the result is 15.
 */
package geometry;

/** x of the point at angle (radians) on the circle of radius r around cx. */
public final class CircleMath {

    private CircleMath() {
    }

    public static double pointX(double angle, double r, double r2, double cx, double cx2) {
        return cx + r * Math.cos(angle);
    }
}
