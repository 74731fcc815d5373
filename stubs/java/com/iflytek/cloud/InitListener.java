package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC SDK's engine-initialisation callback.
 */
public interface InitListener {
    void onInit(int code);
}
