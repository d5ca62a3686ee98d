/*
 * Holds one offer as Gson reads it from the API: its id and sharing_url fields; the sharing URL
 * may be replaced afterwards through the setter.
 */
package in.calvotia.dpay.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Offer {

    @SerializedName("id")
    @Expose
    int id;

    @SerializedName("sharing_url")
    @Expose
    String sharingUrl;

    public int getId() {
        return id;
    }

    public String getSharingUrl() {
        return sharingUrl;
    }

    public void setSharingUrl(String sharingUrl) {
        this.sharingUrl = sharingUrl;
    }
}
