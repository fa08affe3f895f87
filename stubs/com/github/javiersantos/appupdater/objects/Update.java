package com.github.javiersantos.appupdater.objects;

/** Stand-in for the update check's answer: the latest version. */
public class Update {

    private final String latestVersion;

    public Update(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }
}
