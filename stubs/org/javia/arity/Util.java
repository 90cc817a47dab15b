// Stand-in for org.javia.arity.Util (arity 2.1.x), which no registry here serves. Formats a double
// for display: the last "rounding" of a double's 17 significant digits are rounded away, trailing
// zeros dropped, plain notation; where that is longer than maxLen, fraction digits are dropped, and
// E notation (as "1.5E12") is used where that is not enough.
package org.javia.arity;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class Util {
    private Util() {
    }

    public static String doubleToString(double x, int maxLen, int rounding) {
        if (Double.isNaN(x) || Double.isInfinite(x)) {
            return Double.toString(x);
        }
        BigDecimal value = round(new BigDecimal(x), 17 - rounding);
        String text = value.toPlainString();
        // fewer fraction digits while the value stays non-zero
        for (int scale = value.scale() - 1; text.length() > maxLen && scale >= 0
                && value.setScale(scale, RoundingMode.HALF_UP).signum() != 0; scale--) {
            text = value.setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        }
        // else fewer digits in E notation, one digit at the least
        for (int digits = value.precision(); text.length() > maxLen && digits > 0; digits--) {
            text = toENotation(round(value, digits));
        }
        return text;
    }

    private static BigDecimal round(BigDecimal value, int digits) {
        return value.round(new MathContext(Math.max(1, digits))).stripTrailingZeros();
    }

    private static String toENotation(BigDecimal value) {
        String digits = value.unscaledValue().abs().toString();
        int exponent = value.precision() - value.scale() - 1;
        return (value.signum() < 0 ? "-" : "") + digits.charAt(0)
                + (digits.length() > 1 ? "." + digits.substring(1) : "") + "E" + exponent;
    }
}
