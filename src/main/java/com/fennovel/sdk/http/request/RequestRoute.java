/*
 * Requests a route page from a fixed CDN URL. It sets no cookie, reads no arguments and adds no
 * URL parameters.
 */
package com.fennovel.sdk.http.request;

import com.fennovel.sdk.http.base.TBaseProtocol;

import java.lang.reflect.Type;

/**
 * 路由请求
 */
public class RequestRoute extends TBaseProtocol {
    private String TAG = RequestRoute.class.getSimpleName();

    public RequestRoute(Type elementType) {
        super(elementType);
        mUrl = "https://cdn.example/ucc/jimi_to_smart_sdk_precent.htm";

    }

    @Override
    public void setArgs(Object... args) {

    }

    @Override
    public void putUrlSubjoins() {

    }
}
