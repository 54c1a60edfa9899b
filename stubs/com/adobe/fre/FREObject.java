package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's value type, holding one string argument.
 */
public class FREObject {

    private final String value;

    private FREObject(String value) {
        this.value = value;
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    public String getAsString() {
        return value;
    }
}
