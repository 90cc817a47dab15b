/*
 * Static helpers for joining and splitting lists as strings, styling native ad templates, showing
 * toasts, reading device identifiers and showing the soft keyboard. joinWrapped pairs with
 * splitStrings and joinDoubles with splitToDoubles, so data stored as a string through one can be
 * read back with the other, within the limits noted on each.
 */
package com.midadex.mynote.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.midadex.mynote.MyApplication;
import com.midadex.mynote.R;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * Each Double is joined through its toString, so [1.5, 2.0] with ";" gives "1.5;2.0".
     */
    public static String joinDoubles(List<Double> numbers, String del) {
        return TextUtils.join(del, numbers);
    }

    /**
     * Wraps each item and joins with commas, so ["a","b"] with "'" gives "'a','b'"; a null wrap
     * joins the items as they are, and an item that itself holds a comma will split into two on
     * the way back.
     */
    public static String joinWrapped(List<String> list, String wrap) {
        List<String> cloneList = new ArrayList<>();
        for(String item: list) {
            String cloneItem = item;
            if (wrap != null) {
                cloneItem = wrap + cloneItem + wrap;
            }
            cloneList.add(cloneItem);
        }
        return TextUtils.join(",", cloneList);
    }

    public static List<Double> splitToDoubles(String input, String del) {
        List<Double> numbers = new ArrayList<>();
        // An empty input gives an empty list, while a null input throws NullPointerException.
        if (!input.isEmpty()) {
            // String.split takes del as a regular expression, so delimiters like "." or "|" must
            // be escaped.
            String[] values = input.split(del);
            for (int i = 0; i < values.length; i++) {
                try{
                    numbers.add(Double.parseDouble(values[i]));
                }catch (NumberFormatException ignored) {

                }
            }
        }
        return numbers;
    }

    public static List<String> splitStrings(String input, String removeWrap) {
        List<String> strings = new ArrayList<>();
        if (!input.isEmpty()) {
            String[] values = input.split(",");
            for (int i = 0; i < values.length; i++) {
                // Every occurrence of removeWrap is stripped, not only at the ends, so "'a','b'"
                // with "'" gives [a, b].
                strings.add(removeWrap != null ? values[i].replace(removeWrap, "") : values[i]);
            }
        }
        return strings;
    }

    public static NativeTemplateStyle buildAdStyle(Context context) {
        Typeface mediumFont = ResourcesCompat.getFont(context, R.font.medium);
        NativeTemplateStyle.Builder styles = new NativeTemplateStyle.Builder();
        styles.withPrimaryTextTypeface(mediumFont);
        styles.withSecondaryTextTypeface(mediumFont);
        styles.withTertiaryTextTypeface(mediumFont);
        styles.withCallToActionTextTypeface(mediumFont);
        styles.withPrimaryTextTypefaceColor(R.color.color_primary);
        styles.withSecondaryTextTypefaceColor(R.color.color_primary);
        styles.withTertiaryTextTypefaceColor(R.color.color_primary);
        return styles.build();
    }

    public static void showStyledToast(Context context, String msg) {
        int textColor = R.color.toast_text;
        int bgColor = R.color.toast_bg;
        showCustomToast(context, msg, textColor, bgColor, 0);
    }

    /**
     * The message goes inside white bold HTML, so any markup in msg is parsed along with it, and
     * the toast is always placed at the top.
     */
    public static void showCustomToast(Context context, String msg,int textColor, int bgColor, int gravity) {
        String htmlMsg = "<font color='#ffffff' ><b>" + msg + "</b></font>";
        Toast toast = Toast.makeText(context, Html.fromHtml(htmlMsg), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    /**
     * Uses the application context, so it can be called without an Activity at hand.
     */
    public static void showAppToast(String msg) {
        Context context = MyApplication.getContext();
        showStyledToast(context, msg);
    }

    /**
     * Returns "" when the lookup throws.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception e) {

        }
        return androidId;
    }

    public static String getDeviceName() {
        String deviceName = "";
        try {
            deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        }catch (Exception e) {

        }
        return deviceName;
    }

    /**
     * toggleSoftInput hides the keyboard if it is showing and shows it otherwise; failures are
     * only printed.
     */
    public static void toggleKeyboard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showKeyboardFor(Context context, View targetView) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is requested before toggling so that the keyboard opens for this view.
            targetView.requestFocus();
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String msg) {
        showToastWithDuration(context, msg,Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
