/*
 * Click listener that drops clicks arriving within 800 ms of the last accepted one and passes the
 * rest to onSingleClick.
 */
package in.calvotia.dpay.utils;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 800;
    private long mLastClickTime = 0;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentClickTime= SystemClock.uptimeMillis();
        // With accepted clicks at 1000 and 1500 ms uptime, the second gets 500 < 800 and is
        // ignored. A click at 1900 gets 900 and runs, because ignored clicks never update
        // mLastClickTime.
        long elapsedTime=currentClickTime-mLastClickTime;
        if(elapsedTime<MIN_CLICK_INTERVAL)
            return;
        mLastClickTime=currentClickTime;
        onSingleClick(v);
    }
}
