package in.calvotia.dpay;

import static in.calvotia.dpay.AppDriver.text;
import static org.junit.Assert.assertEquals;

import in.calvotia.dpay.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In a JVM of its own: DataRepository keeps a fetched summary for 3 minutes, so here the
 * dashboard's own fetch is the first.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void dashboardShowsTheServersSummary() throws Exception {
        AppDriver.signIn("asha@example.com", "secret123");
        HomeActivity home = AppDriver.openHome();
        AppDriver.waitFor(() -> text(home, R.id.total_clicks).equals("340"));
        assertEquals("12", text(home, R.id.todays_clicks));
        assertEquals("5200", text(home, R.id.tv_totla_earning));
        assertEquals("150", text(home, R.id.tv_todays_earning));
        assertEquals("3000", text(home, R.id.total_withdrawn_amount));
        assertEquals("2200", text(home, R.id.available_balance));
        assertEquals("41", text(home, R.id.total_conversions));
        assertEquals("2", text(home, R.id.todays_conversions));
    }
}
