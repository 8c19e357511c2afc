// Stand-in for Play billing 3.x (not served on Maven Central); there is no store here, so it answers unpaid.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Always empty here, where Play billing gives the billing service's debug text.
     */
    public String getDebugMessage() {
        return "";
    }
}
