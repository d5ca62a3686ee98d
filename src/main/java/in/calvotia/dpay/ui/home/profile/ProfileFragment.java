/*
 * Shows the stored user's profile in read-only fields and lets the user edit, validate and save
 * it, or log out. refreshView fills the fields from PreferenceStore, and toggleEditable switches
 * between read-only and edit mode using the edit button's label. On Save, validateAndUpdate checks
 * the fields and builds an UpdateProfileRequest. makeUpdateProfileRequest then sends it through
 * Retrofit and either stores the returned user or shows the server's errors. Logout clears the
 * stored user and tells the hosting activity through Listener.
 */
package in.calvotia.dpay.ui.home.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import in.calvotia.dpay.R;
import in.calvotia.dpay.data.PreferenceStore;
import in.calvotia.dpay.data.models.User;
import in.calvotia.dpay.data.remote.ApiClient;
import in.calvotia.dpay.data.remote.requests.UpdateProfileRequest;
import in.calvotia.dpay.data.remote.responses.ApiError;
import in.calvotia.dpay.data.remote.responses.UserResponse;
import in.calvotia.dpay.ui.core.BaseFragment;
import in.calvotia.dpay.utils.OnSingleClickListener;
import in.calvotia.dpay.utils.Utils;
import in.calvotia.dpay.utils.textInputValidation.Rule;
import in.calvotia.dpay.utils.textInputValidation.TextInputValidator;
import in.calvotia.dpay.utils.textInputValidation.TextMaxLengthRule;
import in.calvotia.dpay.utils.textInputValidation.TextMinLengthRule;
import in.calvotia.dpay.utils.textInputValidation.TextNotEmptyRule;
import in.calvotia.dpay.utils.textInputValidation.TextNumericRule;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment {

    public static final String TAG = "ProfileFragment";
    /**
     * These fields are filled by ButterKnife in onCreateView and set back to null by
     * unbinder.unbind() in onDestroy.
     */
    @BindView(R.id.action_logout) Button actionLogout;
    @BindView(R.id.action_edit_profile) Button actionEditProfile;
    @BindView(R.id.action_save) Button actionSave;
    @BindView(R.id.frame_save_profile) FrameLayout frameLayoutSaveProfile;
    @BindView(R.id.et_first_name) EditText etFirstName;
    @BindView(R.id.et_last_name) EditText etLastName;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.et_email) EditText etEmail;
    @BindView(R.id.et_address) EditText etAddress;
    /**
     * One TextNotEmptyRule instance is shared by four fields; it holds only its error text, so it
     * keeps no state between fields.
     */
    Rule requiredField;
    TextInputValidator validator;
    /**
     * Set in onAttach from the host context and cleared in onDetach; showLogoutPrompt calls it.
     */
    private Listener mListener;
    private Unbinder unbinder;

    public ProfileFragment() {}

    /**
     * The arguments Bundle is empty; nothing in this class reads it.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_profile, container, false);
        // Binding must happen here, before onViewCreated, because every step there uses the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects a stored user: if PreferenceStore returns null, refreshView throws on
        // user.getFirstName().
        refreshView();
        requiredField = new TextNotEmptyRule("This field is required.");
        // Each field stops at its first failing rule. For a phone value of "12345", the rules run
        // in order: it is non-empty and digits only, then fails the minimum, so only "phone number
        // must have min 10 digits" is shown. Email gets no rules.
        validator = new TextInputValidator.Builder()
                .addRule(etFirstName, requiredField)
                .addRule(etLastName, requiredField)
                .addRule(etPhone, requiredField)
                .addRule(etPhone, new TextNumericRule("Invalid Phone number"))
                .addRule(etPhone, new TextMinLengthRule(10, "phone number must have min 10 digits"))
                .addRule(etPhone, new TextMaxLengthRule(10, "phone number must have max 10 digits"))
                .addRule(etAddress, requiredField)
                .build();
        actionEditProfile.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toggleEditable();
            }
        });

        actionLogout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLogoutPrompt();
            }
        });

        actionSave.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                validateAndUpdate();
            }
        });
    }

    /**
     * Nothing is sent unless every field passes validation; email is not part of the request.
     */
    private void validateAndUpdate() {
        if (!validator.validate()) return;
        UpdateProfileRequest request = new UpdateProfileRequest();
        request.setFirstName(etFirstName.getText().toString());
        request.setLastName(etLastName.getText().toString());
        request.setPhone(etPhone.getText().toString());
        request.setAddress(etAddress.getText().toString());
        makeUpdateProfileRequest(request);
    }

    /**
     * The user id comes from the stored user, so a user must still be stored here. The loader
     * stays up until showSuccess hides it or an error is shown.
     */
    private void makeUpdateProfileRequest(UpdateProfileRequest request) {
        showLoader("Updating...");
        ApiClient.getInstance().getWebService()
                .updateProfile(PreferenceStore.getCurrentUser().getId(), request)
                .enqueue(new Callback<UserResponse>() {
                    @Override
                    public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                        if (response.isSuccessful()) {
                            // The server's returned user replaces the stored one, and showSuccess
                            // then reads it back through refreshView. A screen that has gone
                            // meanwhile (another tab, say) only stores it.
                            PreferenceStore.setCurrentUser(response.body().getUser());
                            if (isAdded()) showSuccess();
                        } else if (isAdded()) {
                            ApiError error = Utils.parseError(response);
                            JSONObject data = error.getData();
                            // Field errors are applied only when the error data holds an "errors"
                            // object, such as {"errors":{"phone":["..."]}}. The general message is
                            // shown either way.
                            if (data != null && data.has("errors")) {
                                setErrors(data);
                            }
                            showError(error.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UserResponse> call, Throwable t) {
                        Log.e(TAG, "onFailure: ", t);
                        // The failure is logged even when the fragment is gone; only the UI update
                        // is skipped.
                        if (!isAdded()) return;
                        String message;
                        // A Throwable with a null or empty message falls back to the fixed
                        // connection hint.
                        if (!TextUtils.isEmpty(t.getMessage())) {
                            message = t.getMessage();
                        } else {
                            message = "Something is wrong, please check your internet connection";
                        }
                        showError(message);
                    }
                });
    }

    /**
     * Order matters: refreshView shows the values now in PreferenceStore, then toggleEditable
     * flips from edit mode, where the Save frame was visible, back to read-only.
     */
    private void showSuccess() {
        hideLoader();
        refreshView();
        toggleEditable();
        new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Profile Updated")
                .setContentText("Your profile has been updated successfully")
                .setConfirmText("ok")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                }).show();
    }

    /**
     * Only first_name and phone are mapped, each showing the first message of its array. A
     * JSONException, for example when first_name is not an array, skips phone as well.
     */
    private void setErrors(JSONObject data) {
        Log.d(TAG, "setErrors: " + data);
        try {
            JSONObject errors = data.getJSONObject("errors");
            if (errors.has("first_name")) {
                // Assumes the EditText sits two levels below its TextInputLayout, the same layout
                // shape TextInputValidator relies on.
                TextInputLayout textInputLayout = (TextInputLayout) etFirstName.getParent().getParent();
                textInputLayout.setError(errors.getJSONArray("first_name").getString(0));
            }
            if(errors.has("phone")){
                TextInputLayout textInputLayout = (TextInputLayout) etPhone.getParent().getParent();
                textInputLayout.setError(errors.getJSONArray("phone").getString(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Email is filled from the stored user too, although toggleEditable never enables it.
     */
    private void refreshView() {
        User user = PreferenceStore.getCurrentUser();
        etFirstName.setText(user.getFirstName());
        etLastName.setText(user.getLastName());
        etEmail.setText(user.getEmail());
        etPhone.setText(user.getPhone());
        etAddress.setText(user.getAddress());
    }

    /**
     * The mode is read from the button label. "Edit Profile" enters edit mode and "Cancel" leaves
     * it. Any other label leaves the button and Save frame unchanged but still disables all four
     * fields.
     */
    private void toggleEditable() {
        boolean editable = false;
        if (actionEditProfile.getText().toString().equals("Edit Profile")) {
            actionEditProfile.setText("Cancel");
            frameLayoutSaveProfile.setVisibility(View.VISIBLE);
            editable = true;
        } else if (actionEditProfile.getText().toString().equals("Cancel")) {
            actionEditProfile.setText("Edit Profile");
            frameLayoutSaveProfile.setVisibility(View.GONE);
        }
        etFirstName.setEnabled(editable);
        etLastName.setEnabled(editable);
        etPhone.setEnabled(editable);
        etAddress.setEnabled(editable);
    }

    /**
     * Confirming clears the stored user before notifying the host, so the host sees a logged-out
     * state.
     */
    private void showLogoutPrompt() {
        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("You will be logged out!")
                .setConfirmText("Understood")
                .setCancelText("Cancel")
                .setConfirmClickListener(sweetAlertDialog -> {
                    PreferenceStore.setCurrentUser(null);
                    mListener.onUserLoggedOut();
                    sweetAlertDialog.dismissWithAnimation();
                })
                .show();
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Listener fails fast here with a RuntimeException.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ProfileFragment.Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings, setting every bound view field to null.
        unbinder.unbind();
    }

    /**
     * Implemented by the hosting activity to react after the stored user is cleared on logout.
     */
    public interface Listener {
        void onUserLoggedOut();
    }


}
