/*
 * Minimal TBaseProtocol subclass that only sets a fixed plain-HTTP URL in setUrl, while setArgs
 * and putUrlSubjoins are left empty, so it adds no arguments or query parameters.
 */
package com.fennovel.sdk.http.request;

import com.fennovel.sdk.http.base.TBaseProtocol;

import java.lang.reflect.Type;

public class HttpRequestTest extends TBaseProtocol {
    public String mobileKind;
    public String pin;
    public String ptype;
    public String source;

    public HttpRequestTest(Type retClz) {
        super(retClz);
    }

    @Override
    public void setArgs(Object... args) {

    }

    @Override
    public void setUrl() {
        mUrl = "http://www.baidu.com";
    }

    @Override
    public void putUrlSubjoins() {

    }
}
