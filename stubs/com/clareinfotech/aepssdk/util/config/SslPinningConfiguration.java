package com.clareinfotech.aepssdk.util.config;

import java.util.List;

/** Stand-in for the biometric banking SDK's certificate pinning settings. */
public class SslPinningConfiguration {

    public SslPinningConfiguration(boolean enabled, String domain, List<String> pins) {
    }
}
