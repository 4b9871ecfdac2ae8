package com.solnevia.miastudyroom.constant;

public final class BuildConfig {
    public static final Boolean LOG_ENABALE = true;
}
