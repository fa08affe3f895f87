package com.github.javiersantos.appupdater.enums;

/** Stand-in for the update check's error. */
public class AppUpdaterError {
}
