/*
 * Fragment counterpart of BaseActivity's dialog helpers: it shows one blocking progress dialog at
 * a time, hides it before any Notifier dialog, and shows HTTP failures as an error dialog. Unlike
 * the activity, it does not register with EventBus. Every dialog is built from getContext(), so
 * these helpers are meant to run while the fragment is attached.
 */
package in.calvotia.dpay.ui.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class BaseFragment extends Fragment {
    public static final String TAG = BaseFragment.class.getSimpleName();
    private SweetAlertDialog pDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showLoader(String title) {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        if (title == null) {
            title = "Loading...";
        }
        // getContext() returns null once the fragment is detached, so a loader can only be built
        // while it is attached.
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText(title);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void hideLoader() {
        if (pDialog != null && pDialog.isShowing()) pDialog.hide();
    }

    public void showMessage(String message) {
        hideLoader();
        showMessage("", message);
    }

    public void showMessage(String title, String message) {
        hideLoader();
        Notifier.showMessage(getContext(), title, message);
    }

    public void showError(String message) {
        hideLoader();
        Notifier.showError(getContext(), message);
    }

    public void showSuccess(String message) {
        hideLoader();
        Notifier.showSuccess(getContext(), message);
    }

    public void handleHttpFailure(Throwable t) {
        Log.e(TAG, "handleHttpFailure: ", t);
        showError(!TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : "Something is wrong, " +
                "check your internet connection");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is dismissed after super.onDestroy and the reference dropped, so the dialog
        // does not outlive the fragment.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
