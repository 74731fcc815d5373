/*
 * Holds one recognition result as a string, set by setResultString and read by getResultString;
 * the Parcel methods are empty and neither store nor restore anything.
 */
package com.jd.csp.speexsdk.sdk;

import android.os.Parcel;

public class JdRecognizerResult {
    private String ResultString;

    public int describeContents() {
        return 1;
    }

    public JdRecognizerResult() {
    }

    public String getResultString() {
        return this.ResultString;
    }

    public void setResultString(String s) {
        this.ResultString = s;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

    public void RecognizerResult(Parcel in) {
    }
}
