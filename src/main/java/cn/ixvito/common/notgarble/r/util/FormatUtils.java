/*
 * Turns a float into a whole-number percentage by rounding it to two decimals as text and scaling
 * the result by 100.
 */
package cn.ixvito.common.notgarble.r.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * format utils
 * 
 *
 */
public class FormatUtils {
    /**
     * Rounds to two decimals and returns the value times 100 as int
     * 
     * @param str
     *         Input float type
     * @return
     */
    public static int formatPercent(float str) {
        // Locale.US fixes "." as the decimal separator so Float.parseFloat can read the text back;
        // the pattern rounds half-even, so 1.234f gives "1.23".
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        float result = Float.parseFloat(df.format(str));

        // 1.23 times 100 gives 123, and the int cast drops any fraction left by float arithmetic.
        return (int) (result * 100);
    }

}
