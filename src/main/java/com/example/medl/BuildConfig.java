package com.example.medl;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
