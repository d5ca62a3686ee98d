/*
 * Robolectric tests of the signed-in app: the splash's automatic sign-in, Home's tabs, the offers
 * list, profile editing and logging out. Before each test AppDriver signs in a known account, so a
 * user and a token are stored. Some tests change the server behind the app's back through
 * ApiClient's web service, either by editing the profile or by logging in again so the stored
 * token stops working. They then check that the app takes up the server's copy, or that it answers
 * a 401 by showing the message and going to sign-in. Replies that arrive after a rotation are
 * checked in two ways: the old screen must drop them, yet they must still update the stored user.
 */
package in.calvotia.dpay;

import static in.calvotia.dpay.AppDriver.click;
import static in.calvotia.dpay.AppDriver.dialog;
import static in.calvotia.dpay.AppDriver.error;
import static in.calvotia.dpay.AppDriver.next;
import static in.calvotia.dpay.AppDriver.openHome;
import static in.calvotia.dpay.AppDriver.openSplash;
import static in.calvotia.dpay.AppDriver.shown;
import static in.calvotia.dpay.AppDriver.text;
import static in.calvotia.dpay.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import in.calvotia.dpay.data.PreferenceStore;
import in.calvotia.dpay.data.remote.ApiClient;
import in.calvotia.dpay.data.remote.requests.LoginRequest;
import in.calvotia.dpay.data.remote.requests.UpdateProfileRequest;
import in.calvotia.dpay.ui.SplashActivity;
import in.calvotia.dpay.ui.auth.AuthActivity;
import in.calvotia.dpay.ui.home.HomeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

    @Before
    public void signIn() throws Exception {
        AppDriver.signIn("asha@example.com", "secret123");
    }

    /** Signs in again behind the app's back: the server issues a new token and the stored one fails. */
    private static void expireStoredToken() throws Exception {
        // Only the server sees this login; its reply, with the new token, is thrown away here, so
        // the app keeps the old token.
        ApiClient.getInstance().getWebService().login(new LoginRequest("asha@example.com", "secret123")).execute();
    }

    @Test
    public void splashStoresTheServersCopyOfTheUserAndOpensHome() throws Exception {
        // The name is changed on the server only, so the stored user keeps the old name until the
        // app fetches it again.
        UpdateProfileRequest edit = new UpdateProfileRequest();
        edit.setFirstName("Asha Devi");
        ApiClient.getInstance().getWebService().updateProfile(PreferenceStore.getCurrentUser().getId(), edit).execute();
        assertNotEquals("Asha Devi", PreferenceStore.getCurrentUser().getFirstName());

        HomeActivity home = openHome();
        // Opening Home replaced the stored user with the server's copy.
        assertEquals("Asha Devi", PreferenceStore.getCurrentUser().getFirstName());
        assertEquals("Dashboard", text(home, R.id.tv_title_home));

        // Rotated while it authenticates: the old splash drops its reply, the new one goes on.
        SplashActivity splash = AppDriver.launch(SplashActivity.class, null);
        // Up to the moment its request is out, with the loader showing.
        AppDriver.runTasksUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        // The first splash is rotated with its request in flight, so its reply reaches a destroyed
        // screen.
        SplashActivity rotated = AppDriver.rotate(splash);
        AppDriver.awaitReplies();
        // The old splash must not have started Home.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Two seconds matches the splash's wait seen in the sign-in tests; after it, the rotated
        // splash must open Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(rotated, HomeActivity.class);
    }

    @Test
    public void splashShowsTheServersMessageOnAnHttpErrorAndRetryRepeatsTheRequest() throws Exception {
        expireStoredToken();
        SplashActivity splash = openSplash();
        // The server's 401 message is shown as it comes, and a snackbar offers a retry.
        assertEquals("Unauthenticated.", dialog("Oops...").getContentText());
        assertEquals("Unable to authenticate...", text(splash, com.google.android.material.R.id.snackbar_text));
        // A 401 sends the user to sign-in.
        AppDriver.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the sign-in intent off the queue, so the next check sees
        // only what the retry starts.
        assertEquals(AuthActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Signing in again stores a valid token, so the retry from the snackbar succeeds and opens
        // Home.
        AppDriver.signIn("asha@example.com", "secret123");
        click(splash, com.google.android.material.R.id.snackbar_action);
        next(splash, HomeActivity.class);
    }

    @Test
    public void bottomNavigationSwitchesTabsAndTitle() {
        HomeActivity home = openHome();
        assertTrue(shown(home, R.id.tv_totla_earning));
        // Each tab sets its own title. The edit-profile action belongs to the profile tab and is
        // hidden again on the dashboard.
        click(home, R.id.navigation_offers);
        assertEquals("Your Offers", text(home, R.id.tv_title_home));
        assertTrue(shown(home, R.id.lv_offers));
        click(home, R.id.navigation_profile);
        assertEquals("Profile", text(home, R.id.tv_title_home));
        assertTrue(shown(home, R.id.action_edit_profile));
        click(home, R.id.navigation_dashboard);
        assertEquals("Dashboard", text(home, R.id.tv_title_home));
        assertFalse(shown(home, R.id.action_edit_profile));
    }

    @Test
    public void offersShowOneRowPerOfferWithItsSharingUrl() {
        HomeActivity home = openHome();
        click(home, R.id.navigation_offers);
        ListView list = home.findViewById(R.id.lv_offers);
        // Offers load in the background, so the test waits for both rows rather than reading an
        // empty adapter.
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 2);
        ListAdapter rows = list.getAdapter();
        // Each row's item is the full sharing URL, Constants.BASE_URL followed by the offer's
        // sharing path, in the server's order.
        assertEquals(Constants.BASE_URL + "share/101/u1", rows.getItem(0));
        assertEquals(Constants.BASE_URL + "share/102/u1", rows.getItem(1));
    }

    @Test
    public void a401WhileHomeIsOpenShowsTheErrorAndSendsToSignIn() throws Exception {
        HomeActivity home = openHome();
        // The token is made invalid after Home is open, so the offers request on the tab switch is
        // the first to get a 401.
        expireStoredToken();
        click(home, R.id.navigation_offers);
        assertEquals("Unauthenticated.", dialog("Oops...").getContentText());
        next(home, AuthActivity.class);
    }

    @Test
    public void profileEditSavesAndShowsTheServersUser() {
        HomeActivity home = openHome();
        click(home, R.id.navigation_profile);
        assertEquals("asha@example.com", text(home, R.id.et_email));
        // Profile fields are read-only until edit mode. In edit mode the button reads Cancel and
        // the email field stays disabled.
        assertFalse(home.findViewById(R.id.et_first_name).isEnabled());
        click(home, R.id.action_edit_profile);
        assertEquals("Cancel", text(home, R.id.action_edit_profile));
        assertTrue(home.findViewById(R.id.et_first_name).isEnabled());
        assertFalse(home.findViewById(R.id.et_email).isEnabled());

        type(home, R.id.et_first_name, "Asha Rani");
        // A successful save writes the server's user into the store and the form, then leaves edit
        // mode: the label goes back to Edit Profile, the save bar is hidden and the fields are
        // disabled.
        click(home, R.id.action_save);
        dialog("Profile Updated");
        assertEquals("Asha Rani", PreferenceStore.getCurrentUser().getFirstName());
        assertEquals("Asha Rani", text(home, R.id.et_first_name));
        assertEquals("Edit Profile", text(home, R.id.action_edit_profile));
        assertFalse(shown(home, R.id.frame_save_profile));
        assertFalse(home.findViewById(R.id.et_first_name).isEnabled());

        // A reply that comes after the screen is gone still updates the stored user.
        click(home, R.id.action_edit_profile);
        type(home, R.id.et_last_name, "Verma");
        // The save is sent and the screen rotated at once, so the reply arrives for a screen that
        // no longer exists.
        home.findViewById(R.id.action_save).performClick();
        AppDriver.rotate(home);
        AppDriver.awaitReplies();
        // The stored user still takes the new last name even though that screen is gone.
        assertEquals("Verma", PreferenceStore.getCurrentUser().getLastName());
    }

    @Test
    public void profileShowsTheServersFieldErrorsOnTheForm() {
        HomeActivity home = openHome();
        click(home, R.id.navigation_profile);
        click(home, R.id.action_edit_profile);
        // Devanagari digits pass the form's numeric rule; the server wants 0-9.
        type(home, R.id.et_phone, "९८७६५४३२१०");
        click(home, R.id.action_save);
        // The server's general message goes to the dialog, and its phone error goes onto the phone
        // field.
        assertEquals("The given data was invalid.", dialog("Oops...").getContentText());
        assertEquals("The phone must be 10 digits.", error(home, R.id.et_phone));
        // A refused save leaves the stored phone as it was.
        assertEquals("9876543210", PreferenceStore.getCurrentUser().getPhone());
    }

    @Test
    public void logOutClearsTheUserAndOpensSignIn() {
        HomeActivity home = openHome();
        click(home, R.id.navigation_profile);
        click(home, R.id.action_logout);
        SweetAlertDialog prompt = dialog("Are you sure?");
        // Showing the confirmation does not sign the user out; only its confirm button clears the
        // user.
        assertTrue(PreferenceStore.isUserLoggedIn());
        prompt.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertFalse(PreferenceStore.isUserLoggedIn());
        next(home, AuthActivity.class);
    }
}
