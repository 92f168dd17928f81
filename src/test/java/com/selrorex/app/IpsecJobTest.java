package com.selrorex.app;

import com.android.lib_vpn.VpnState;
import com.selrorex.model.client.VpnClientType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.VpnStateService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IpsecJobTest {

    private Phone phone;

    @After
    public void close() {
        // phone stays null if the constructor failed, and there is nothing to close.
        if (phone != null) {
            phone.close();
        }
    }

    /** Job 11: IPsec picked in the settings, the certificate downloaded and handed over, Connected. */
    @Test
    public void connectWithIpsec() throws Exception {
        phone = new Phone();
        phone.launch();
        phone.tap("menu_settings");
        phone.tap("VPN type");
        phone.tap("IPsec (AES-256)");
        phone.back();
        // The certificate is downloaded into the files directory, byte for byte as the backend
        // stores it.
        File certificate = new File(phone.app.getFilesDir(), "ipsec.crt");
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/ipsec.crt").toPath()), Files.readAllBytes(certificate.toPath()));

        phone.tap("btn_connect");
        assertTrue(phone.app.getClientUseCase().getState() instanceof VpnState.Connected);
        assertTrue(phone.notifications().contains("IPsec (AES-256): Connected"));
    }

    /** Job 11: an engine that is not initialised makes the app drop IPsec and connect with OpenVPN. */
    @Test
    public void notInitialisedEngineFallsBackToOpenVpn() throws Exception {
        phone = new Phone();
        phone.launch();
        phone.app.getSettingsUseCase().setVpnClientType(VpnClientType.IPSEC, true);
        phone.idle();
        // The start error is static; resetting it in finally keeps it from reaching later IPsec
        // starts, even if the tap throws.
        CharonVpnService.setStartError(VpnStateService.ErrorState.NOT_INITIALIZED);
        try {
            phone.tap("btn_connect");
        } finally {
            CharonVpnService.setStartError(VpnStateService.ErrorState.NO_ERROR);
        }
        assertTrue(phone.app.getClientUseCase().getState() instanceof VpnState.Connected);
        // The fallback is kept: the setting goes back to OPEN_VPN and IPSEC leaves the config's
        // client types.
        assertEquals(VpnClientType.OPEN_VPN, phone.app.getSettingsUseCase().getSettings().getVpnClientType());
        assertTrue(phone.notifications().contains("OpenVPN (AES-256): Connected"));
        assertFalse(Arrays.asList(phone.app.getConfigUseCase().getConfig().getVpnClientsConfig().getVpnClientTypes())
                .contains(VpnClientType.IPSEC));
    }
}
