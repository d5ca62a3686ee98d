/*
 * Checks the input rules and the click throttle on their own, without any screen; Robolectric
 * supplies the EditText, the View and a clock the test can move.
 */
package in.calvotia.dpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import in.calvotia.dpay.utils.OnSingleClickListener;
import in.calvotia.dpay.utils.textInputValidation.MobileRule;
import in.calvotia.dpay.utils.textInputValidation.TextEqualsRule;
import in.calvotia.dpay.utils.textInputValidation.TextMinLengthRule;
import in.calvotia.dpay.utils.textInputValidation.TextNumericRule;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void textRules() {
        // Empty text passes the numeric rule; a required rule must come first.
        assertTrue(new TextNumericRule("").isValid(""));
        assertFalse(new TextNumericRule("").isValid("12a"));
        // Spaces count toward a minimum length.
        assertTrue(new TextMinLengthRule(3, "").isValid("  1"));

        EditText password = new EditText(RuntimeEnvironment.getApplication());
        // The rule reads the password field's text at each check, not when it is built, so the
        // later setText calls count; the comparison is case-sensitive.
        TextEqualsRule matches = new TextEqualsRule(password, "");
        password.setText("Secret");
        assertTrue(matches.isValid("Secret"));
        password.setText("secret");
        assertFalse(matches.isValid("Secret"));
    }

    @Test
    public void mobileRuleWantsExactlyTenDigits() {
        // Unlike the numeric rule, this rule fails on empty text, as well as on nine or eleven
        // digits or any non-digit.
        MobileRule mobile = new MobileRule("");
        assertTrue(mobile.isValid("9876543210"));
        assertFalse(mobile.isValid("987654321"));
        assertFalse(mobile.isValid("98765432101"));
        assertFalse(mobile.isValid("98765x3210"));
        assertFalse(mobile.isValid(""));
    }

    @Test
    public void singleClickListenerDropsClicksWithin800msOfTheLastAcceptedOne() {
        int[] clicks = {0};
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clicks[0]++;
            }
        });
        // This puts the uptime at exactly 1000 ms whatever it started at, so the offsets below are
        // exact.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000 - SystemClock.uptimeMillis()));
        button.performClick();
        assertEquals(1, clicks[0]);
        // At 1500 ms the click comes 500 ms after the accepted one, so it is dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        button.performClick();
        assertEquals(1, clicks[0]);
        // At 1799 ms the gap from the last accepted click at 1000 ms is 799 ms, because the
        // dropped click at 1500 ms did not restart the window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(299));
        button.performClick();
        assertEquals(1, clicks[0]);
        // At 1800 ms the gap is exactly 800 ms, which counts as outside the window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        button.performClick();
        assertEquals(2, clicks[0]);
    }
}
