/*
 * Shows the splash layout, waits 2000 ms, then picks the next screen. A logged-in user's profile
 * is fetched by the stored id and saved before HomeActivity opens; anyone else goes to
 * navigateToAuth. A failed or unsuccessful fetch leaves the user on the splash with an indefinite
 * Retry snackbar that repeats the fetch.
 */
package in.calvotia.dpay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import in.calvotia.dpay.R;
import in.calvotia.dpay.data.PreferenceStore;
import in.calvotia.dpay.data.remote.ApiClient;
import in.calvotia.dpay.data.remote.responses.ApiError;
import in.calvotia.dpay.data.remote.responses.UserResponse;
import in.calvotia.dpay.ui.core.BaseActivity;
import in.calvotia.dpay.ui.home.HomeActivity;
import in.calvotia.dpay.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    @BindView(R.id.main_frame_layout)
    RelativeLayout mainFrameLayout;
    Snackbar snackbar;
    /**
     * Created on the main thread during field initialisation, so the delayed task runs on the main
     * looper.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs the login check 2000 ms after creation, so the splash stays on screen at least that
        // long. Leaving the splash before then cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshUserProfile();
            }
        }, 2000);
    }

    private void refreshUserProfile() {
        if (PreferenceStore.isUserLoggedIn()) {
            showLoader("Authenticating...");
            // The id comes from the stored current user, so getCurrentUser must be non-null
            // whenever isUserLoggedIn is true.
            ApiClient.getInstance().getWebService().getProfile(PreferenceStore.getCurrentUser().getId()).enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // A splash left meanwhile (rotated, say) drops the reply; its successor asks
                    // again.
                    if (isDestroyed()) return;
                    // On success the body is taken as present, and the refreshed user replaces the
                    // stored one before Home opens.
                    if (response.isSuccessful()) {
                        PreferenceStore.setCurrentUser(response.body().getUser());
                        navigateToHome();
                    } else {
                        showRetryMessage();
                        // A non-2xx reply is parsed into an ApiError and its message is shown
                        // alongside the retry snackbar. A 401 here has also posted the
                        // unauthorised event from the client.
                        ApiError apiError = Utils.parseError(response);
                        showError(apiError.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    if (isDestroyed()) return;
                    handleHttpFailure(t);
                    showRetryMessage();
                }
            });
        } else {
            navigateToAuth();
        }
    }

    private void showRetryMessage() {
        // Each call builds a new snackbar and keeps it in the field, so the Retry action can
        // dismiss that instance before fetching again.
        snackbar = Snackbar
                .make(mainFrameLayout, "Unable to authenticate...", Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", view -> {
                    snackbar.dismiss();
                    refreshUserProfile();
                });

        snackbar.show();
    }


    private void navigateToHome() {
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        // finish removes the splash from the back stack, so pressing Back from Home does not
        // return here.
        finish();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable and message, including the 2000 ms check if
        // it has not run yet.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
