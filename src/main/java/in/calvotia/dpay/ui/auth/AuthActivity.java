/*
 * Hosts the sign-in and sign-up fragments in one frame and switches between them as the fragments
 * report through their Listener callbacks. Sign-in shows first. Sign-up success returns to
 * sign-in. Login success opens the home screen and closes this one, passing on any "page" extra.
 */
package in.calvotia.dpay.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import in.calvotia.dpay.R;
import in.calvotia.dpay.ui.home.HomeActivity;

public class AuthActivity extends AppCompatActivity implements SignInFragment.Listener, SignUpFragment.Listener {

    private static final String TAG = AuthActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // Sign-in is attached on the first creation only; a recreated screen keeps the fragment
        // that was restored.
        if (savedInstanceState == null) {
            attachSigninFragment();
        }
    }

    private void attachSigninFragment() {
        replaceFragment(SignInFragment.newInstance());
    }

    private void attachSignupFragment() {
        replaceFragment(SignUpFragment.newInstance());
    }

    /**
     * Both fragment switches go through here, so they share the slide animations.
     * commitAllowingStateLoss lets a switch run even after the activity has saved its state, where
     * a plain commit would throw.
     */
    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_appear, R.anim.slide_away_disappear)
                .replace(R.id.frameLayout, fragment)
                .commitAllowingStateLoss();
    }

    private void goToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // The "page" extra is copied only when the intent that launched this screen carried one.
        String page = getIntent().getStringExtra("page");
        if (page != null) {
            intent.putExtra("page", page);
        }
        startActivity(intent);
        // Finishing removes the auth screen, so pressing back from home does not return to it.
        finish();
    }

    void setTitle(String title) {
        // With no action bar, getSupportActionBar returns null; the resulting exception is logged
        // instead of crashing.
        try {
            getSupportActionBar().setTitle(title);
        } catch (NullPointerException e) {
            Log.e(TAG, "setTitle: ", e);
        }
    }

    @Override
    public void onGoToSignup() {
        attachSignupFragment();
    }

    @Override
    public void onLoginSuccess() {
        goToHome();
    }

    @Override
    public void onBackToLogin() {
        attachSigninFragment();
    }

    @Override
    public void onSignupSuccess() {
        onBackToLogin();
    }
}
