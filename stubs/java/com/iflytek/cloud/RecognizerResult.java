package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC SDK's recognition result: one chunk of dictation JSON.
 */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
