/*
 * Finds the splash activity's main_frame_layout view and stores it in the activity's field,
 * failing when the view is missing or is not a RelativeLayout; unbind clears the field again.
 */
package in.calvotia.dpay.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.calvotia.dpay.R;

/**
 * Binds the splash screen's root layout, where the retry snackbar is shown.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // With no view given, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mainFrameLayout = Utils.findRequiredViewAsType(source, R.id.main_frame_layout, "field 'mainFrameLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainFrameLayout = null;
  }
}
