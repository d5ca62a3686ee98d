/*
 * Reply type for the offer list, with the same payload layout as the single-offer reply except
 * that offers holds a list. The getters read data directly, so they throw NullPointerException
 * when data is absent, and getOffers returns null if the offers key is missing.
 */
package in.calvotia.dpay.data.remote.responses;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.calvotia.dpay.data.models.Offer;

import java.util.List;

public class OffersResponse extends ApiResponse<OffersResponse.Nested> {

    public List<Offer> getOffers() {
        return data.offers;
    }

    public String getBaseUri() {
        return data.baseUri;
    }

    public JsonObject getErrors() {
        return data.errors;
    }


    class Nested {

        @Expose
        @SerializedName("offers")
        List<Offer> offers;

        @Expose
        @SerializedName("errors")
        JsonObject errors;

        @Expose
        @SerializedName("base_uri")
        String baseUri;
    }
}
