package com.jd.csp.speexsdk.sdk;

/**
 * Error of a speex recognition session: a JdErrorCode number and, where the sender gives one, a
 * description.
 */
public class JdSpeechError {
    private int errorCode;
    private String errorDescription;

    public JdSpeechError(int errorCode) {
        this.errorCode = errorCode;
    }

    public JdSpeechError(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    /**
     * null when built from the code alone.
     */
    public String getErrorDescription() {
        return errorDescription;
    }
}
