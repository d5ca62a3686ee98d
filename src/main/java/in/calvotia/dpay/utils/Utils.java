package in.calvotia.dpay.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.calvotia.dpay.data.remote.ApiClient;
import in.calvotia.dpay.data.remote.responses.ApiError;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

public class Utils {

    private static Gson gson;

    /**
     * The one parser for the API and the stored user. Only fields marked @Expose are read and
     * written.
     */
    public static Gson getGsonParser() {
        if (gson == null) {
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }
        return gson;
    }

    /**
     * Reads the error envelope of a failed response with the API's own converter. A body that
     * can't be read gives an empty ApiError.
     */
    public static ApiError parseError(Response<?> response) {
        Converter<ResponseBody, ApiError> converter = ApiClient.getRetrofit()
                .responseBodyConverter(ApiError.class, new Annotation[0]);
        try {
            return converter.convert(response.errorBody());
        } catch (IOException e) {
            return new ApiError();
        }
    }
}
