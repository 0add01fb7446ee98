package app.pattern;

/**
 * Integer geometry of the drawn widgets: a length of a * b / c units measured from a base.
 */
public final class GeometryUtils {

    private GeometryUtils() {
    }

    /** d + a * b / c: the point a * b / c past d. */
    public static int scaleAndAdd(int a, int b, int c, int d) {
        return d + a * b / c;
    }

    /** d - a * b / c: the mirrored point, e.g. the right edge matching a left edge a * b / c. */
    public static int inset(int a, int b, int c, int d) {
        return d - a * b / c;
    }
}
