package in.calvotia.dpay.data.remote.responses;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api response whose data is a raw JSON object.
 */
public class ApiError extends ApiResponse<JsonObject> {

    /**
     * data as an org.json object, for the forms that read field errors from it. It is null when
     * the body had no "data" field.
     */
    public JSONObject getData() {
        if (data == null) return null;
        try {
            return new JSONObject(data.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * data prints as raw JSON. It is null when the body had no "data" field.
     */
    @Override
    public String toString() {
        return "ApiError{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
