/*
 * Binds SignInFragment's login and register buttons and its email and password fields to views by
 * id, and clears them again on unbind. Each binding object serves one fragment, and unbind can run
 * only once.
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

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  @UiThread
  public SignInFragment_ViewBinding(SignInFragment target, View source) {
    this.target = target;

    // Each lookup fails if the view with that id is absent or of another type; the quoted field
    // name goes into that error.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.btnNewRegister = Utils.findRequiredViewAsType(source, R.id.btn_new_register, "field 'btnNewRegister'", Button.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'editTextEmail'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'editTextPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of repeating the
    // work.
    this.target = null;

    target.btnLogin = null;
    target.btnNewRegister = null;
    target.editTextEmail = null;
    target.editTextPassword = null;
  }
}
