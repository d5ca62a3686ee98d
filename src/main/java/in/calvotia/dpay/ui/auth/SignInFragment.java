/*
 * Inflates the sign-in form, binds its views with ButterKnife and builds a validator that needs a
 * non-empty, well-formed email and a non-empty password. A login click validates, then sends the
 * typed credentials through the API client. On success it stores the user, hides the loader and
 * tells the host; on an error reply it shows the message parsed from the error body. The host
 * activity gets both login success and the switch to sign-up through Listener, which is taken in
 * onAttach and dropped in onDetach.
 */
package in.calvotia.dpay.ui.auth;

import android.content.Context;
import android.os.Bundle;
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

import in.calvotia.dpay.R;
import in.calvotia.dpay.data.PreferenceStore;
import in.calvotia.dpay.data.remote.ApiClient;
import in.calvotia.dpay.data.remote.requests.LoginRequest;
import in.calvotia.dpay.data.remote.responses.UserResponse;
import in.calvotia.dpay.ui.core.BaseFragment;
import in.calvotia.dpay.utils.OnSingleClickListener;
import in.calvotia.dpay.utils.Utils;
import in.calvotia.dpay.utils.textInputValidation.EmailRule;
import in.calvotia.dpay.utils.textInputValidation.Rule;
import in.calvotia.dpay.utils.textInputValidation.TextInputValidator;
import in.calvotia.dpay.utils.textInputValidation.TextNotEmptyRule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in with email and password; the returned user, with its auth token, becomes the stored
 * current user.
 */
public class SignInFragment extends BaseFragment {

    public static final String TAG = SignInFragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_new_register)
    Button btnNewRegister;
    @BindView(R.id.et_email)
    EditText editTextEmail;
    @BindView(R.id.et_password)
    EditText editTextPassword;
    /**
     * One TextNotEmptyRule instance, shared by the email and password checks.
     */
    Rule requiredField;
    TextInputValidator validator;
    private Listener mCallback;

    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so the bound EditTexts exist when the rules are attached to
        // them.
        requiredField = new TextNotEmptyRule("This field is required.");
        validator = new TextInputValidator.Builder()
                .addRule(editTextEmail, requiredField)
                .addRule(editTextEmail, new EmailRule("Invalid email address."))
                .addRule(editTextPassword, requiredField)
                .build();

        btnLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                validateAndLogin();
            }
        });

        btnNewRegister.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // mCallback is null between onDetach and the next onAttach, hence the check.
                if (mCallback != null) {
                    mCallback.onGoToSignup();
                }
            }
        });
    }

    private void validateAndLogin() {
        // Stops when any rule fails, so no request is sent.
        if (!validator.validate()) return;
        // Both values are taken as typed, without trimming.
        doLogin(new LoginRequest(editTextEmail.getText().toString(), editTextPassword.getText().toString()));
    }

    private void doLogin(LoginRequest request) {
        // Shown before the asynchronous call; of the branches below, only the success branch calls
        // hideLoader.
        showLoader("Signing in...");
        // enqueue returns at once; Retrofit on Android delivers the callback later on the main
        // thread, where the views may be touched.
        ApiClient.getInstance().getWebService().login(request).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // A screen that has gone meanwhile (rotated, say) drops the reply.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // The user is stored before onLoginSuccess, so whatever the host opens next
                    // already finds it.
                    PreferenceStore.setCurrentUser(response.body().getUser());
                    hideLoader();
                    // isAdded() held above, so the fragment is attached and onAttach has set
                    // mCallback.
                    mCallback.onLoginSuccess();
                } else {
                    // Non-2xx replies: parseError reads the message from the server's error body.
                    showError(Utils.parseError(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                if (!isAdded()) return;
                // Connection failures and timeouts go to the handler inherited from BaseFragment.
                handleHttpFailure(t);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement Listener; attaching to any other context throws.
        if (context instanceof SignInFragment.Listener) {
            mCallback = (SignInFragment.Listener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SignInFragment.Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to an activity it has left.
        mCallback = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view fields bound in onCreateView; a second unbind on the same binder throws.
        unbinder.unbind();
    }

    /**
     * onGoToSignup serves the register button; onLoginSuccess comes after the user is stored.
     */
    public interface Listener {
        void onGoToSignup();

        void onLoginSuccess();
    }
}
