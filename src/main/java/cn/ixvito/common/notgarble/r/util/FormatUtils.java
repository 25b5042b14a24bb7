package cn.ixvito.common.notgarble.r.util;

import java.text.DecimalFormat;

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
        DecimalFormat df = new DecimalFormat("0.00");
        float result = Float.parseFloat(df.format(str));

        return (int) (result * 100);
    }

}
