package com.draletro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
