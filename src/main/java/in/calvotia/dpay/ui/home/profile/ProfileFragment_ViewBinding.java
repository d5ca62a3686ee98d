/*
 * Fills ProfileFragment's nine bound view fields from a view tree and clears them again;
 * ProfileFragment keeps it as the Unbinder that ButterKnife.bind returns.
 */
package in.calvotia.dpay.ui.home.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.calvotia.dpay.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.actionLogout = Utils.findRequiredViewAsType(source, R.id.action_logout, "field 'actionLogout'", Button.class);
    target.actionEditProfile = Utils.findRequiredViewAsType(source, R.id.action_edit_profile, "field 'actionEditProfile'", Button.class);
    target.actionSave = Utils.findRequiredViewAsType(source, R.id.action_save, "field 'actionSave'", Button.class);
    target.frameLayoutSaveProfile = Utils.findRequiredViewAsType(source, R.id.frame_save_profile, "field 'frameLayoutSaveProfile'", FrameLayout.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of silently
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionLogout = null;
    target.actionEditProfile = null;
    target.actionSave = null;
    target.frameLayoutSaveProfile = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etAddress = null;
  }
}
