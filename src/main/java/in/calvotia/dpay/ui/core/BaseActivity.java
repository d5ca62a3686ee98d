/*
 * Base screen with shared dialog helpers: it shows one blocking progress dialog at a time, hides
 * it before each Notifier message, error or success dialog, and turns HTTP failures into an error
 * dialog. It registers with the default EventBus in onCreate and unregisters in onDestroy. A
 * UserUnauthorisedEvent received while the screen exists therefore opens AuthActivity and finishes
 * this screen.
 */
package in.calvotia.dpay.ui.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import in.calvotia.dpay.events.UserUnauthorisedEvent;
import in.calvotia.dpay.ui.auth.AuthActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {
    public static final String TAG = BaseActivity.class.getSimpleName();
    private SweetAlertDialog pDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    public void showLoader(String title) {
        // Any earlier loader is dismissed first, so a second call never leaves an untracked dialog
        // on screen.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        if (title == null) {
            title = "Loading...";
        }
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText(title);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void hideLoader() {
        // This only hides the dialog; it stays in pDialog until the next showLoader or onDestroy
        // dismisses it.
        if (pDialog != null && pDialog.isShowing()) pDialog.hide();
    }

    public void showMessage(String message) {
        hideLoader();
        showMessage("", message);
    }

    public void showMessage(String title, String message) {
        hideLoader();
        Notifier.showMessage(this, title, message);
    }

    public void showError(String message) {
        hideLoader();
        Notifier.showError(this, message);
    }

    public void showSuccess(String message) {
        hideLoader();
        Notifier.showSuccess(this, message);
    }

    public void handleHttpFailure(Throwable t) {
        Log.e(TAG, "handleHttpFailure: ", t);
        // A null or empty throwable message falls back to a fixed connection hint.
        showError(!TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : "Something is wrong, " +
                "check your internet connection");
    }

    /**
     * MAIN delivery runs the navigation on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserUnauthorisedEvent event) {
        navigateToAuth();
    }

    public void navigateToAuth() {
        Intent intent = new Intent(this, AuthActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
