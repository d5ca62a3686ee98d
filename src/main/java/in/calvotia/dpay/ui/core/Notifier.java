/*
 * Static helpers that each build and show a new SweetAlertDialog on the given context: a plain
 * message with an optional title, an error with a fixed "Oops..." title, or a success with a fixed
 * "Good job!" title. Nothing is kept, so repeated calls show separate dialogs.
 */
package in.calvotia.dpay.ui.core;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class Notifier {
    public static void showMessage(Context context, String text) {
        showMessage(context, "", text);
    }

    public static void showMessage(Context context,String title, String text) {
        new SweetAlertDialog(context)
                .setTitleText(title)
                .setContentText(text)
                .show();
    }

    public static void showError(Context context, String text) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText(text)
                .show();
    }

    public static void showSuccess(Context context, String text) {
        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Good job!")
                .setContentText(text)
                .show();
    }
}
