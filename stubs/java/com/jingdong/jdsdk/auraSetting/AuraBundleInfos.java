package com.jingdong.jdsdk.auraSetting;

/**
 * Stand-in for the host app's table of plugin (Aura) bundles: each bundle id owns one bit of the
 * host's switch mask.
 */
public class AuraBundleInfos {

    /**
     * @param bundleId the bundle id, 0..63 (the SDK asks for 53)
     * @return the mask with only that bundle's bit set
     */
    public static long getSwitchMaskFromBundleId(int bundleId) {
        return 1L << bundleId;
    }
}
