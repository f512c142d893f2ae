package com.wordpress.brinora.enresh;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
