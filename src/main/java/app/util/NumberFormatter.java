/*
 * Formats a float with at most two decimal places, dropping trailing zeros.
 */
package app.util;

import java.text.DecimalFormat;

public class NumberFormatter {
    public static String format1(float f) {
        return new DecimalFormat("#.##").format(f);
    }
}
