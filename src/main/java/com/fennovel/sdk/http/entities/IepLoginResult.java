/*
 * Holds a successful login reply: a cookie string, a state flag, the user's display name and two
 * image URLs, userImageUrl and jimiImageUrl. toString prints all five fields, the cookie among
 * them.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;

public class IepLoginResult implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(fieldName = "cookie")
    public String             cookie;
    @JSONField(fieldName = "state")
    public boolean            state;
    @JSONField(fieldName = "userName")
    public String             userName;
    @JSONField(fieldName = "userImageUrl")
    public String             userImageUrl;
    @JSONField(fieldName = "jimiImageUrl")
    public String             jimiImageUrl;
    
    @Override
    public String toString() {
        return "IepLoginResult [cookie=" + cookie + ", state=" + state + ", userName=" + userName + ", userImageUrl="
                + userImageUrl + ", jimiImageUrl=" + jimiImageUrl + "]";
    }
}
