package com.fennovel.sdk.entity;

/**
 * Values of EntityBase.code: 1 for success, 0 for a server-side error.
 */
public enum ResultCode {
    SUCCESS(1),
    ERROR(0);

    private final int value;

    ResultCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
