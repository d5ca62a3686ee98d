/*
 * Generic envelope for API replies: status and message strings, plus a data payload whose type
 * each subclass fixes and reads through its own getters.
 */
package in.calvotia.dpay.data.remote.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    @SerializedName("status")
    @Expose
    String status;

    @SerializedName("message")
    @Expose
    String message;

    @SerializedName("data")
    @Expose
    T data;


    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

}
