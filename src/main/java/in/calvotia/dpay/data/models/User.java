/*
 * Holds a user as the API returns it, with fields filled by Gson under snake_case JSON keys such
 * as auth_token and first_name. It offers only getters, so a User stays as parsed.
 */
package in.calvotia.dpay.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * ApiTest passes this id into the profile, offer-detail and withdrawal calls.
     */
    @SerializedName("id")
    @Expose
    int id;

    /**
     * Credential for later calls; ApiTest expects a profile call to get 401 once the stored user
     * is cleared.
     */
    @SerializedName("auth_token")
    @Expose
    String authToken;

    @SerializedName("first_name")
    @Expose
    String firstName;

    @SerializedName("last_name")
    @Expose
    String lastName;

    @SerializedName("email")
    @Expose
    String email;

    @SerializedName("phone")
    @Expose
    String phone;

    @SerializedName("address")
    @Expose
    String address;

    public int getId() {
        return id;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
