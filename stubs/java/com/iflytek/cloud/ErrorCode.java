package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC SDK's error codes (the ones the stand-ins give).
 */
public class ErrorCode {
    public static final int SUCCESS = 0;
    /** no speech in the session */
    public static final int MSP_ERROR_NO_DATA = 10118;
    /** a session is already running */
    public static final int ERROR_ENGINE_BUSY = 21005;
}
