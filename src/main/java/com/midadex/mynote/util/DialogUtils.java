/*
 * Builds and shows the app's dialogs. The bottom sheet methods form a chain of overloads, each
 * filling one default (cancelable true, then no dismiss listener) before the last one builds the
 * BottomSheetDialog. The alert methods build an AlertDialog with the app's alert style and a
 * positive and a negative button. The dialog shows a title only, a title plus a message, or a
 * custom view. The show methods build such a dialog and display it at once.
 */
package com.midadex.mynote.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.midadex.mynote.R;

public class DialogUtils {

    public static BottomSheetDialog createBottomSheet(Context context, View contentView) {
        return createCancelableBottomSheet(context, true, contentView);
    }

    public static BottomSheetDialog createCancelableBottomSheet(Context context, boolean cancelable, View contentView) {
        return createBottomSheetWithListener(context, cancelable, contentView, null);
    }

    public static BottomSheetDialog createBottomSheetWithListener(final Context context, boolean cancelable, View contentView, DialogInterface.OnDismissListener onDismissListener) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(contentView);
        // When false, the back key and touches outside the sheet no longer dismiss it.
        bottomSheetDialog.setCancelable(cancelable);
        // A null listener is skipped rather than passed, so no dismiss listener is installed.
        if (onDismissListener != null) bottomSheetDialog.setOnDismissListener(onDismissListener);
        return bottomSheetDialog;
    }

    public static AlertDialog createAlertDialogWithView(Context context, String okString, final DialogInterface.OnClickListener okListener, String cancelString, final DialogInterface.OnClickListener cancelListener, View contentView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        // AlertDialog buttons dismiss the dialog after calling their listener, and with a null
        // listener they just dismiss it. A null or empty label hides that button.
        builder.setPositiveButton(okString, okListener);
        builder.setNegativeButton(cancelString, cancelListener);
        // Only the custom view is set, so this dialog has no title or message text.
        builder.setView(contentView);
        return builder.create();
    }


    public static AlertDialog createAlertDialog(Context context, String messageText, String okString, final DialogInterface.OnClickListener okListener, String cancelString, final DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        // The message is used as the title, so it appears in the title area with no separate body
        // text.
        builder.setTitle(messageText);
        builder.setPositiveButton(okString, okListener);
        builder.setNegativeButton(cancelString, cancelListener);
        return builder.create();
    }

    public static AlertDialog createAlertDialogWithTitle(Context context, String title, String messageText, String okString, final DialogInterface.OnClickListener okListener, String cancelString, final DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(messageText);
        builder.setPositiveButton(okString, okListener);
        builder.setNegativeButton(cancelString, cancelListener);
        return builder.create();
    }

    /**
     * Must be called on the UI thread while the context's window is still valid.
     */
    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showAlertDialog(Context context, String messageText,
                                       String okString, final DialogInterface.OnClickListener okListener,
                                       String cancelString, final DialogInterface.OnClickListener cancelListener
    ) {
        showDialog(createAlertDialog(context, messageText,
                okString, okListener,
                cancelString, cancelListener));
    }

    public static void showAlertDialogWithTitle(Context context, String title, String messageText,
                                                String okString, final DialogInterface.OnClickListener okListener,
                                                String cancelString, final DialogInterface.OnClickListener cancelListener) {
         // Same as showAlertDialog, but with a separate title shown above the message.
         showDialog(createAlertDialogWithTitle(context, title, messageText,
                okString, okListener,
                cancelString, cancelListener));
    }
}
