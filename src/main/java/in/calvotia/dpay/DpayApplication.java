/*
 * Keeps a static reference to the running Application so code without a Context, such as
 * preference storage, can reach it after onCreate.
 */
package in.calvotia.dpay;

import android.app.Application;

public class DpayApplication extends Application {

    public static final String PACKAGE_NAME = DpayApplication.class.getPackage().getName();
    private static final String TAG = DpayApplication.class.getSimpleName();
    private static DpayApplication instance;

    public static DpayApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
