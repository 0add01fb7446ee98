/*
 * Joins a colour prefix and hex digits into one colour string, with no check on either.
 */
package app.color;

public final class ColorHelper {

    private ColorHelper() {
    }

    /** "#66" and "FF0000" give "#66FF0000". */
    public static String withAlpha(String prefix, String hex) {
        return prefix + hex;
    }
}
