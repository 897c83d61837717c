/*
 * The dialog takes a nine-digit number, either typed in or returned from ContactActivity, and
 * lists the discounted packages. Binding the list is handed to DiscountDialogFragment, together
 * with a check that gives back the number or null. The packages come from the constructor, unless
 * the arguments carry them.
 */
package tj.tcell.mytcell.presentation.catchluck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import tj.tcell.odp.R;

/**
 * Buying IDs for another number: typed in, or picked from the contacts; then one ID or one of the
 * discounted packages.
 */
public class BuyDialogFragment extends DialogFragment {

    /**
     * The list starts empty, so the binding has a list even when no packages were given.
     */
    public List<CatchLuckDiscount> discounts = new ArrayList<>();
    public EditText numberInput;

    /**
     * The launcher is registered as a field, so it exists before the fragment starts, as the
     * result API requires.
     */
    public final ActivityResultLauncher<Intent> contactPicker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    // The picked number arrives under the "number" extra and replaces whatever was
                    // typed.
                    numberInput.setText(result.getData().getStringExtra("number"));
                }
            });

    public BuyDialogFragment() {
    }

    public BuyDialogFragment(List<CatchLuckDiscount> discounts) {
        this.discounts = discounts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system rebuilds comes through the empty constructor: the packages come back
        // from the arguments its opener gave it.
        if (getArguments() != null) {
            // When arguments are present, their packages take the place of any list from the
            // constructor.
            discounts = DiscountDialogFragment.discountsOf(getArguments());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_catch_buy, container, false);
        numberInput = view.findViewById(R.id.buy_number);
        view.findViewById(R.id.buy_contacts).setOnClickListener(
                v -> contactPicker.launch(new Intent(requireContext(), ContactActivity.class)));
        ListView list = view.findViewById(R.id.buy_list);
        // The lambda reads the input each time it is called, so it checks whatever is typed at
        // that moment.
        DiscountDialogFragment.bindOptions(this, list, discounts, () -> {
            // Spaces around the number are trimmed, so " 123456789 " passes. A number with a
            // prefix, spaces inside or dashes fails.
            String number = numberInput.getText().toString().trim();
            // a local number has 9 digits
            if (!number.matches("\\d{9}")) {
                Toast.makeText(requireContext(), R.string.number_validation_error, Toast.LENGTH_SHORT).show();
                // After the toast, null tells the caller that there is no valid number.
                return null;
            }
            return number;
        });
        return view;
    }
}
