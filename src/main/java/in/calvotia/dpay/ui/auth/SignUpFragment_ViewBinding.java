/*
 * Connects SignUpFragment's seven input fields and two buttons to their views by id, and clears
 * them on unbind. Creating it fills every field at once, so the fragment's listeners and
 * validation rules that read those fields must be set up afterwards. Unbinding is allowed once per
 * binding.
 */
package in.calvotia.dpay.ui.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.calvotia.dpay.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  @UiThread
  public SignUpFragment_ViewBinding(SignUpFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or names a view of another
    // type, and the field name goes into the message.
    target.editTextFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'editTextFirstName'", EditText.class);
    target.editTextLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'editTextLastName'", EditText.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'editTextPhone'", EditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'editTextEmail'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'editTextPassword'", EditText.class);
    target.editTextPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'editTextPasswordConfirm'", EditText.class);
    target.editTextAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'editTextAddress'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.btnBackToLogin = Utils.findRequiredViewAsType(source, R.id.btn_back_to_login, "field 'btnBackToLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw "Bindings already cleared." rather
    // than run again.
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views that have been torn down.
    target.editTextFirstName = null;
    target.editTextLastName = null;
    target.editTextPhone = null;
    target.editTextEmail = null;
    target.editTextPassword = null;
    target.editTextPasswordConfirm = null;
    target.editTextAddress = null;
    target.btnRegister = null;
    target.btnBackToLogin = null;
  }
}
