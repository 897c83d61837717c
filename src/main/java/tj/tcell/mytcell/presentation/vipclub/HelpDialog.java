/*
 * Shows a fixed help layout as a dialog fragment that keeps no state of its own, rebuilding the
 * view each time it opens.
 */
package tj.tcell.mytcell.presentation.vipclub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import tj.tcell.odp.R;

/** Tells how the VIP club's levels work; the button closes it. */
public class HelpDialog extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vip_help, container, false);
        // The layout must contain help_close; otherwise findViewById returns null and this line
        // throws.
        view.findViewById(R.id.help_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
