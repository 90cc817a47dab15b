/*
 * Converts calculator expressions between plain symbols (ASCII digits, '.', '/', '*', '-') and the
 * forms used by the device locale and the app's strings. The constructor fills one map from each
 * plain symbol to its localized form. localize replaces every key with its value, and delocalize
 * replaces every value with its key, both by whole-string replacement.
 */
package com.midadex.mynote.calc.parser;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.midadex.mynote.R;

import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleSymbols {
    private final Map<String, String> symbolMap = new HashMap<>();

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LocaleSymbols(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;

        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(locale);
        char zeroDigit = formatSymbols.getZeroDigit();

        symbolMap.put(".", String.valueOf(formatSymbols.getDecimalSeparator()));

        for (int i = 0; i <= 9; i++) {
            // Localized digits are found by offset from the locale's zero digit, so i = 7 maps "7"
            // to the char zeroDigit + 7; this relies on the locale's ten digits being consecutive
            // chars.
            symbolMap.put(Integer.toString(i), String.valueOf((char) (zeroDigit + i)));
        }

        symbolMap.put("/", context.getString(R.string.op_div));
        symbolMap.put("*", context.getString(R.string.op_mul));
        symbolMap.put("-", context.getString(R.string.op_minus));
    }

    public String localize(String expression) {
        // HashMap iteration order is not fixed, so the replacements run in no set order.
        for (Map.Entry<String, String> entry : symbolMap.entrySet()) {
            expression = expression.replace(entry.getKey(), entry.getValue());
        }

        return expression;
    }

    public String delocalize(String expression) {
        for (Map.Entry<String, String> entry : symbolMap.entrySet()) {
            expression = expression.replace(entry.getValue(), entry.getKey());
        }

        return expression;
    }
}
