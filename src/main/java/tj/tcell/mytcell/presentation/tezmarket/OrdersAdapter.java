/*
 * Shows a flat list of order rows in a ListView. describe turns each row item into text according
 * to its class, and row puts that text into a platform one-line layout. OrderDetailsAdapter uses
 * the same static helpers, so both lists format rows alike. A tap here passes the row's item to
 * the listener.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tj.tcell.mytcell.presentation.tezmarket.data.OrderHeaderItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderListItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderProductItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderSummaryItem;

/** The orders list: a header, product and summary row per order; a tap on any row opens its order. */
public class OrdersAdapter extends BaseAdapter {
    private final Context context;
    private final List<? extends OrderListItem> items;
    private final OrderClickListener listener;

    public OrdersAdapter(Context context, List<? extends OrderListItem> items, OrderClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /** The text of one order row. */
    public static String describe(Object item) {
        if (item instanceof OrderHeaderItem) {
            OrderHeaderItem header = (OrderHeaderItem) item;
            return "Заказ № " + header.getOrderId() + "  " + header.getDate() + "\n" + header.getShopName();
        }
        if (item instanceof OrderProductItem) {
            OrderProductItem product = (OrderProductItem) item;
            // A product titled "Tea" at price 10 with quantity 2 and a null status gives "Tea\n10
            // TJS x 2". A non-null status adds a third line.
            return product.getTitle() + "\n" + product.getPrice() + " TJS x " + product.getQuantity()
                    + (product.getStatus() == null ? "" : "\n" + product.getStatus());
        }
        // Any item that is neither a header nor a product is cast here, so another type throws
        // ClassCastException.
        OrderSummaryItem summary = (OrderSummaryItem) item;
        // The total is shown as the item reports it, not summed here. Quantity 3, sum 45, delivery
        // 5 and total 50 give three lines ending "Итого: 50 TJS", and a null delivery price drops
        // the middle line.
        return "Товаров: " + summary.getQuantity() + "  на " + summary.getProductSum() + " TJS"
                + (summary.getDeliveryPrice() == null ? "" : "\nДоставка: " + summary.getDeliveryPrice() + " TJS")
                + "\nИтого: " + summary.getTotal() + " TJS";
    }

    /** A text row of a list of orders or of an order's details. */
    public static View row(Context context, View convertView, ViewGroup parent, Object item) {
        // A recycled view is reused without checking its layout, and only its text1 text is
        // replaced.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(describe(item));
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = row(context, convertView, parent, items.get(position));
        // Header, product and summary rows all pass their item to onOrderClick, so the listener
        // receives any OrderListItem kind, not only headers.
        view.setOnClickListener(v -> listener.onOrderClick(items.get(position)));
        return view;
    }

    public interface OrderClickListener {
        void onOrderClick(OrderListItem order);
    }
}
