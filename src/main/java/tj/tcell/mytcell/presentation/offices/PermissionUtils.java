package tj.tcell.mytcell.presentation.offices;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import tj.tcell.odp.R;

/** Runtime permission chores of the offices map. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Asks for one permission; the answer comes to the activity's onRequestPermissionsResult with
     * requestId. finishActivity is kept for the dialogs that may follow a refusal.
     */
    public static void requestPermission(Activity activity, int requestId, String permission, boolean finishActivity) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestId);
    }

    /** True when the answer holds permission and it was granted. */
    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults, String permission) {
        for (int i = 0; i < grantPermissions.length && i < grantResults.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /** Says that location is off; OK closes the screen when finishActivity is set. */
    public static class LocationSettingsDialog extends DialogFragment {

        public static LocationSettingsDialog newInstance(boolean finishActivity) {
            LocationSettingsDialog dialog = new LocationSettingsDialog();
            Bundle args = new Bundle();
            args.putBoolean("finish", finishActivity);
            dialog.setArguments(args);
            return dialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            boolean finish = requireArguments().getBoolean("finish");
            return new AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.gps_disabled_1)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        if (finish) {
                            requireActivity().finish();
                        }
                    })
                    .create();
        }
    }
}
