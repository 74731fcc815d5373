package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC SDK's parameter names and values (the ones the app sets).
 */
public class SpeechConstant {
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
}
