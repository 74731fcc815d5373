package com.jingdong.sdk.deeplink;

import android.net.Uri;

/**
 * Stand-in for the host app's deep-link address, e.g. "jingdong://icsactivityshadow", built on
 * android.net.Uri.
 */
public final class DeepLinkUri {

    public static final class Builder {
        private final Uri.Builder uri = new Uri.Builder();

        public Builder scheme(String scheme) {
            uri.scheme(scheme);
            return this;
        }

        public Builder host(String host) {
            uri.authority(host);
            return this;
        }

        /**
         * @return the address, "scheme://host"
         */
        @Override
        public String toString() {
            return uri.build().toString();
        }
    }
}
