/*
 * Holds the app's process-wide cache of offers and the earnings summary, and loads both from the
 * web service for the current user. Fetches run asynchronously through Retrofit. Results are
 * written into the shared singleton state and then announced by posting events on the default
 * EventBus, so screens read the cached values after receiving an event. Summary reads are
 * throttled by a timestamp that only advances on a successful load.
 */
package in.calvotia.dpay.data;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import in.calvotia.dpay.Constants;
import in.calvotia.dpay.data.models.Offer;
import in.calvotia.dpay.data.models.Summary;
import in.calvotia.dpay.data.remote.ApiClient;
import in.calvotia.dpay.data.remote.responses.ApiError;
import in.calvotia.dpay.data.remote.responses.OffersResponse;
import in.calvotia.dpay.data.remote.responses.SummaryResponse;
import in.calvotia.dpay.events.OfferFetchedEvent;
import in.calvotia.dpay.events.SummaryFetchedEvent;
import in.calvotia.dpay.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataRepository {

    /**
     * Three minutes in milliseconds (3 * 60 * 1000 = 180000); a summary older than this triggers a
     * reload.
     */
    private static final long SUMMARY_REFRESH_TIME = 3 * 60 * 1000;

    private ArrayList<Offer> offerArrayList = new ArrayList<>();
    /**
     * Index of the same offers by id, rebuilt together with the list so the two stay in step.
     */
    private ArrayMap<Integer, Offer> offersMap = new ArrayMap<>();

    private Summary summary = new Summary();

    /**
     * Zero means never loaded, so the first getSummary call always starts a fetch.
     */
    private long lastSummaryFetchedTime = 0;

    private static DataRepository mInstance;

    /**
     * Lazily created with no locking.
     */
    public static DataRepository getInstance() {
        if (mInstance == null) {
            mInstance = new DataRepository();
        }
        return mInstance;
    }

    private DataRepository() {
    }

    public ArrayList<Offer> getOffers() {
        return offerArrayList;
    }

    /**
     * Replaces both collections with new objects rather than clearing them, so a list obtained
     * earlier from getOffers keeps its old contents. If two offers share an id, the map keeps the
     * later one while the list keeps both.
     */
    private void setOffersList(List<Offer> offers) {
        offerArrayList = new ArrayList<>(offers);
        offersMap = new ArrayMap<>();
        for (Offer offer : offerArrayList) {
            offersMap.put(offer.getId(), offer);
        }
    }

    public void invalidateOffers() {
        setOffersList(new ArrayList<Offer>());
    }

    /**
     * Returns null for an unknown id, and for every id after invalidateOffers.
     */
    public Offer getOfferById(int offerId) {
        return offersMap.get(offerId);
    }

    public void fetchOffers() {
        // The result arrives later as an OfferFetchedEvent whose message is "success" or an error
        // text; the cache changes only on success.
        Call<OffersResponse> request = ApiClient.getInstance().getWebService().getOffers(PreferenceStore.getCurrentUser().getId());
        request.enqueue(new Callback<OffersResponse>() {
            @Override
            public void onResponse(Call<OffersResponse> call, Response<OffersResponse> response) {
                if (response.isSuccessful()) {
                    OffersResponse offersResponse = response.body();
                    List<Offer> offerList = makeOffers(offersResponse);
                    DataRepository.getInstance().setOffersList(offerList);
                    postOffersFetchedEvent("success");
                } else {
                    ApiError apiError = Utils.parseError(response);
                    postOffersFetchedEvent(apiError.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OffersResponse> call, Throwable e) {
                Log.e("fetchOffers", "onFailure: ", e);
                String message = "Check your internet connection";
                // The exception's own text is preferred; the connectivity hint is used only when
                // that text is null or empty.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    message = e.getMessage();
                }
                postOffersFetchedEvent(message);
            }
        });
    }

    private List<Offer> makeOffers(OffersResponse offersResponse) {
        // The base URI from the response is ignored; sharing URLs always use BASE_URL
        String baseUri = Constants.BASE_URL;

        List<Offer> offers = offersResponse.getOffers();
        for (Offer offer : offers) {
            // Each offer is changed in place so its sharing URL becomes BASE_URL followed by the
            // path the server sent, e.g. a path "o/7" becomes BASE_URL + "o/7".
            offer.setSharingUrl(baseUri + offer.getSharingUrl());
        }
        return offers;
    }

    private void postOffersFetchedEvent(String message) {
        EventBus.getDefault().post(new OfferFetchedEvent(message));
    }

    public Summary getSummary() {
        // Example: last load at t=0 ms, call at t=200000 ms; 200000 > 180000, so a reload starts.
        // The cached summary is still returned at once, and the new one arrives with a
        // SummaryFetchedEvent.
        if (System.currentTimeMillis() - lastSummaryFetchedTime > SUMMARY_REFRESH_TIME) {
            fetchSummary();
        }

        return summary;
    }

    private void setSummary(Summary summary) {
        // Stamping the time here means only successful loads reset the throttle; after a failure
        // the next getSummary call tries again.
        lastSummaryFetchedTime = System.currentTimeMillis();

        this.summary = summary;
    }


    private void fetchSummary() {
        Call<SummaryResponse> req = ApiClient.getInstance().getWebService().getSummary(PreferenceStore.getCurrentUser().getId());
        req.enqueue(new Callback<SummaryResponse>() {
            @Override
            public void onResponse(Call<SummaryResponse> call, Response<SummaryResponse> response) {
                // Unsuccessful HTTP responses post no event, the same as network failures below.
                if (response.isSuccessful()) {
                    SummaryResponse summaryResponse = response.body();
                    setSummary(summaryResponse.getSummary());
                    postSummaryFetchedEvent("success");
                }
            }

            // Failures leave the old summary and timestamp in place.
            @Override
            public void onFailure(Call<SummaryResponse> call, Throwable t) {

            }
        });
    }

    private void postSummaryFetchedEvent(String message) {
        EventBus.getDefault().post(new SummaryFetchedEvent(message));
    }

}
