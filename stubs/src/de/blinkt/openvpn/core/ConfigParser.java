// Stand-in for the config parser of the OpenVPN for Android engine: reads the options of an
// OpenVPN profile text and turns the ones the engine uses into a VpnProfile.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class ConfigParser {
    /**
     * Option name to its arguments (the name first); inline blocks like {@code <ca>} count as
     * options without arguments.
     */
    private final Map<String, String[]> options = new HashMap<>();

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String reason) {
            super(reason);
        }
    }

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader br = new BufferedReader(reader);
        String block = null;
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (block != null) {
                if (line.equals("</" + block + ">")) {
                    block = null;
                }
            } else if (line.startsWith("<") && line.endsWith(">")) {
                block = line.substring(1, line.length() - 1);
                options.put(block, new String[]{block});
            } else if (!line.isEmpty() && !line.startsWith("#") && !line.startsWith(";")) {
                String[] args = line.split("\\s+");
                options.put(args[0], args);
            }
        }
        if (block != null) {
            throw new ConfigParseError("Unterminated <" + block + "> block");
        }
        if (options.isEmpty()) {
            throw new ConfigParseError("No OpenVPN options found");
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError, IOException {
        VpnProfile np = new VpnProfile();
        String[] port = options.get("port");
        if (port != null && port.length > 1) {
            np.mServerPort = port[1];
        }
        String[] proto = options.get("proto");
        if (proto != null && proto.length > 1) {
            np.mUseUdp = proto[1].startsWith("udp");
        }
        // remote host [port [proto]] overrides the port and proto options
        String[] remote = options.get("remote");
        // Only the last remote line counts and mConnections stays empty; the engine's parser fills
        // one Connection per remote.
        if (remote != null) {
            np.mServerName = remote.length > 1 ? remote[1] : null;
            if (remote.length > 2) {
                np.mServerPort = remote[2];
            }
            if (remote.length > 3) {
                np.mUseUdp = remote[3].startsWith("udp");
            }
        }
        if (options.containsKey("auth-user-pass")) {
            np.mAuthenticationType = options.containsKey("cert")
                    ? VpnProfile.TYPE_USERPASS_CERTIFICATES : VpnProfile.TYPE_USERPASS;
        }
        return np;
    }
}
