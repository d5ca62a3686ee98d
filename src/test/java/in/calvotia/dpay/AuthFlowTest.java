/*
 * Robolectric tests walk the signed-out path from the splash screen to the sign-in and sign-up
 * forms and on to Home. A @Before step clears the stored user so every test starts signed out.
 * openSignIn reaches the sign-in screen by letting the splash's wait run out, and fillSignUp
 * builds on it to fill the whole register form, with only the email, phone and passwords chosen by
 * the caller. Tests then click, read field errors and dialogs found by title, and check
 * PreferenceStore for who is signed in. Results that depend on the server, such as a taken email
 * or a wrong password, are read from the server's messages in those dialogs and fields.
 */
package in.calvotia.dpay;

import static in.calvotia.dpay.AppDriver.click;
import static in.calvotia.dpay.AppDriver.dialog;
import static in.calvotia.dpay.AppDriver.error;
import static in.calvotia.dpay.AppDriver.next;
import static in.calvotia.dpay.AppDriver.shown;
import static in.calvotia.dpay.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import in.calvotia.dpay.data.PreferenceStore;
import in.calvotia.dpay.ui.SplashActivity;
import in.calvotia.dpay.ui.auth.AuthActivity;
import in.calvotia.dpay.ui.home.HomeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {

    @Before
    public void signOut() {
        // Without a current user the splash goes to sign-in rather than Home, and openSignIn
        // relies on that.
        PreferenceStore.setCurrentUser(null);
    }

    private AuthActivity openSignIn() {
        SplashActivity splash = AppDriver.launch(SplashActivity.class, null);
        // 1900 ms is just short of the two-second wait, so nothing may have started yet; peek
        // leaves the queue untouched for the check that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The last 100 ms brings the total to 2000 ms, when the sign-in screen must open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return next(splash, AuthActivity.class);
    }

    /**
     * The fixed names and address pass the form rules, so the caller's four values decide which
     * rules fail. Nothing is submitted here, so the caller can still change fields and choose how
     * to click.
     */
    private AuthActivity fillSignUp(String email, String phone, String password, String confirm) {
        AuthActivity auth = openSignIn();
        click(auth, R.id.btn_new_register);
        type(auth, R.id.et_first_name, "Ravi");
        type(auth, R.id.et_last_name, "Kumar");
        type(auth, R.id.et_phone, phone);
        type(auth, R.id.et_email, email);
        type(auth, R.id.et_password, password);
        type(auth, R.id.et_password_confirm, confirm);
        type(auth, R.id.et_address, "Pune");
        return auth;
    }

    @Test
    public void splashOpensSignInAfterTwoSecondsWhenNobodyIsLoggedIn() {
        // Back within the two seconds leaves the app, and nothing opens afterwards.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // One second in, halfway through the splash's wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // Two more seconds take the clock to 3 s, past the 2 s mark at which the splash would have
        // opened sign-in, so a null next activity shows the pending launch was dropped along with
        // the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // A new splash after that still reaches sign-in normally.
        AuthActivity auth = openSignIn();
        assertTrue(shown(auth, R.id.btn_login));
    }

    @Test
    public void signInAndSignUpSwitch() {
        AuthActivity auth = openSignIn();
        click(auth, R.id.btn_new_register);
        assertTrue(shown(auth, R.id.btn_register));
        assertFalse(shown(auth, R.id.btn_login));
        click(auth, R.id.btn_back_to_login);
        assertTrue(shown(auth, R.id.btn_login));
        assertFalse(shown(auth, R.id.btn_register));
    }

    @Test
    public void signUpThenSignInWithTheNewAccount() {
        // A new email, a ten-digit phone and matching passwords of at least six characters pass
        // every local rule, so the request reaches the server.
        AuthActivity auth = fillSignUp("ravi@example.com", "9123456780", "pass1234", "pass1234");
        click(auth, R.id.btn_register);
        // Confirming the success dialog and letting the looper run returns the screen to the
        // sign-in form; registering alone does not sign the user in.
        dialog("Registered").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(auth, R.id.btn_login));
        assertFalse(PreferenceStore.isUserLoggedIn());

        // The sign-in form uses the same email and password field ids as the register form.
        type(auth, R.id.et_email, "ravi@example.com");
        type(auth, R.id.et_password, "pass1234");
        click(auth, R.id.btn_login);
        HomeActivity home = next(auth, HomeActivity.class);
        // The stored user is the account just created, whose first name came from fillSignUp.
        assertEquals("Ravi", PreferenceStore.getCurrentUser().getFirstName());
        assertTrue(PreferenceStore.isUserLoggedIn());
        assertEquals("Dashboard", AppDriver.text(home, R.id.tv_title_home));
    }

    @Test
    public void rotationKeepsTheFormShownAndTheOldScreenDropsItsReply() {
        AuthActivity auth = fillSignUp("meena@example.com", "9123456781", "pass1234", "pass1234");
        // The register request is sent from this screen, and the screen is rotated before its
        // reply arrives.
        auth.findViewById(R.id.btn_register).performClick();
        auth = AppDriver.rotate(auth);
        AppDriver.awaitReplies();
        // After a successful register the form returns to sign-in, as in the test above. Here the
        // rotated screen still shows the register button and keeps the typed email, so the reply
        // was not acted on.
        assertTrue(shown(auth, R.id.btn_register));
        assertEquals("meena@example.com", AppDriver.text(auth, R.id.et_email));

        click(auth, R.id.btn_back_to_login);
        type(auth, R.id.et_email, "meena@example.com");
        type(auth, R.id.et_password, "pass1234");
        // The register request above created this account, so the sign-in would succeed; because
        // the reply lands after rotation, the new screen stays on sign-in instead of opening Home.
        auth.findViewById(R.id.btn_login).performClick();
        auth = AppDriver.rotate(auth);
        AppDriver.awaitReplies();
        assertTrue(shown(auth, R.id.btn_login));
    }

    @Test
    public void signInRefusesAnEmptyEmailThenShowsTheServersMessageForAWrongPassword() {
        AuthActivity auth = openSignIn();
        type(auth, R.id.et_password, "whatever");
        click(auth, R.id.btn_login);
        // The required rule catches the empty email on the device, and the absence of a dialog
        // means no server error came back.
        assertEquals("This field is required.", error(auth, R.id.et_email));
        assertNull(ShadowDialog.getLatestDialog());

        type(auth, R.id.et_email, "asha@example.com");
        click(auth, R.id.btn_login);
        // With an email typed, the local error clears and the request goes out. The server's
        // refusal shows in the dialog rather than on a field, and no screen opens.
        assertNull(error(auth, R.id.et_email));
        assertEquals("These credentials do not match our records.", dialog("Oops...").getContentText());
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertFalse(PreferenceStore.isUserLoggedIn());
    }

    @Test
    public void signUpRulesRunBeforeAnythingIsSent() {
        // Every field but the last name breaks a rule: letters in the phone, an email without @, a
        // three-character password and a confirmation that differs by one letter. The single space
        // replaces Ravi, so the required rule sees only whitespace in the first name.
        AuthActivity auth = fillSignUp("not-an-email", "12ab", "abc", "abd");
        type(auth, R.id.et_first_name, " ");
        click(auth, R.id.btn_register);
        // Each field stops at its first failing rule, and every field is checked.
        assertEquals("This field is required.", error(auth, R.id.et_first_name));
        // 12ab fails the numeric check, so the length rule is never reached for it.
        assertEquals("Invalid Phone number", error(auth, R.id.et_phone));
        assertEquals("Invalid email address.", error(auth, R.id.et_email));
        assertEquals("Minimum 6 characters required", error(auth, R.id.et_password));
        assertEquals("Passwords do not match.", error(auth, R.id.et_password_confirm));
        assertNull(error(auth, R.id.et_last_name));
        assertNull(ShadowDialog.getLatestDialog());

        // An all-digit 123 now passes the numeric rule and fails the 10-digit minimum, which shows
        // the order of the phone's rules.
        type(auth, R.id.et_phone, "123");
        type(auth, R.id.et_first_name, "Ravi");
        click(auth, R.id.btn_register);
        assertNull(error(auth, R.id.et_first_name));
        assertEquals("phone number must have min 10 digits", error(auth, R.id.et_phone));
        // Any remaining field error still blocks sending, so no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signUpShowsTheServersFieldErrorsOnTheForm() {
        AuthActivity auth = fillSignUp("asha@example.com", "9123456780", "pass1234", "pass1234");
        click(auth, R.id.btn_register);
        assertEquals("The given data was invalid.", dialog("Oops...").getContentText());
        // The server's per-field errors are placed on the matching inputs; fields it did not name
        // stay clear.
        assertEquals("The email has already been taken.", error(auth, R.id.et_email));
        assertNull(error(auth, R.id.et_phone));
    }
}
