package com.clareinfotech.aepssdk.util.config;

import com.clareinfotech.aepssdk.data.RetailerDetail;

/** Stand-in for the biometric banking SDK's session settings; the device checks are not made here. */
public class AepsConfiguration {

    public final RetailerDetail retailerDetail;

    private AepsConfiguration(RetailerDetail retailerDetail) {
        this.retailerDetail = retailerDetail;
    }

    public static class Builder {
        private RetailerDetail retailerDetail;

        public Builder doRootCheck(boolean check) {
            return this;
        }

        public Builder doTestDeviceCheck(boolean check) {
            return this;
        }

        public Builder doVersionCheck(boolean check) {
            return this;
        }

        public Builder sslPinning(SslPinningConfiguration configuration) {
            return this;
        }

        public Builder retailerDetail(RetailerDetail retailerDetail) {
            this.retailerDetail = retailerDetail;
            return this;
        }

        public AepsConfiguration build() {
            return new AepsConfiguration(retailerDetail);
        }
    }
}
