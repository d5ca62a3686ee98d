package in.calvotia.dpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import in.calvotia.dpay.data.PreferenceStore;
import in.calvotia.dpay.data.remote.ApiClient;
import in.calvotia.dpay.data.remote.requests.LoginRequest;
import in.calvotia.dpay.ui.SplashActivity;
import in.calvotia.dpay.ui.home.HomeActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.ApiServer;

/**
 * Drives the app as a user would: the stand-in API server on loopback, typing, clicks, and waiting
 * on the main looper for the answers.
 */
public final class AppDriver {

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    static {
        // Before the app's first request: ApiClient reads the setting once, when it loads.
        try {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, ApiServer.start(0).baseUrl());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app's HTTP client's queue, once the setting above is in place. */
    private static final Dispatcher REQUESTS = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();

    /** Idles the main looper until the condition holds, for 10 s at most. */
    static void waitFor(BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
            met = condition.getAsBoolean();
        }
        assertTrue("condition not met in time", met);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks after a second has passed, as a user's pause between clicks does. */
    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id).getParent().getParent()).getError();
        return error == null ? null : error.toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The content of the SweetAlert dialog now showing, once one shows whose title is given. */
    static SweetAlertDialog dialog(String title) {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof SweetAlertDialog && dialog.isShowing()
                    && title.equals(((SweetAlertDialog) dialog).getTitleText());
        });
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Builds and resumes an activity, as Android does when it is started. */
    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * The activity that the given one started next, once it has, launched. The given one is
     * destroyed if it finished, as Android would.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        if (from.isFinishing() && CONTROLLERS.containsKey(from)) {
            CONTROLLERS.remove(from).close();
        }
        return launch(type, started[0]);
    }

    /** Recreates the activity, as a rotation does, and returns the new one. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T rotate(T activity) {
        ActivityController<T> controller = (ActivityController<T>) CONTROLLERS.remove(activity);
        controller.recreate();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Runs the main looper's tasks one by one, the clock moved to each, until the condition holds. */
    static void runTasksUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("condition not met", condition.getAsBoolean());
    }

    /** Waits until every request the app made has its answer, then runs the app's callbacks. */
    static void awaitReplies() {
        waitFor(() -> REQUESTS.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app at its launcher and lets the 2 s splash pass. */
    static SplashActivity openSplash() {
        SplashActivity splash = launch(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    static HomeActivity openHome() {
        return next(openSplash(), HomeActivity.class);
    }

    /** Stores the user as signed in, through the same call the sign-in screen makes. */
    static void signIn(String email, String password) throws IOException {
        PreferenceStore.setCurrentUser(null);
        PreferenceStore.setCurrentUser(ApiClient.getInstance().getWebService()
                .login(new LoginRequest(email, password)).execute().body().getUser());
    }
}
