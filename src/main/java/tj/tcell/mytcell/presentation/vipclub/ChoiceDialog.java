/*
 * Subclasses supply only a title, a string array and the action for a pick; onCreateView builds
 * the list from these. Display names and their source entries sit in two arrays of the same order,
 * so a tapped position indexes both.
 */
package tj.tcell.mytcell.presentation.vipclub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import tj.tcell.odp.R;

/**
 * A dialog that lists the "id|name" entries of a string array under a title; a tap hands the
 * chosen id and name to {@link #onChosen} and closes the dialog.
 */
public abstract class ChoiceDialog extends DialogFragment {

    /**
     * String resource id shown as the dialog title.
     */
    public abstract int titleRes();

    /**
     * Array resource whose items each read id|name.
     */
    public abstract int entriesRes();

    public abstract void onChosen(String id, String name);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vip_choice, container, false);
        ((TextView) view.findViewById(R.id.choice_title)).setText(titleRes());
        String[] entries = getResources().getStringArray(entriesRes());
        ArrayList<String> names = new ArrayList<>();
        for (String entry : entries) {
            // Keeps what follows the first '|', so "12|Cafes" gives "Cafes"; with no '|', indexOf
            // returns -1 and the whole entry becomes the name.
            names.add(entry.substring(entry.indexOf('|') + 1));
        }
        ListView list = view.findViewById(R.id.choice_list);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, item, position, id) -> {
            String entry = entries[position];
            dismiss();
            // Each entry needs a '|' here, since the id is the text before it, and without one
            // substring(0, -1) throws; the name comes from names at the same position.
            onChosen(entry.substring(0, entry.indexOf('|')), names.get(position));
        });
        return view;
    }
}
