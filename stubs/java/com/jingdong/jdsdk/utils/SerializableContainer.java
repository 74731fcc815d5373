package com.jingdong.jdsdk.utils;

import java.io.Serializable;

/**
 * Stand-in for the host app's holder that carries a URLParamMap through a Bundle.
 */
public class SerializableContainer implements Serializable {

    /**
     * The parameters the receiving screen reads.
     */
    public URLParamMap map;

    public void setMap(URLParamMap map) {
        this.map = map;
    }
}
