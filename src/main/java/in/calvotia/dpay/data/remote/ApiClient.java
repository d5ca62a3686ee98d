/*
 * Builds one Retrofit instance when the class loads, over an OkHttp client whose auth interceptor
 * adds the stored bearer token and reports HTTP 401 replies. It also hands out a lazily created
 * singleton that holds the WebService proxy made from that instance. Callers make requests through
 * getInstance().getWebService(), or use getRetrofit() for the shared instance itself. Because the
 * Retrofit field is static, the base URL and the client are fixed the first time the class is
 * touched.
 */
package in.calvotia.dpay.data.remote;

import android.os.Handler;
import android.os.Looper;

import in.calvotia.dpay.data.PreferenceStore;
import in.calvotia.dpay.events.UserUnauthorisedEvent;
import in.calvotia.dpay.utils.Utils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * System property that points the app at another API server (a stand-in on this machine, say).
     */
    public static final String BASE_URL_PROPERTY = "dpay.api.url";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ApiClient apiClient;
    private WebService webService;

    /**
     * Initialised once when the class loads, so setting the dpay.api.url property later has no
     * effect. The default base URL ends in a slash so that relative endpoint paths resolve beneath
     * it.
     */
    private static final Retrofit retrofit = new Retrofit
            .Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://app.sample-host.example/apis/public/v1/"))
            .client(getHTTPClient())
            // Callbacks run on the main thread, as Retrofit does on a device; on a plain JVM (as
            // under Robolectric) it would call back on OkHttp's threads.
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create(Utils.getGsonParser()))
            .build();


    private ApiClient() {
        webService = retrofit.create(WebService.class);
    }

    public static ApiClient getInstance() {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Interceptors run in the order they are added: logging first, then the auth step that adds
     * the header and watches for 401.
     */
    private static OkHttpClient getHTTPClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.interceptors().add(getLoggingInterceptor());
        httpClient.interceptors().add(getAuthInterceptor());
        return httpClient.build();
    }

    private static HttpLoggingInterceptor getLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor pass traffic through without logging anything.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        return logging;
    }

    private static Interceptor getAuthInterceptor() {

        return chain -> {
            Request original = chain.request();
            Request request = original;
            // The header is added only while a user is logged in; otherwise the request goes out
            // unchanged.
            if (PreferenceStore.isUserLoggedIn()) {
                Request.Builder requestBuilder = original.newBuilder()
                        .method(original.method(), original.body())
                        .addHeader("Authorization", "Bearer " + PreferenceStore.getUserAuthToken());
                request = requestBuilder.build();
            }
            Response response = chain.proceed(request);

            // Any 401, including one from the login call, posts an event on the default bus from
            // the thread running the call. The response is still returned unchanged to the caller.
            if (response.code() == 401) {
                EventBus.getDefault().post(new UserUnauthorisedEvent());
            }

            return response;

        };

    }

    public WebService getWebService() {
        return webService;
    }
}
