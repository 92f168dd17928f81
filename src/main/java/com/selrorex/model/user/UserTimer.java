/*
 * Mutable holder for whether a timer is enabled and for its IUserReferrer; these start as false
 * and null until the setters run.
 */
package com.selrorex.model.user;

public final class UserTimer implements IUserTimer {

    private boolean enabled;

    private IUserReferrer referrer;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public IUserReferrer getReferrer() {
        return referrer;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setReferrer(IUserReferrer referrer) {
        this.referrer = referrer;
    }
}
