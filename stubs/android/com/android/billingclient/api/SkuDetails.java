// Stand-in for Play billing 3.x (not served on Maven Central); there is no store here, so it answers unpaid.
// Products are named, never priced: the price comes from the store.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;

    /**
     * Play billing parses SkuDetails from the store's JSON instead.
     */
    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }
}
