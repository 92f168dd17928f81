package com.selrorex.model.user;

/**
 * Installs needed (total) and made (current) through the user's share link.
 */
public final class UserReferrer implements IUserReferrer {

    private int total;
    private int current;

    @Override
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
