// Stand-in for org.javia.arity.Util (arity 2.1.x), which no registry here serves. Formats a double
// as arity does: "rounding" hidden precision digits are dropped (16 - rounding significant digits
// are kept, all 17 when rounding is 0 or above 13), trailing zeros dropped, plain notation for
// magnitudes from 1E-6 up to below 1E10 and "1.5E12" notation outside, then shortened to a maximum
// length.
package org.javia.arity;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class Util {
    private Util() {
    }

    /**
     * Rounds x by dropping rounding hidden precision digits and returns at most maxLen characters where that can
     * be done by dropping fraction digits or by switching to E notation.
     */
    public static String doubleToString(double x, int maxLen, int rounding) {
        return sizeTruncate(doubleToString(x, rounding), maxLen);
    }

    private static String doubleToString(double v, int rounding) {
        if (Double.isNaN(v)) {
            return "NaN";
        }
        if (Double.isInfinite(v)) {
            return v < 0 ? "-Infinity" : "Infinity";
        }
        if (v == 0) {
            return "0";
        }
        int significant = (rounding <= 0 || rounding > 13) ? 17 : 16 - rounding;
        BigDecimal d = new BigDecimal(Double.toString(Math.abs(v)))
                .round(new MathContext(significant, RoundingMode.HALF_UP))
                .stripTrailingZeros();
        // exponent of the leading digit: 1234.5 -> 3, 0.012 -> -2
        int exp = d.precision() - d.scale() - 1;
        String text;
        if (exp < -6 || exp > 9) {
            String digits = d.unscaledValue().toString();
            text = digits.substring(0, 1) + (digits.length() > 1 ? "." + digits.substring(1) : "") + "E" + exp;
        } else {
            text = d.toPlainString();
        }
        return v < 0 ? "-" + text : text;
    }

    private static String sizeTruncate(String str, int maxLen) {
        if (str.length() <= maxLen) {
            return str;
        }
        int ePos = str.lastIndexOf('E');
        String tail = ePos != -1 ? str.substring(ePos) : "";
        int headLen = str.length() - tail.length();
        int keepLen = Math.min(headLen, maxLen - tail.length());
        int start = str.startsWith("-") ? 1 : 0;
        if (keepLen < start + 1) {
            // no room even for one digit
            return str;
        }
        int dotPos = str.indexOf('.');
        if (dotPos == -1 || dotPos > headLen) {
            dotPos = headLen;
        }
        if (dotPos > keepLen) {
            // the integer part alone is too long: move to E notation and try again
            int exponent = (ePos != -1 ? Integer.parseInt(str.substring(ePos + 1)) : 0) + dotPos - start - 1;
            String digits = str.substring(start, headLen).replace(".", "").replaceAll("(?<=.)0+$", "");
            String mantissa = digits.substring(0, 1) + (digits.length() > 1 ? "." + digits.substring(1) : "");
            return sizeTruncate(str.substring(0, start) + mantissa + "E" + exponent, maxLen);
        }
        String head = str.substring(0, keepLen);
        if (head.endsWith(".")) {
            head = head.substring(0, head.length() - 1);
        }
        return head + tail;
    }
}
