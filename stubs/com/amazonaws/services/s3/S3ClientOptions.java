// Stand-in for the AWS SDK for Android (com.amazonaws.services.s3.S3ClientOptions).
package com.amazonaws.services.s3;

public class S3ClientOptions {
    private final boolean accelerateModeEnabled;

    private S3ClientOptions(boolean accelerateModeEnabled) {
        this.accelerateModeEnabled = accelerateModeEnabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isAccelerateModeEnabled() {
        return accelerateModeEnabled;
    }

    public static class Builder {
        private boolean accelerateModeEnabled;

        private Builder() {
        }

        public Builder setAccelerateModeEnabled(boolean accelerateModeEnabled) {
            this.accelerateModeEnabled = accelerateModeEnabled;
            return this;
        }

        public S3ClientOptions build() {
            return new S3ClientOptions(accelerateModeEnabled);
        }
    }
}
