/*
 * Stand-in for the Xiaomi ad SDK, an ad service that is not rebuilt here: the SDK's settings, which
 * the stand-in takes and does not act on.
 */
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {

    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setStaging(boolean staging) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
