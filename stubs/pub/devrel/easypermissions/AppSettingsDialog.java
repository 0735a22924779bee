// Stand-in for EasyPermissions' AppSettingsDialog: asks the user to grant permissions in the app's
// system settings and opens them for a result.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity mActivity;
    private final String mRationale;
    private final String mNegativeButtonText;

    private AppSettingsDialog(Activity activity, String rationale, String negativeButtonText) {
        mActivity = activity;
        mRationale = rationale;
        mNegativeButtonText = negativeButtonText;
    }

    public void show() {
        // Without setRationale the message is null and no title is ever set; the library falls
        // back to default rationale and title text.
        new AlertDialog.Builder(mActivity)
                .setMessage(mRationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                    // Always DEFAULT_SETTINGS_REQ_CODE; the library also allows setRequestCode.
                    mActivity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                })
                .setNegativeButton(mNegativeButtonText, null)
                .show();
    }

    public static class Builder {
        private final Activity mActivity;
        private String mRationale;
        private String mNegativeButtonText;

        public Builder(@NonNull Activity activity) {
            mActivity = activity;
            mNegativeButtonText = activity.getString(android.R.string.cancel);
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setNegativeButton(String text) {
            mNegativeButtonText = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mActivity, mRationale, mNegativeButtonText);
        }
    }
}
