/*
 * Runs the app's Retrofit API client, under Robolectric, against the local ApiServer that
 * AppDriver starts on loopback, signing in as a fixed user before each test. The class subscribes
 * itself to EventBus for user-unauthorised, summary-fetched and offer-fetched events and records
 * them in arrival order, so tests can check what the client and the repository posted. The tests
 * cover the authorization header and 401 handling, error-body parsing, the offer, withdrawal,
 * device-UUID and token calls, and the three-minute summary cache.
 */
package in.calvotia.dpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import in.calvotia.dpay.data.DataRepository;
import in.calvotia.dpay.data.PreferenceStore;
import in.calvotia.dpay.data.remote.ApiClient;
import in.calvotia.dpay.data.remote.WebService;
import in.calvotia.dpay.data.remote.requests.SignupRequest;
import in.calvotia.dpay.data.remote.responses.ApiError;
import in.calvotia.dpay.data.remote.responses.OfferResponse;
import in.calvotia.dpay.events.OfferFetchedEvent;
import in.calvotia.dpay.events.SummaryFetchedEvent;
import in.calvotia.dpay.events.UserUnauthorisedEvent;
import in.calvotia.dpay.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private final List<Object> events = new ArrayList<>();
    private WebService api;

    @Subscribe
    public void on(UserUnauthorisedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(SummaryFetchedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(OfferFetchedEvent event) {
        events.add(event);
    }

    @Before
    public void listen() throws Exception {
        // Each test starts signed in, even after an earlier test cleared the stored user.
        AppDriver.signIn("asha@example.com", "secret123");
        api = ApiClient.getInstance().getWebService();
        // Registered after sign-in, so nothing posted during the login is recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void bearerHeaderGoesOnlyWhileLoggedInAndA401PostsUserUnauthorised() throws Exception {
        int id = PreferenceStore.getCurrentUser().getId();
        assertEquals(200, api.getProfile(id).execute().code());
        assertTrue(events.isEmpty());
        // Only the stored user changes between the two calls, so the 401 comes from its absence
        // alone.
        PreferenceStore.setCurrentUser(null);
        assertEquals(401, api.getProfile(id).execute().code());
        // Index 0 is the unauthorised event because the list was checked empty before.
        assertTrue(events.get(0) instanceof UserUnauthorisedEvent);
    }

    @Test
    public void parseErrorReadsTheMessageAndFieldErrors() throws Exception {
        SignupRequest taken = new SignupRequest();
        taken.setEmail("asha@example.com");
        // Only the email is set, so the error body lists both the taken email and the unset
        // first_name.
        Response<?> response = api.register(taken).execute();
        ApiError error = Utils.parseError(response);
        assertEquals("The given data was invalid.", error.getMessage());
        // getData turns the Gson data into org.json; each field maps to an array of messages, and
        // index 0 is read.
        assertEquals("The email has already been taken.", error.getData().getJSONObject("errors").getJSONArray("email").getString(0));
        assertEquals("The first name field is required.", error.getData().getJSONObject("errors").getJSONArray("first_name").getString(0));

        // A reply whose body has no data field: getData gives null rather than throwing.
        assertNull(Utils.parseError(api.getProfile(0).execute()).getData());
    }

    @Test
    public void theRestOfTheApiForACaller() throws Exception {
        int id = PreferenceStore.getCurrentUser().getId();
        // The offer id put in the path must come back as the parsed offer's id.
        OfferResponse offer = api.getOfferDetails(id, 102).execute().body();
        assertEquals(102, offer.getSingleOffer().getId());
        assertEquals(1, api.getWithdrawals(id).execute().body().getWithdrawals().size());

        DataRepository repository = DataRepository.getInstance();
        // fetchOffers is asynchronous; waitFor idles the main looper until the OfferFetchedEvent
        // arrives.
        repository.fetchOffers();
        AppDriver.waitFor(() -> !events.isEmpty());
        assertEquals("success", ((OfferFetchedEvent) events.get(0)).getMessage());
        // The expected sharing URL is built on the same BASE_URL as the API, e.g. BASE_URL +
        // "share/101/u1" for offer 101.
        assertEquals(Constants.BASE_URL + "share/101/u1", repository.getOfferById(101).getSharingUrl());
        // After invalidation a lookup returns null and the list is empty rather than null.
        repository.invalidateOffers();
        assertNull(repository.getOfferById(101));
        assertTrue(repository.getOffers().isEmpty());

        // Must be 32 lowercase hex digits and the same on a second call.
        String uuid = PreferenceStore.getDeviceUUID(null);
        assertTrue(uuid.matches("[0-9a-f]{32}"));
        assertEquals(uuid, PreferenceStore.getDeviceUUID(null));

        // The token check answers with the user under data.user; the profile call still gets 200
        // afterwards.
        Response<JsonObject> verified = api.verifyToken().execute();
        assertEquals(200, verified.code());
        assertEquals(id, verified.body().getAsJsonObject("data").getAsJsonObject("user").get("id").getAsInt());
        assertEquals(200, api.getProfile(id).execute().code());
    }

    @Test
    public void getSummaryFetchesOnlyWhenItsCopyIsOlderThanThreeMinutes() {
        // OkHttp's dispatcher counts in-flight calls, which shows whether getSummary started a
        // request.
        Dispatcher http = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
        DataRepository repository = DataRepository.getInstance();
        repository.getSummary();
        // With no recent copy, exactly one request is running as soon as getSummary returns.
        assertEquals(1, http.runningCallsCount());
        // Waits for both the event and the end of the call, so the next getSummary sees the stored
        // copy.
        AppDriver.waitFor(() -> events.size() == 1 && http.runningCallsCount() == 0);
        assertEquals(340, (int) repository.getSummary().getTotalClicks());
        // Within three minutes of that fetch, the second getSummary reads its copy and starts no
        // request.
        assertEquals(0, http.runningCallsCount());
    }
}
