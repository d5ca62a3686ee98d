/*
 * Reply type for the withdrawal history, whose payload lists Withdrawal entries beside an errors
 * object. Each getter reads data directly, so a reply without data makes them throw
 * NullPointerException.
 */
package in.calvotia.dpay.data.remote.responses;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.calvotia.dpay.data.models.Withdrawal;

import java.util.List;

public class WithdrawalsResponse extends ApiResponse<WithdrawalsResponse.Nested> {

    public List<Withdrawal> getWithdrawals() {
        return data.withdrawals;
    }

    public JsonObject getErrors() {
        return data.errors;
    }


    class Nested {

        @Expose
        @SerializedName("withdrawals")
        List<Withdrawal> withdrawals;

        @Expose
        @SerializedName("errors")
        JsonObject errors;
    }
}
