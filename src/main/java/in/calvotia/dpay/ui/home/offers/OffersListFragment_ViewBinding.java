/*
 * Takes the fragment and the view it inflated, finds lv_offers and puts it in the fragment's
 * field, failing when it is missing or is not a ListView. A non-null target marks the binding as
 * live.
 */
package in.calvotia.dpay.ui.home.offers;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.calvotia.dpay.R;

/**
 * Binds the offers list from the fragment's view and clears it again on unbind.
 */
public class OffersListFragment_ViewBinding implements Unbinder {
  private OffersListFragment target;

  @UiThread
  public OffersListFragment_ViewBinding(OffersListFragment target, View source) {
    this.target = target;

    target.listViewOffers = Utils.findRequiredViewAsType(source, R.id.lv_offers, "field 'listViewOffers'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffersListFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewOffers = null;
  }
}
