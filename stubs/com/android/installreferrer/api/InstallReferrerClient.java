// Stand-in for the Play Install Referrer library (com.android.installreferrer.api.InstallReferrerClient): there is no Play Store service to bind, so setup answers SERVICE_UNAVAILABLE.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public abstract class InstallReferrerClient {
    public interface InstallReferrerResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int SERVICE_UNAVAILABLE = 1;
        int FEATURE_NOT_SUPPORTED = 2;
        int DEVELOPER_ERROR = 3;
        int PERMISSION_ERROR = 4;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(InstallReferrerStateListener listener);

    public abstract void endConnection();

    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            return new Client();
        }
    }

    private static final class Client extends InstallReferrerClient {
        private static final int DISCONNECTED = 0;
        private static final int CLOSED = 3;
        private int state = DISCONNECTED;

        @Override
        public void startConnection(InstallReferrerStateListener listener) {
            if (state == CLOSED) {
                listener.onInstallReferrerSetupFinished(InstallReferrerResponse.DEVELOPER_ERROR);
                return;
            }
            state = DISCONNECTED;
            listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
        }

        @Override
        public void endConnection() {
            state = CLOSED;
        }

        @Override
        public ReferrerDetails getInstallReferrer() {
            // Always throws, because this stub never connects; the library returns the referrer
            // details once setup has answered OK.
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
    }
}
