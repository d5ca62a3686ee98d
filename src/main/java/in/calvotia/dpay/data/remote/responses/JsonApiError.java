package in.calvotia.dpay.data.remote.responses;

import com.google.gson.JsonObject;

/**
 * Api response whose data is a raw JSON object.
 */
public class JsonApiError extends ApiResponse<JsonObject> {

    /**
     * data prints as raw JSON. It is null when the body had no "data" field.
     */
    @Override
    public String toString() {
        return "JsonApiError{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
