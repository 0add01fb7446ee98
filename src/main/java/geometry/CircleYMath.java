/*
 * Polar to y: for angle π/2, r 10 and cy 5 the result is 15.
 */
package geometry;

/** y of the point at angle (radians) on the circle of radius r around cy. */
public final class CircleYMath {

    private CircleYMath() {
    }

    public static double pointY(double angle, double r, double r2, double cy, double cy2) {
        return cy + r * Math.sin(angle);
    }
}
