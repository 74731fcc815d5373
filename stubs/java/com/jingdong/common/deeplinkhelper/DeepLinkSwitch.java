package com.jingdong.common.deeplinkhelper;

/**
 * Stand-in for the host app's deep-link switch board, whose switches the host turns on remotely.
 * This SDK runs on its own, not inside the host app, so no switch is open: the SDK then falls
 * back to its own screens (ActivityShadow.startICSSDK goes on to getDomain).
 */
public class DeepLinkSwitch {

    private static final DeepLinkSwitch instance = new DeepLinkSwitch();

    public static DeepLinkSwitch getInstance() {
        return instance;
    }

    /**
     * @param mask the switch bit, see AuraBundleInfos.getSwitchMaskFromBundleId
     * @return always false outside the host app
     */
    public boolean isSwitchOpen(long mask) {
        return false;
    }
}
