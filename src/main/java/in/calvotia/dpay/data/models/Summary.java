/*
 * Gson model of the earnings dashboard, mapping the server's snake_case JSON keys to counters for
 * today and for all time, plus withdrawal and balance figures. Fields are boxed Integers, so a key
 * absent from the response stays null, and callers unboxing a getter must handle that.
 */
package in.calvotia.dpay.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Summary {

    /**
     * Today's figures; the names mirror the all-time totals below.
     */
    @SerializedName("todays_clicks")
    @Expose
    Integer todaysClicks;

    @SerializedName("todays_conversions")
    @Expose
    Integer todaysConversions;

    @SerializedName("todays_earning")
    @Expose
    Integer todaysEarning;

    @SerializedName("total_clicks")
    @Expose
    Integer totalClicks;

    @SerializedName("total_conversions")
    @Expose
    Integer totalConversions;

    @SerializedName("total_earning")
    @Expose
    Integer totalEarning;

    /**
     * Withdrawal and balance fields; their accessors appear in a different order from these
     * declarations, which does not affect the JSON mapping.
     */
    @SerializedName("total_withdrawn_amount")
    @Expose
    Integer totalWithdrawnAmount;

    @SerializedName("available_balance")
    @Expose
    Integer availableBalance;

    @SerializedName("total_withdrawals")
    @Expose
    Integer totalWithdrawals;

    /**
     * Plain accessors; a default-constructed Summary, such as the one DataRepository holds before
     * its first load, returns null from every getter.
     */
    public Integer getTodaysClicks() {
        return todaysClicks;
    }

    public void setTodaysClicks(Integer todaysClicks) {
        this.todaysClicks = todaysClicks;
    }

    public Integer getTodaysConversions() {
        return todaysConversions;
    }

    public void setTodaysConversions(Integer todaysConversions) {
        this.todaysConversions = todaysConversions;
    }

    public Integer getTodaysEarning() {
        return todaysEarning;
    }

    public void setTodaysEarning(Integer todaysEarning) {
        this.todaysEarning = todaysEarning;
    }

    public Integer getTotalClicks() {
        return totalClicks;
    }

    public void setTotalClicks(Integer totalClicks) {
        this.totalClicks = totalClicks;
    }

    public Integer getTotalConversions() {
        return totalConversions;
    }

    public void setTotalConversions(Integer totalConversions) {
        this.totalConversions = totalConversions;
    }

    public Integer getTotalEarning() {
        return totalEarning;
    }

    public void setTotalEarning(Integer totalEarning) {
        this.totalEarning = totalEarning;
    }

    public Integer getTotalWithdrawnAmount() {
        return totalWithdrawnAmount;
    }

    public void setTotalWithdrawnAmount(Integer totalWithdrawnAmount) {
        this.totalWithdrawnAmount = totalWithdrawnAmount;
    }

    public Integer getTotalWithdrawals() {
        return totalWithdrawals;
    }

    public void setTotalWithdrawals(Integer totalWithdrawals) {
        this.totalWithdrawals = totalWithdrawals;
    }

    public Integer getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(Integer availableBalance) {
        this.availableBalance = availableBalance;
    }
}
