/*
 * Carries a sign-in's email and password as the JSON body that SignInFragment and AppDriver send
 * to the login call.
 */
package in.calvotia.dpay.data.remote.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("email")
    @Expose
    String email;

    @SerializedName("password")
    @Expose
    String password;

    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
