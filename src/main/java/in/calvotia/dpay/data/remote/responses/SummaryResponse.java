/*
 * Reply type for the user summary, whose payload holds a Summary and an errors object. Both
 * getters dereference data and fail with NullPointerException if the reply carried none.
 */
package in.calvotia.dpay.data.remote.responses;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.calvotia.dpay.data.models.Summary;

public class SummaryResponse extends ApiResponse<SummaryResponse.Nested> {

    public Summary getSummary() {
        return data.summary;
    }

    public JsonObject getErrors() {
        return data.errors;
    }


    class Nested {

        @Expose
        @SerializedName("summary")
        Summary summary;

        @Expose
        @SerializedName("errors")
        JsonObject errors;
    }
}
