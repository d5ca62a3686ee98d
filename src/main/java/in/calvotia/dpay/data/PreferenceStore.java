/*
 * Persists the signed-in user, its auth token and a per-install device id in the app's private
 * SharedPreferences, reached through the application instance. The user is stored as Gson JSON and
 * rebuilt on every read. The token is kept under its own key and decides whether someone is logged
 * in.
 */
package in.calvotia.dpay.data;

import android.content.Context;
import android.content.SharedPreferences;

import in.calvotia.dpay.DpayApplication;
import in.calvotia.dpay.data.models.User;
import in.calvotia.dpay.utils.Utils;

import java.util.UUID;

public class PreferenceStore {
    private static SharedPreferences sharedPref;
    private static User currentUser;
    private static String deviceUUID;

    private static final String PREF_CURRENT_USER = "pref.user.active";
    private static final String PREF_USER_AUTH_TOKEN = "pref.user.auth.token";
    private static final String PREF_DEVICE_UUID = "pref.device.uuid";

    public static User getCurrentUser() {
        // With no stored user, the "{}" default parses to a User with default field values, not
        // null.
        String userJson = getSharedPreferences().getString(PREF_CURRENT_USER, "{}");
        return Utils.getGsonParser().fromJson(userJson, User.class);
    }

    /**
     * Null signs out: the token becomes empty and the user JSON is reset to "{}".
     */
    public static void setCurrentUser(User user) {
        if (user != null) {
            setUserAuthToken(user.getAuthToken());
            getSharedPreferences().edit().putString(PREF_CURRENT_USER, Utils.getGsonParser().toJson(user)).apply();
        } else {
            setUserAuthToken("");
            getSharedPreferences().edit().putString(PREF_CURRENT_USER, "{}").apply();
        }
    }

    public static String getUserAuthToken() {
        return getSharedPreferences().getString(PREF_USER_AUTH_TOKEN, "");
    }

    private static void setUserAuthToken(String authToken) {
        getSharedPreferences().edit().putString(PREF_USER_AUTH_TOKEN, authToken).apply();
    }

    public static boolean isUserLoggedIn() {
        return !getUserAuthToken().isEmpty();
    }

    public static String getDeviceUUID(Context context) {
        deviceUUID = getSharedPreferences().getString(PREF_DEVICE_UUID, "");
        if (deviceUUID.isEmpty()) {
            // Created once and reused: 32 hex characters, the random UUID without its dashes.
            deviceUUID = UUID.randomUUID().toString().replace("-", "");
            getSharedPreferences().edit().putString(PREF_DEVICE_UUID, deviceUUID).apply();
        }
        return deviceUUID;
    }

    private static SharedPreferences getSharedPreferences() {
        // Needs DpayApplication.onCreate to have run first, or getInstance returns null.
        if (sharedPref == null)
            sharedPref = DpayApplication.getInstance().getSharedPreferences(DpayApplication.PACKAGE_NAME, Context.MODE_PRIVATE);
        return sharedPref;
    }
}
