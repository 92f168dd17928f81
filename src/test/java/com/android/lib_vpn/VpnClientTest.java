package com.android.lib_vpn;

import com.selrorex.app.Phone;
import com.selrorex.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import de.blinkt.openvpn.OpenVpnClient;
import de.blinkt.openvpn.core.VPNLaunchHelper;

import static org.junit.Assert.assertEquals;

/**
 * The rules the connect jobs rest on, with VpnClient driven through OpenVpnClient and the OpenVPN
 * engine stand-in: the engine's states mapped to VpnState, the IP and address fail-over, and the
 * authentication retry limit. Names are looked up at the backend's /resolve.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VpnClientTest {

    private static final String US = "cvn.us.vpn.appservice.example";  // 127.0.0.2, 127.0.0.3
    private static final String DE = "de.vpn.appservice.example";      // 127.0.0.4

    private final List<String> trace = new ArrayList<>();
    private Phone phone;
    private OpenVpnClient client;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        phone.idle();
        // Only this client hears the engine.
        phone.app.getClientUseCase().setVpnClient(null);
        client = new OpenVpnClient(phone.app);
        client.setListener(new IVpnClient.Listener() {
            @Override
            public void onVpnStateChanged(IVpnClient c, VpnState state) {
                trace.add(state instanceof VpnState.Connecting ? ((VpnState.Connecting) state).getStatus()
                        : state instanceof VpnState.Connected ? "Connected " + ((VpnState.Connected) state).getAddress()
                        : state.getClass().getSimpleName());
            }
        });
        client.setProfile(phone.app.getResources().openRawResource(R.raw.free));
        client.setDnsUrl("https://config.appservice.example/resolve");
        client.setUsername("ovpn_user");
        client.setPassword("secret");
    }

    @After
    public void tearDown() {
        VPNLaunchHelper.setRefusedUsernames();
        VPNLaunchHelper.setUnreachableServers();
        client.disconnect(false);
        phone.idle();
        client.setListener(null);
    }

    /**
     * Connect, stop, an unreachable server and refused credentials each give the engine's texts as
     * Connecting states, then exactly one result.
     */
    @Test
    public void engineStatesMapToClientStates() {
        client.setAddresses(new String[]{DE});
        assertEquals(Arrays.asList("Prepare", "Dns resolving", "Building configuration…", "Connecting", "Authenticating",
                "Connected 127.0.0.4"), run());

        trace.clear();
        client.disconnect(true);
        phone.idle();
        assertEquals(Collections.singletonList("Disconnected"), trace);

        VPNLaunchHelper.setUnreachableServers("127.0.0.4");
        assertEquals(Arrays.asList("Prepare", "Dns resolving", "Building configuration…", "Connecting", "Reconnecting",
                "NoConnectionError"), run());

        VPNLaunchHelper.setUnreachableServers();
        VPNLaunchHelper.setRefusedUsernames("ovpn_user");
        assertEquals(Arrays.asList("Prepare", "Dns resolving", "Building configuration…", "Connecting", "Authenticating",
                "AuthenticationError"), run());
    }

    /**
     * No connection: the next IP of the address, then the next address, which connects. (A retry
     * state is heard twice: the listener hears the error's retry before the error returns.)
     */
    @Test
    public void failOverTriesTheNextIpThenTheNextAddress() {
        VPNLaunchHelper.setUnreachableServers("127.0.0.2", "127.0.0.3");
        client.setAddresses(new String[]{US, DE});
        assertEquals(Arrays.asList("Prepare", "Dns resolving", "Building configuration…", "Connecting", "Reconnecting",
                "Server switching", "Server switching", "Building configuration…", "Connecting", "Reconnecting",
                "Location switching", "Dns resolving", "Dns resolving", "Building configuration…", "Connecting",
                "Authenticating", "Connected 127.0.0.4"), run());
    }

    /** Refused credentials are retried once, on the next IP; the second refusal is final. */
    @Test
    public void authenticationErrorIsRetriedOnceOnly() {
        VPNLaunchHelper.setRefusedUsernames("ovpn_user");
        client.setAddresses(new String[]{US, DE});
        assertEquals(Arrays.asList("Prepare", "Dns resolving", "Building configuration…", "Connecting", "Authenticating",
                "Server switching", "Server switching", "Building configuration…", "Connecting", "Authenticating",
                "AuthenticationError"), run());
    }

    /** Connects, runs the app until quiet, past the one-second delay before a server switch. */
    private List<String> run() {
        trace.clear();
        client.connect(true);
        phone.idle();
        phone.advance(1000);
        return trace;
    }
}
