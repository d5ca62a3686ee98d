/*
 * Collects registration details, checks them locally and sends them to the server as a signup
 * request. Views are bound in onCreateView, then onViewCreated builds the validation rules over
 * them; the rules run when register is tapped. Only a passing form becomes a SignupRequest. The
 * reply either shows a success dialog, whose confirm tells the host to go back to sign-in, or puts
 * server field errors under the inputs and shows the message. The host activity is held as a
 * Listener from attach to detach.
 */
package in.calvotia.dpay.ui.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import in.calvotia.dpay.R;
import in.calvotia.dpay.data.remote.ApiClient;
import in.calvotia.dpay.data.remote.requests.SignupRequest;
import in.calvotia.dpay.data.remote.responses.ApiError;
import in.calvotia.dpay.data.remote.responses.UserResponse;
import in.calvotia.dpay.ui.core.BaseFragment;
import in.calvotia.dpay.utils.OnSingleClickListener;
import in.calvotia.dpay.utils.Utils;
import in.calvotia.dpay.utils.textInputValidation.EmailRule;
import in.calvotia.dpay.utils.textInputValidation.Rule;
import in.calvotia.dpay.utils.textInputValidation.TextEqualsRule;
import in.calvotia.dpay.utils.textInputValidation.TextInputValidator;
import in.calvotia.dpay.utils.textInputValidation.TextMaxLengthRule;
import in.calvotia.dpay.utils.textInputValidation.TextMinLengthRule;
import in.calvotia.dpay.utils.textInputValidation.TextNotEmptyRule;
import in.calvotia.dpay.utils.textInputValidation.TextNumericRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpFragment extends BaseFragment {

    public static final String TAG = SignUpFragment.class.getSimpleName();
    Unbinder unbinder;
    HashMap<String, List<String>> districtsMap;
    ArrayList<String> statesArrayList;
    @BindView(R.id.et_first_name)
    EditText editTextFirstName;
    @BindView(R.id.et_last_name)
    EditText editTextLastName;
    @BindView(R.id.et_phone)
    EditText editTextPhone;
    @BindView(R.id.et_email)
    EditText editTextEmail;
    @BindView(R.id.et_password)
    EditText editTextPassword;
    /**
     * One rule instance is shared by every required field.
     */
    Rule requiredField;
    Rule validEmail;
    Rule passwordsMatch;
    TextInputValidator validator;
    @BindView(R.id.et_password_confirm)
    EditText editTextPasswordConfirm;
    @BindView(R.id.et_address)
    EditText editTextAddress;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_back_to_login)
    Button btnBackToLogin;
    private Listener mCallback;

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rules are created here rather than where the fields are declared, because passwordsMatch
        // needs the already bound password view.
        requiredField = new TextNotEmptyRule("This field is required.");
        validEmail = new EmailRule("Invalid email address.");
        passwordsMatch = new TextEqualsRule(editTextPassword, "Passwords do not match.");
        // All rules added for one field apply to it. Phone gets both a minimum and a maximum
        // length of 10, so only exactly 10 digits pass: "98765" fails the minimum and an 11-digit
        // number fails the maximum. Password must be 6 to 25 characters. The confirmation is only
        // compared with the password field's text.
        validator = new TextInputValidator.Builder()
                .addRule(editTextFirstName, requiredField)
                .addRule(editTextLastName, requiredField)
                .addRule(editTextPhone, requiredField)
                .addRule(editTextPhone, new TextNumericRule("Invalid Phone number"))
                .addRule(editTextPhone, new TextMinLengthRule(10, "phone number must have min 10 digits"))
                .addRule(editTextPhone, new TextMaxLengthRule(10, "phone number must have max 10 digits"))
                .addRule(editTextEmail, requiredField)
                .addRule(editTextEmail, validEmail)
                .addRule(editTextPassword, requiredField)
                .addRule(editTextPassword, new TextMinLengthRule(6, "Minimum 6 characters required"))
                .addRule(editTextPassword, new TextMaxLengthRule(25, "Maximum 25 characters allowed"))
                .addRule(editTextPasswordConfirm, passwordsMatch)
                .addRule(editTextAddress, requiredField)
                .build();

        btnRegister.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                validateAndRegister();
            }
        });

        btnBackToLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The callback is null once the fragment is detached, so the tap then does
                // nothing.
                if (mCallback != null) {
                    mCallback.onBackToLogin();
                }
            }
        });

    }

    private void validateAndRegister() {
        // A form failing any rule sends nothing.
        if (!validator.validate()) return;
        SignupRequest request = new SignupRequest();
        request.setFirstName(editTextFirstName.getText().toString());
        request.setLastName(editTextLastName.getText().toString());
        request.setPhone(editTextPhone.getText().toString());
        request.setEmail(editTextEmail.getText().toString());
        // The confirmation field is not sent; it only served the match rule.
        request.setPassword(editTextPassword.getText().toString());
        request.setAddress(editTextAddress.getText().toString());
        doSignup(request);
    }

    private void doSignup(SignupRequest request) {
        showLoader("Creating your account");
        // Retrofit delivers these callbacks on the Android main thread, so they can touch views
        // directly once the fragment is confirmed to be still added.
        ApiClient.getInstance().getWebService().register(request).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // A screen that has gone meanwhile (rotated, say) has no form or dialog to show.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    showSignupSuccess();
                } else {
                    // A non-2xx reply has its error body parsed into an ApiError. Field errors are
                    // set only when its data holds an "errors" key, but the general message is
                    // shown in every case.
                    ApiError error = Utils.parseError(response);
                    JSONObject data = error.getData();
                    if (data != null) {
                        if (data.has("errors")) {
                            setErrors(data);
                        }
                    }
                    showError(error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!isAdded()) return;
                // This fallback is used when the throwable has no message; TextUtils.isEmpty
                // treats null and "" alike.
                String message = "Something is wrong with your internet connection";
                if (!TextUtils.isEmpty(t.getMessage())) {
                    message = t.getMessage();
                }
                showError(message);
            }
        });
    }

    /**
     * Expects data like {"errors": {"email": ["msg", ...]}} and shows the first message under each
     * of first_name, email, phone and password. Other keys, such as last_name or address, are
     * ignored. Each EditText must sit two levels inside a TextInputLayout for the cast to hold. A
     * JSONException, for example a value that is not an array, stops at that key and leaves the
     * later fields unmarked.
     */
    private void setErrors(JSONObject data) {
        Log.d(TAG, "setErrors: " + data);
        try {
            data = data.getJSONObject("errors");
            if (data.has("first_name")) {
                ((TextInputLayout) editTextFirstName.getParent().getParent()).setError(data.getJSONArray("first_name").getString(0));
            }
            if (data.has("email")) {
                ((TextInputLayout) editTextEmail.getParent().getParent()).setError(data.getJSONArray("email").getString(0));
            }
            if (data.has("phone")) {
                ((TextInputLayout) editTextPhone.getParent().getParent()).setError(data.getJSONArray("phone").getString(0));
            }
            if (data.has("password")) {
                ((TextInputLayout) editTextPassword.getParent().getParent()).setError(data.getJSONArray("password").getString(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showSignupSuccess() {
        new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Registered")
                .setContentText("Your account has been created successfully.\nPleases wait while we activate it.")
                .setConfirmText("ok")
                .setConfirmClickListener(sDialog -> {
                    // Confirm dismisses the dialog first, then asks the host to return to sign-in.
                    sDialog.dismissWithAnimation();
                    if (mCallback != null) {
                        mCallback.onSignupSuccess();
                    }
                })
                .show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Hosts must implement Listener; any other host fails at attach time.
        if (context instanceof SignUpFragment.Listener) {
            mCallback = (SignUpFragment.Listener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SignUpFragment.Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps callbacks from reaching a host the fragment has left, which
        // is why every use checks for null.
        mCallback = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound views; each binding can be unbound only once.
        unbinder.unbind();
    }

    /**
     * Implemented by the host to switch screens, either back to sign-in or after an account is
     * created.
     */
    public interface Listener {
        void onBackToLogin();

        void onSignupSuccess();
    }
}
