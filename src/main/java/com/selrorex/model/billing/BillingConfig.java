/*
 * Holds billing product ids as plain mutable state: five single ids, each for one active product
 * of a given kind, and two arrays that group ids by kind. No value is checked, and every field
 * stays null until its setter runs.
 */
package com.selrorex.model.billing;

public final class BillingConfig {

    /**
     * Each of these single ids may be null, and any string is accepted as it stands.
     */
    private String activeRemoveTimerId;
    private String activePremiumMonthlyId;
    private String activePremiumYearlyId;
    private String activePremiumRemoveTimerId;
    private String activePremiumTrialId;

    /**
     * The array setters and getters pass the caller's array reference straight through, so a
     * change made to a returned array shows up here and in every other holder of it.
     */
    private String[] removeTimerIds;
    private String[] premiumIds;

    public String getActiveRemoveTimerId() {
        return activeRemoveTimerId;
    }

    public void setActiveRemoveTimerId(String activeRemoveTimerId) {
        this.activeRemoveTimerId = activeRemoveTimerId;
    }

    public String getActivePremiumMonthlyId() {
        return activePremiumMonthlyId;
    }

    public void setActivePremiumMonthlyId(String activePremiumMonthlyId) {
        this.activePremiumMonthlyId = activePremiumMonthlyId;
    }

    public String getActivePremiumYearlyId() {
        return activePremiumYearlyId;
    }

    public void setActivePremiumYearlyId(String activePremiumYearlyId) {
        this.activePremiumYearlyId = activePremiumYearlyId;
    }

    public String getActivePremiumRemoveTimerId() {
        return activePremiumRemoveTimerId;
    }

    public void setActivePremiumRemoveTimerId(String activePremiumRemoveTimerId) {
        this.activePremiumRemoveTimerId = activePremiumRemoveTimerId;
    }

    public String getActivePremiumTrialId() {
        return activePremiumTrialId;
    }

    public void setActivePremiumTrialId(String activePremiumTrialId) {
        this.activePremiumTrialId = activePremiumTrialId;
    }

    public String[] getRemoveTimerIds() {
        return removeTimerIds;
    }

    public void setRemoveTimerIds(String[] removeTimerIds) {
        this.removeTimerIds = removeTimerIds;
    }

    public String[] getPremiumIds() {
        return premiumIds;
    }

    public void setPremiumIds(String[] premiumIds) {
        this.premiumIds = premiumIds;
    }
}
