package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC SDK's error: a code and its description.
 */
public class SpeechError extends Exception {
    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The description, with "(错误码:code)" after it when includeCode is set.
     */
    public String getPlainDescription(boolean includeCode) {
        return includeCode ? description + "(错误码:" + errorCode + ")" : description;
    }

    @Override
    public String toString() {
        return getPlainDescription(true);
    }
}
