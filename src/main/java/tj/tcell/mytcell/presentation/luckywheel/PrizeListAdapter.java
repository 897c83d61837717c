/*
 * Backs a ListView directly with a JsonArray of exchange prizes, each an object with name, points
 * and id. languageId picks the button label. A tap builds the request body and hands it to the
 * listener; the adapter itself sends nothing.
 */
package tj.tcell.mytcell.presentation.luckywheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import tj.tcell.odp.R;

/**
 * Rows of the point exchange: prize, its price in points and a button that asks to exchange
 * points for it.
 */
public class PrizeListAdapter extends BaseAdapter {

    public interface PrizeListListener {
        void onRefresh();

        void onClose();

        /** body is the purchase request, {"exchangeId": the prize's id}. */
        void onExchange(JsonObject body);
    }

    public final Context context;
    public final JsonArray prizes;
    public final long languageId;
    /**
     * The click handler calls the listener without a null check, so it must not be null.
     */
    public final PrizeListListener listener;

    public PrizeListAdapter(Context context, JsonArray prizes, long languageId, PrizeListListener listener) {
        this.context = context;
        this.prizes = prizes;
        this.languageId = languageId;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return prizes.size();
    }

    @Override
    public JsonObject getItem(int position) {
        // Each element must be a JSON object, or getAsJsonObject throws.
        return prizes.get(position).getAsJsonObject();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_exchange, parent, false);
        }
        // Each prize needs a string name, a numeric points and a numeric id. A missing key yields
        // null and fails when it is read.
        JsonObject prize = getItem(position);
        ((TextView) view.findViewById(R.id.exchange_name)).setText(prize.get("name").getAsString());
        ((TextView) view.findViewById(R.id.exchange_points)).setText(String.valueOf(prize.get("points").getAsInt()));
        Button button = view.findViewById(R.id.btn_exchange);
        // languageId 2 picks the EN label, 3 the TJ label, and any other value, 1 included, the RU
        // label.
        button.setText(languageId == 2 ? R.string.exchange_button_en : languageId == 3 ? R.string.exchange_button_tj : R.string.exchange_button_ru);
        // A new listener is set on every bind and captures this row's prize, so a recycled row
        // sends the id it now shows. For example, id 7 gives a body whose exchangeId is 7.
        button.setOnClickListener(v -> {
            JsonObject body = new JsonObject();
            body.addProperty("exchangeId", prize.get("id").getAsInt());
            listener.onExchange(body);
        });
        return view;
    }
}
