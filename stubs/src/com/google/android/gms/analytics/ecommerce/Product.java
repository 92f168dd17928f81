// Stand-in for Google Analytics' ecommerce.Product: an id and a price for a hit.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public final class Product {

    private String id;
    private double price;

    public Product setId(String id) {
        this.id = id;
        return this;
    }

    public Product setPrice(double price) {
        this.price = price;
        return this;
    }

    public Map<String, String> build(String prefix) {
        Map<String, String> params = new HashMap<>();
        params.put(prefix + "id", id);
        params.put(prefix + "pr", String.valueOf(price));
        return params;
    }
}
