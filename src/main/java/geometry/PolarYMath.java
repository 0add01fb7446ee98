/*
 * Degrees are turned into radians first, so 30 degrees with r 10 gives about 5.
 */
package geometry;

/** y offset of the point at angle (degrees) and radius r, without the centre. */
public final class PolarYMath {

    private PolarYMath() {
    }

    public static double offset(double degrees, double r, double r2) {
        return r * Math.sin(Math.toRadians(degrees));
    }
}
