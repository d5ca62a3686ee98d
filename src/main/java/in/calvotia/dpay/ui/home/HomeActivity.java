/*
 * Home screen where a bottom navigation bar swaps one of three fragments (dashboard, offers,
 * profile) into a single container and sets the header text to match. Each tab tap creates a fresh
 * fragment instance and replaces the current one with a slide animation. The activity is the
 * listener for all three fragments, and onUserLoggedOut sends the user to the auth screen through
 * BaseActivity's navigateToAuth.
 */
package in.calvotia.dpay.ui.home;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.calvotia.dpay.R;
import in.calvotia.dpay.ui.core.BaseActivity;
import in.calvotia.dpay.ui.home.dashboard.DashboardFragment;
import in.calvotia.dpay.ui.home.offers.OffersListFragment;
import in.calvotia.dpay.ui.home.profile.ProfileFragment;

public class HomeActivity extends BaseActivity implements DashboardFragment.Listener, OffersListFragment.Listener, ProfileFragment.Listener {
    @BindView(R.id.tv_title_home)
    public TextView mTvTitle;
    @BindView(R.id.navigation)
    public BottomNavigationView mBottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and the listener and the title below rely on them.
        ButterKnife.bind(this);

        mBottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The dashboard is attached on the first create only, so the first tab is shown at start; a
        // recreated screen keeps the restored tab, its fragment and its title.
        if (savedInstanceState == null) {
            attachDashboardFragment();
        }
    }

    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_dashboard:
                attachDashboardFragment();
                return true;
            case R.id.navigation_offers:
                attachOffersListFragment();
                return true;
            case R.id.navigation_profile:
                attachProfileFragment();
                return true;
        }
        // Unknown item ids return false, so the bar does not mark that item as selected.
        return false;
    };

    private void attachDashboardFragment() {
        replaceFragment(DashboardFragment.newInstance());
        changeTitle("Dashboard");
    }

    private void attachOffersListFragment() {
        replaceFragment(OffersListFragment.newInstance());
        changeTitle("Your Offers");
    }

    private void attachProfileFragment() {
        replaceFragment(ProfileFragment.newInstance());
        changeTitle("Profile");
    }

    private void changeTitle(String title) {
        mTvTitle.setText(title);
    }

    private void replaceFragment(Fragment f) {
        getSupportFragmentManager()
                .beginTransaction().setCustomAnimations(R.anim.slide_in_appear, R.anim.slide_away_disappear)
                .replace(R.id.frame_container_home, f)
                .commitAllowingStateLoss();
    }

    @Override
    public void onUserLoggedOut() {
        navigateToAuth();
    }

    @Override
    public void onFromDashboardFrag() {
    }

    @Override
    public void onFromOffersFrag() {
    }
}
