/*
 * Enum holding request codes, each paired with a fixed integer.
 */
package com.talrivan;

public enum IntentCodes {
    CAMERA_UTILS(100);
    int code;

    IntentCodes(int code) {
        this.code = code;
    }

    public int getCode(){
        return this.code;
    }
}
