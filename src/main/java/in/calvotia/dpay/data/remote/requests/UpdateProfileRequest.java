/*
 * Builds the profile part of a request body: the setters fill first name, last name, phone and
 * address, which go out under the snake_case keys shown. SignupRequest extends it with email and
 * password.
 */
package in.calvotia.dpay.data.remote.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateProfileRequest {

    @SerializedName("first_name")
    @Expose
    String firstName;

    @SerializedName("last_name")
    @Expose
    String lastName;

    @SerializedName("phone")
    @Expose
    String phone;

    @SerializedName("address")
    @Expose
    String address;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
