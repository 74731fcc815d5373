package com.tencent.smtt.export.external.interfaces;

import android.net.http.SslCertificate;

/**
 * Stand-in for the X5 certificate error: the android.net.http.SslError the page load met (its
 * primary error, certificate and address).
 */
public class SslError extends android.net.http.SslError {

    @SuppressWarnings("deprecation")
    public SslError(int error, SslCertificate certificate, String url) {
        super(error, certificate, url);
    }
}
