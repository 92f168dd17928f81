package com.selrorex.model.user;

/**
 * The VPN account: type (FREE until told otherwise) and the credentials from the user server.
 */
public class User implements IUser {

    private UserType type = UserType.FREE;
    private String username;
    private String password;

    @Override
    public UserType getType() {
        return type;
    }

    public void setType(UserType type) {
        this.type = type;
    }

    @Override
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
