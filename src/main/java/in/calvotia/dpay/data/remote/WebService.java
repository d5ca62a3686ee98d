/*
 * Declares the REST endpoints that Retrofit turns into Call objects. Each path is relative and
 * resolves against the client's base URL, so getOffers(7) requests the base followed by
 * users/7/offers. Request bodies go out and replies come back through the Gson converter. The
 * bearer header is added by the client's interceptor, not here.
 */
package in.calvotia.dpay.data.remote;

import com.google.gson.JsonObject;

import in.calvotia.dpay.data.remote.requests.LoginRequest;
import in.calvotia.dpay.data.remote.requests.SignupRequest;
import in.calvotia.dpay.data.remote.requests.UpdateProfileRequest;
import in.calvotia.dpay.data.remote.responses.OfferResponse;
import in.calvotia.dpay.data.remote.responses.OffersResponse;
import in.calvotia.dpay.data.remote.responses.SummaryResponse;
import in.calvotia.dpay.data.remote.responses.UserResponse;
import in.calvotia.dpay.data.remote.responses.WithdrawalsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WebService {

    @POST("users/register")
    Call<UserResponse> register(@Body SignupRequest signupRequest);

    @POST("users/auth/login")
    Call<UserResponse> login(@Body LoginRequest loginRequest);

    /**
     * Sends no body and returns the reply as a raw JSON object instead of a typed response.
     */
    @POST("users/auth/renew")
    Call<JsonObject> verifyToken();

    @GET("users/{userId}")
    Call<UserResponse> getProfile(@Path("userId") int userId);

    /**
     * Writes to the same path that getProfile reads, sending whatever UpdateProfileRequest
     * serialises to.
     */
    @PATCH("users/{userId}")
    Call<UserResponse> updateProfile(@Path("userId") int userId, @Body UpdateProfileRequest updateProfileRequest);

    @GET("users/{userId}/offers")
    Call<OffersResponse> getOffers(@Path("userId") int userId);

    @GET("users/{userId}/offers/{offerId}")
    Call<OfferResponse> getOfferDetails(@Path("userId") int userId, @Path("offerId") int offerId);

    @GET("users/{userId}/summary")
    Call<SummaryResponse> getSummary(@Path("userId") int userId);

    @GET("users/{userId}/withdrawals")
    Call<WithdrawalsResponse> getWithdrawals(@Path("userId") int userId);



}
