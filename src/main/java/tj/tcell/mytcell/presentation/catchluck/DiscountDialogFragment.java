package tj.tcell.mytcell.presentation.catchluck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tj.tcell.mytcell.utils.AppHelper;
import tj.tcell.odp.R;

/**
 * Buying IDs for oneself: one ID at the current price, or one of the discounted packages. A tap
 * buys and the catch-luck screen reloads its list.
 */
public class DiscountDialogFragment extends DialogFragment {

    public List<CatchLuckDiscount> discounts = new ArrayList<>();
    public String bannerUrl;

    public DiscountDialogFragment() {
    }

    public DiscountDialogFragment(List<CatchLuckDiscount> discounts, String bannerUrl) {
        this.discounts = discounts;
        this.bannerUrl = bannerUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system rebuilds, as after a rotation, comes through the empty
        // constructor: the packages and banner come back from the arguments its opener gave it.
        if (getArguments() != null) {
            discounts = discountsOf(getArguments());
            bannerUrl = getArguments().getString("banner");
        }
    }

    /** The packages that the opener put in a dialog's arguments, an Object[] under "discount". */
    static List<CatchLuckDiscount> discountsOf(Bundle arguments) {
        List<CatchLuckDiscount> discounts = new ArrayList<>();
        for (Object discount : (Object[]) arguments.getSerializable("discount")) {
            discounts.add((CatchLuckDiscount) discount);
        }
        return discounts;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_catch_discount, container, false);
        ImageView banner = view.findViewById(R.id.discount_banner);
        Glide.with(this).load(bannerUrl).into(banner);
        ListView list = view.findViewById(R.id.discount_list);
        bindOptions(this, list, discounts, null);
        return view;
    }

    /**
     * Lists "1 ID" at the saved price and then each package; a tap buys that many IDs, for
     * number when it is given.
     */
    public static void bindOptions(DialogFragment dialog, ListView list, List<CatchLuckDiscount> discounts, NumberSource number) {
        String price = new AppHelper(dialog.requireContext()).getSelectedPrice();
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Integer> counts = new ArrayList<>();
        labels.add("1 ID - " + price + " TJS");
        counts.add(1);
        for (CatchLuckDiscount discount : discounts) {
            labels.add(discount.getId() + " ID - " + discount.getValue() + " TJS");
            counts.add(discount.getId());
        }
        list.setAdapter(new ArrayAdapter<>(dialog.requireContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String to = number == null ? null : number.number();
            if (number != null && to == null) {
                return;
            }
            buy(dialog, counts.get(position), to);
        });
    }

    /** Gives the number to buy for, or null (after telling the user) when it is not valid. */
    public interface NumberSource {
        String number();
    }

    public static void buy(DialogFragment dialog, int count, String number) {
        CatchLuckActivity activity = (CatchLuckActivity) dialog.requireActivity();
        JsonObject body = new JsonObject();
        body.addProperty("count", count);
        if (number != null) {
            body.addProperty("number", number);
        }
        activity.repository.getApi().buyCatchLuck(body).enqueue(new Callback<CatchLuckResponse>() {
            @Override
            public void onResponse(@NonNull Call<CatchLuckResponse> call, @NonNull Response<CatchLuckResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    dialog.dismissAllowingStateLoss();
                    activity.loadDiscounts();
                } else {
                    Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CatchLuckResponse> call, @NonNull Throwable t) {
                Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }
}
