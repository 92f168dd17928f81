package com.selrorex.model.billing;

/**
 * A product's purchase state; not purchased unless the billing service says so.
 */
public final class Purchase {

    private final String id;
    private String orderId;
    private String developerPayload;
    private String token;
    private boolean purchased;

    public Purchase(String id) {
        this.id = id;
    }

    public Purchase(String id, String orderId, String developerPayload, String token, boolean purchased) {
        this.id = id;
        this.orderId = orderId;
        this.developerPayload = developerPayload;
        this.token = token;
        this.purchased = purchased;
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
