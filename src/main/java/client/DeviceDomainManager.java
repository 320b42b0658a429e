package client;

import android.os.RemoteException;

import com.oplus.deepthinker.platform.server.IElviViaBridge;

import common.BridgeProvider;
import common.Logger;
import domain.DeviceDomainApi;

/**
 * Client-side device domain: app types over the bridge.
 */
public class DeviceDomainManager implements DeviceDomainApi {
    private static final String TAG = "DeviceDomainManager";

    private final BridgeProvider bridgeProvider;

    public DeviceDomainManager(BridgeProvider bridgeProvider) {
        this.bridgeProvider = bridgeProvider;
    }

    /**
     * -1 when the bridge is missing or fails.
     */
    @Override
    public int getAppType(String pkgName) {
        try {
            IElviViaBridge bridge = bridgeProvider.getBridge();
            if (bridge != null) {
                return bridge.getAppType(pkgName);
            }
        } catch (RemoteException e) {
            Logger.error(TAG, "getAppType: " + e);
        }
        return -1;
    }

    /**
     * The bridge answers no favourite-type query, so null.
     */
    @Override
    public FavoriteAppType queryFavoriteAppType() {
        return null;
    }
}
