package com.github.javiersantos.appupdater.enums;

/** Stand-in for the update prompt's display kinds. */
public enum Display {
    /**
     * The library also has SNACKBAR and NOTIFICATION.
     */
    DIALOG
}
