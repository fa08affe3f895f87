package com.github.javiersantos.appupdater.enums;

/** Stand-in for the update check's sources. */
public enum UpdateFrom {
    /**
     * The library also has other sources, GITHUB among them.
     */
    GOOGLE_PLAY
}
