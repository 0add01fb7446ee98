/*
 * Static integer helpers that move a base forward or back by a fraction of a unit.
 */
package app.pattern;

/**
 * Integer geometry of the drawn widgets: a length of unit * numerator / denominator, measured
 * from a base.
 */
public final class GeometryUtils {

    private GeometryUtils() {
    }

    /** The point unit * numerator / denominator past base. */
    public static int scaleAndAdd(int unit, int numerator, int denominator, int base) {
        // Multiplying before dividing keeps the fraction until the end: unit 100 at 1/3 gives 33,
        // so a base of 10 gives 43, and inset of the same length from 200 gives 167.
        return base + unit * numerator / denominator;
    }

    /** The mirrored point, that length short of base: e.g. the right edge matching a left edge. */
    public static int inset(int unit, int numerator, int denominator, int base) {
        return base - unit * numerator / denominator;
    }
}
