/*
 * Constant event names for the Wi-Fi alert and unsupported billing.
 */
package com.selrorex.model.analytics;

public interface IAnalytics {
    String EVENT_WIFI_ALERT_SHOW = "wifi_alert_show";
    String EVENT_WIFI_ALERT_CLICKED = "wifi_alert_clicked";

    String EVENT_BILLING_NOT_SUPPORTED = "billing_not_supported";
}
