// Stand-in for the profile store of the strongSwan engine: profiles kept in memory, shared by
// every data source of the process; ids count from 1.
package org.strongswan.android.data;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class VpnProfileDataSource {
    private static final Map<Long, VpnProfile> profiles = new HashMap<>();
    private static long nextId = 1;

    public VpnProfileDataSource(Context context) {
    }

    public VpnProfileDataSource open() {
        return this;
    }

    public void close() {
    }

    public VpnProfile insertProfile(VpnProfile profile) {
        synchronized (profiles) {
            profile.setId(nextId++);
            profiles.put(profile.getId(), profile);
        }
        return profile;
    }

    public boolean updateVpnProfile(VpnProfile profile) {
        synchronized (profiles) {
            if (!profiles.containsKey(profile.getId())) {
                return false;
            }
            profiles.put(profile.getId(), profile);
            return true;
        }
    }

    public VpnProfile getVpnProfile(long id) {
        synchronized (profiles) {
            return profiles.get(id);
        }
    }
}
