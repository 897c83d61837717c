/*
 * Shows one roaming tab as a plain list of country names read from the string array resource whose
 * id comes in the arguments. Each entry is "id|name": the list shows the part after the first bar,
 * and a tap parses the part before it as a long and opens Roaming_Detailed with that id and the
 * name.
 */
package tj.tcell.mytcell.presentation.roaming;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * One tab of the roaming screen: countries from a string array of "id|name" entries; a tap opens
 * that country's rates.
 */
public class RoamingCountriesFragment extends Fragment {

    public static RoamingCountriesFragment newInstance(int arrayRes) {
        RoamingCountriesFragment fragment = new RoamingCountriesFragment();
        Bundle args = new Bundle();
        // The resource id goes through the arguments so the fragment can be rebuilt after
        // recreation.
        args.putInt("countries", arrayRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] entries = getResources().getStringArray(requireArguments().getInt("countries"));
        ArrayList<String> names = new ArrayList<>();
        for (String entry : entries) {
            // For "7|Example" this keeps "Example"; an entry without a bar is shown whole, since
            // indexOf gives -1.
            names.add(entry.substring(entry.indexOf('|') + 1));
        }
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // names was built in the same order as entries, so one position indexes both.
            String entry = entries[position];
            Intent intent = new Intent(requireContext(), Roaming_Detailed.class);
            // The id must be digits before a bar; an entry without a bar or with a non-numeric id
            // throws here.
            intent.putExtra("country_id", Long.parseLong(entry.substring(0, entry.indexOf('|'))));
            intent.putExtra("country_name", names.get(position));
            startActivity(intent);
        });
        return list;
    }
}
