/*
 * Degrees are turned into radians first, so 60 degrees with r 10 gives about 5.
 */
package geometry;

/** x offset of the point at angle (degrees) and radius r, without the centre. */
public final class PolarXMath {

    private PolarXMath() {
    }

    public static double offset(double degrees, double r, double r2) {
        return r * Math.cos(Math.toRadians(degrees));
    }
}
