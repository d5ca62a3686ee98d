package in.calvotia.dpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.calvotia.dpay.ui.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way Android would, under Robolectric, its host here: the manifest's launcher,
 * SplashActivity, with DpayApplication as the application, against the API server that the
 * dpay.api.url setting names. It lets the 2 s splash pass, follows the screens the app opens and
 * prints the one it reached with what it shows. It is no test and asserts nothing.
 * Run: mvn -q test -Dtest=AppStart -Ddpay.api.url=http://127.0.0.1:8080/apis/public/v1/
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("API server: " + System.getProperty("dpay.api.url", "(the default in ApiClient)"));
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits up to 10 s for the screens that the app opens in turn, network answers included.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
            Thread.sleep(10);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            if (!text.isEmpty() || textView.getHint() != null) {
                System.out.println("  " + (text.isEmpty() ? "[" + textView.getHint() + "]" : text));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
