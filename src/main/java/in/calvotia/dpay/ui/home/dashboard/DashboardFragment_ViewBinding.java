/*
 * Fills DashboardFragment's eight statistic TextViews from views found by id in the given source
 * view, and nulls them all on unbind. These cover earnings, conversions and clicks (each as a
 * total and for today), the total withdrawn amount and the available balance. There is only the
 * two-argument constructor, so the caller supplies the fragment's root view.
 */
package in.calvotia.dpay.ui.home.dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.calvotia.dpay.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  @UiThread
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    target.tvTotalEarning = Utils.findRequiredViewAsType(source, R.id.tv_totla_earning, "field 'tvTotalEarning'", TextView.class);
    target.tvTodaysEarning = Utils.findRequiredViewAsType(source, R.id.tv_todays_earning, "field 'tvTodaysEarning'", TextView.class);
    target.tvTotalWithdrawnAmount = Utils.findRequiredViewAsType(source, R.id.total_withdrawn_amount, "field 'tvTotalWithdrawnAmount'", TextView.class);
    target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.available_balance, "field 'tvAvailableBalance'", TextView.class);
    target.tvTotalConversions = Utils.findRequiredViewAsType(source, R.id.total_conversions, "field 'tvTotalConversions'", TextView.class);
    target.tvTodaysConversions = Utils.findRequiredViewAsType(source, R.id.todays_conversions, "field 'tvTodaysConversions'", TextView.class);
    target.tvTotalClicks = Utils.findRequiredViewAsType(source, R.id.total_clicks, "field 'tvTotalClicks'", TextView.class);
    target.tvTodaysClicks = Utils.findRequiredViewAsType(source, R.id.todays_clicks, "field 'tvTodaysClicks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardFragment target = this.target;
    // Unbinding twice throws because the first call cleared target; after that, the fragment's
    // view fields are null and must not be read.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalEarning = null;
    target.tvTodaysEarning = null;
    target.tvTotalWithdrawnAmount = null;
    target.tvAvailableBalance = null;
    target.tvTotalConversions = null;
    target.tvTodaysConversions = null;
    target.tvTotalClicks = null;
    target.tvTodaysClicks = null;
  }
}
