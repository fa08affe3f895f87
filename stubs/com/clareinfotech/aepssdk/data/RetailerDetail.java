package com.clareinfotech.aepssdk.data;

/** Stand-in for a biometric banking SDK's retailer: who the session is for. */
public class RetailerDetail {

    public final String retailerId;

    public RetailerDetail(String retailerId) {
        this.retailerId = retailerId;
    }
}
