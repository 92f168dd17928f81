package com.android.lib_vpn;

/**
 * Состояние VPN-подключения
 */
public class VpnState {
    /* Была ли попытка подключения произведена пользоватем */
    private boolean byUser = false;

    public final boolean byUser() {
        return byUser;
    }

    /**
     * Package-private so that only the client sets the flag as it reports a state.
     */
    final void setByUser(boolean byUser) {
        this.byUser = byUser;
    }

    /**
     * Carries a status string naming the current step, such as DNS resolving or server switching.
     */
    public static final class Connecting extends VpnState {

        private final String status;

        public Connecting(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }

    public static final class Connected extends VpnState {

        private final String address;
        private final long timeMillis;

        /**
         * The connection time is taken when the state is created, not when it is reported.
         */
        public Connected(String address) {
            this.address = address;
            this.timeMillis = System.currentTimeMillis();
        }

        public String getAddress() {
            return address;
        }

        public long getTimeMillis() {
            return timeMillis;
        }
    }

    public static final class None extends VpnState {

    }

    public static final class Disconnected extends VpnState {

    }

    public static final class Prepare extends VpnState {

    }

    /**
     * Not final, so specific errors extend it and can be stored and reported in place of
     * Disconnected.
     */
    public static class Error extends VpnState {

    }
}
