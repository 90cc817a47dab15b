/*
 * Formats numbers for display using the number and currency styles held by the application
 * instance. formatNumber turns a pattern key into a locale's currency formatter, then strips the
 * symbol and sign, leaving only digits and separators. formatCurrencyWithSymbol puts a sign and
 * the app's currency symbol back in the configured order. formatNumberString regroups a plain
 * decimal string with US-style thousands commas.
 */
package com.midadex.mynote.util;

import android.content.Context;
import android.util.Log;

import com.midadex.mynote.MyApplication;
import com.midadex.mynote.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

public class NumberUtils {

    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    public static String formatCurrency(double m){
        return formatNumber(m, getAppInstance().getNumberFormat());
    }
    public static String formatNumber(double m, String format){
        // Zero short-circuits to "0", without the decimals the formatter would add.
        if (m == 0){
            return "0";
        }
        NumberFormat numberFormat = getCurrencyFormat(format);
        String str = numberFormat.format(m);
        if (format.equals("# ###.##")) {
            str = str.replace(",", ".");
        }

        // Cuts every non-digit run at both ends, such as a symbol, sign, brackets or spaces. With
        // the US key, -1234.5 becomes "1,234.50", so the result is never signed.
        return str.replaceAll("^\\D+|\\D+$", "");
    }

    public static String formatCurrencyWithSymbol(double m){
        String formattedValue =  formatNumber(m, getAppInstance().getNumberFormat());
        String currencySymbol = getAppInstance().getCurrencySymbol();
        String signPrefix = "";
        if (m < 0) {
            signPrefix = "-";
        }
        String result = "";
        // Only the keys below place the sign first; any other key puts the symbol before the sign,
        // as in "$-1,234.50".
        switch (getAppInstance().getCurrencyFormat()){
            case "-# $":
                result = signPrefix + formattedValue + " " + currencySymbol;
                break;
            case "-#$":
                result = signPrefix + formattedValue + currencySymbol;
                break;
            case "-$#":
                result = signPrefix + currencySymbol + formattedValue;
                break;
            default:
                result = currencySymbol + signPrefix +  formattedValue;
                break;
        }
        return result;
    }

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static int randomInt(int min, int max){
        Random random = new Random();
        // Both bounds are inclusive, so (1, 6) gives 1 to 6; max must be at least min, or nextInt
        // throws.
        return random.nextInt((max - min) + 1) + min;
    }

    public static MyApplication getAppInstance(){
        return MyApplication.getInstance();
    }

    public static NumberFormat getCurrencyFormat(String format){
        switch (format){
            case "#.###":
                return NumberFormat.getCurrencyInstance(new Locale("vi", "VN"));
            case "#.###,##":
                return NumberFormat.getCurrencyInstance(new Locale("de", "DE"));
            // Both space-grouped keys use the Polish formatter, and formatNumber swaps commas to
            // dots for the dot variant. Unknown keys fall back to US.
            case "# ###,##":
                return NumberFormat.getCurrencyInstance(new Locale("pl", "PL"));
            case "# ###.##":
                return NumberFormat.getCurrencyInstance(new Locale("pl", "PL"));
            default:
                return NumberFormat.getCurrencyInstance(Locale.US);

        }
    }

    public static String formatDouble(double m){
        return formatNumberString(String.valueOf(m));
    }
    public static String formatNumberString(String m) {
        String decimalstr = "";
        long beforeDecimal = 0;
        Log.d("NumberUtils", "value 0:" + m);
        // Grouping commas are removed and the app's minus string is turned into "-" so that
        // BigDecimal can parse the text; any other text makes BigDecimal throw.
        m = m.replaceAll(",", "");
        Context context = MyApplication.getContext();
        m = m.replace(context.getString(R.string.op_minus), "-");
        Log.d("NumberUtils", "value 1:" + m);
        DecimalFormat formatter
                = new DecimalFormat("#,###", new DecimalFormatSymbols(Locale.US));
        BigDecimal bigDecimal = new BigDecimal(m);
        Log.d("NumberUtils", "bigDecimal:" + bigDecimal);
        beforeDecimal = bigDecimal.longValue();
        BigDecimal newBigDecimal = bigDecimal.subtract(new BigDecimal(bigDecimal.longValue()));
        // longValue truncates toward zero, so the fraction keeps the input's sign. "-0.5" needs
        // two characters cut to reach ".5", while "0.5" needs only one. A zero fraction adds
        // nothing, so "5.0" gives "5".
        if (bigDecimal.subtract(new BigDecimal(bigDecimal.longValue())).compareTo(BigDecimal.ZERO) == -1) {
            decimalstr = newBigDecimal.toPlainString().substring(2);
        } else if (bigDecimal.subtract(new BigDecimal(bigDecimal.longValue())).compareTo(BigDecimal.ZERO) == 1) {
            decimalstr = newBigDecimal.toPlainString().substring(1);
        }

        // Between -1 and 0 the integer part is 0 and carries no sign, so the minus is put back.
        return (beforeDecimal == 0 && bigDecimal.signum() < 0 ? "-" : "") + formatter.format(beforeDecimal) + decimalstr;
    }
}
