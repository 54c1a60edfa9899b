package com.midavel;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
