/*
 * Reply type for a single offer, whose payload carries the offer, an errors object and a base URI.
 * Each getter reads straight from data, so it throws NullPointerException when the reply had no
 * data field.
 */
package in.calvotia.dpay.data.remote.responses;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.calvotia.dpay.data.models.Offer;

public class OfferResponse extends ApiResponse<OfferResponse.Nested> {

    public Offer getSingleOffer() {
        return data.offer;
    }

    public String getBaseUri() {
        return data.baseUri;
    }

    public JsonObject getErrors() {
        return data.errors;
    }


    class Nested {

        @Expose
        @SerializedName("offer")
        Offer offer;

        @Expose
        @SerializedName("errors")
        JsonObject errors;

        @Expose
        @SerializedName("base_uri")
        String baseUri;
    }
}
