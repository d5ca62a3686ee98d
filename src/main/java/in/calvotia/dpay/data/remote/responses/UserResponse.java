/*
 * Reply type shared by register, login, getProfile and updateProfile, with a User and an errors
 * object in its payload. The getters throw NullPointerException when data is null.
 */
package in.calvotia.dpay.data.remote.responses;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.calvotia.dpay.data.models.User;

public class UserResponse extends ApiResponse<UserResponse.Nested> {

    public User getUser() {
        return data.user;
    }
    public JsonObject getErrors() {
        return data.errors;
    }


    class Nested {

        @Expose
        @SerializedName("user")
        User user;

        @Expose
        @SerializedName("errors")
        JsonObject errors;
    }
}
