// Stand-in for Google Analytics' ecommerce.ProductAction: an action ("purchase") and a transaction id.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public final class ProductAction {

    private final String action;
    private String transactionId;

    public ProductAction(String action) {
        this.action = action;
    }

    public ProductAction setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public Map<String, String> build() {
        Map<String, String> params = new HashMap<>();
        params.put("&pa", action);
        params.put("&ti", transactionId);
        return params;
    }
}
