// Stand-in for Google Analytics' HitBuilders: builds hit maps with the measurement-protocol keys.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {

    private HitBuilders() {
    }

    public static final class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static final class EventBuilder {

        private final Map<String, String> hit = new HashMap<>();
        private int products;

        public EventBuilder() {
            hit.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        public EventBuilder addProduct(Product product) {
            hit.putAll(product.build("&pr" + (++products)));
            return this;
        }

        public EventBuilder setProductAction(ProductAction action) {
            hit.putAll(action.build());
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
