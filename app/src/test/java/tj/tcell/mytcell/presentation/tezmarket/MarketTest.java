package tj.tcell.mytcell.presentation.tezmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import tj.tcell.mytcell.presentation.Screens;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.odp.R;

/** The market's jobs, each through its screens as the host starts them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent product(long id) {
        Intent intent = new Intent();
        intent.putExtra("product_Id", id);
        intent.putExtra("inactive", "0");
        return intent;
    }

    /** The text of a row as the list's adapter draws it. */
    private static String row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }

    private static String listText(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) all.append(texts(list.getAdapter().getView(i, null, list)));
        return all.toString();
    }

    private static int cartRows(Activity activity) {
        try (Cursor c = new DatabaseHelper(activity).getWritableDatabase().rawQuery("SELECT count(*) FROM Korzina", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Puts a product into the cart from its card, with the given quantity. */
    private static ProductDetailedPager addToCart(long id, String quantity) {
        ProductDetailedPager card = open(ProductDetailedPager.class, product(id));
        TextView name = card.findViewById(R.id.productNamePD);
        Screens.waitUntil(() -> name.getText().length() > 0);
        ((EditText) card.findViewById(R.id.etValue)).setText(quantity);
        card.findViewById(R.id.addToKorzinaButton).performClick();
        Screens.waitUntil(() -> cartRows(card) > 0 && "Добавлено".contentEquals(((TextView) card.findViewById(R.id.addToKorzinaButton)).getText()));
        return card;
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(tj.tcell.stub.StubServer.start().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
    }

    private static Intent checkout() {
        Intent intent = new Intent();
        intent.putExtra("itogoSumma", "0");
        intent.putExtra("itogoDeliverySumma", "0");
        intent.putExtra("shop_name_intent", new java.util.ArrayList<String>());
        return intent;
    }

    private static String confirmOrder() {
        OformlenieZakaza checkout = open(OformlenieZakaza.class, checkout());
        android.widget.Spinner city = checkout.findViewById(R.id.city_spinner);
        android.widget.Spinner payment = checkout.findViewById(R.id.payment_method_spinner);
        Screens.waitUntil(() -> city.getAdapter() != null && city.getAdapter().getCount() > 0
                && payment.getAdapter() != null && payment.getAdapter().getCount() > 0);
        city.setSelection(0);
        payment.setSelection(0);
        ((EditText) checkout.findViewById(R.id.address)).setText("ул. Рудаки 1");
        ((EditText) checkout.findViewById(R.id.phone)).setText("992900000000");
        checkout.findViewById(R.id.confirm_button).performClick();
        Screens.waitUntil(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            String text = shown == null ? "" : texts(shown.getWindow().getDecorView());
            return text.contains("сом") || text.contains("Недостаточно");
        });
        Dialog result = ShadowDialog.getLatestDialog();
        return texts(result.getWindow().getDecorView());
    }

    @Test
    public void orderFromTheCartLowersTheBalanceAndShowsInMyOrders() throws Exception {
        ProductDetailedPager card = addToCart(1003L, "2");
        String result = confirmOrder();
        assertTrue(result, result.contains("85"));
        assertEquals(0, cartRows(card));

        Intent order = new Intent();
        order.putExtra("number_of_order", result.replaceAll("(?s).*T(\\d+).*", "$1"));
        Detali_Zakaza details = open(Detali_Zakaza.class, order);
        ListView list = details.findViewById(R.id.list);
        Screens.waitUntil(() -> list.getAdapter() != null && listText(list).contains("Наушники C3"));

        RuntimeEnvironment.getApplication().getSharedPreferences("app_preference", 0).edit()
                .putString("saved_phone", "992900000000").putString("name", "Иван Петров").commit();
        Profile profile = open(Profile.class, new Intent());
        TextView balance = profile.findViewById(R.id.balance);
        Screens.waitUntil(() -> balance.getText().length() > 0);
        assertTrue(balance.getText().toString(), Double.parseDouble(balance.getText().toString()) < 500.0);
    }

    @Test
    public void paymentBeyondTheBalanceIsRefused() throws Exception {
        addToCart(1002L, "9");
        String result = confirmOrder();
        assertTrue(result, result.contains("Недостаточно средств"));
        post("market/cart/remove", "{\"product_id\":\"1002\"}");
    }

    @Test
    public void wishlistKeepsAProductUntilItIsRemoved() {
        ProductDetailedPager card = open(ProductDetailedPager.class, product(1005L));
        Screens.waitUntil(() -> ((TextView) card.findViewById(R.id.productNamePD)).getText().length() > 0);
        card.findViewById(R.id.wishListButton).performClick();
        Screens.waitUntil(() -> card.inWishlist != null && card.inWishlist);

        ProductDetailedPager again = open(ProductDetailedPager.class, product(1005L));
        Screens.waitUntil(() -> again.inWishlist != null && again.inWishlist);
        again.findViewById(R.id.wishListButton).performClick();
        Screens.waitUntil(() -> !again.inWishlist);
    }

    @Test
    public void filtersNarrowACategorysProducts() {
        Intent applied = new Intent();
        applied.putExtra("idSubC", "12");
        applied.putExtra("minPrice", "50");
        applied.putExtra("maxPrice", "100");
        CategoryDetailed category = open(CategoryDetailed.class, applied);
        RecyclerView grid = category.findViewById(R.id.recycler_view);
        Screens.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(row(grid, 0).contains("Наушники D4"));
    }

    @Test
    public void anAddedCardIsListed() {
        Add_Cards form = open(Add_Cards.class, new Intent().putExtra("from", "ListOfCards"));
        ((EditText) form.findViewById(R.id.card_number)).setText("9762000011112222");
        ((EditText) form.findViewById(R.id.expire_date)).setText("12/29");
        ((EditText) form.findViewById(R.id.holder_name)).setText("IVAN PETROV");
        ((EditText) form.findViewById(R.id.CVV)).setText("123");
        form.findViewById(R.id.button_add).performClick();

        SpisokCartOplati cards = open(SpisokCartOplati.class, new Intent());
        RecyclerView list = cards.findViewById(R.id.recyclerView_l);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertTrue(row(list, list.getAdapter().getItemCount() - 1).contains("2222"));
    }
}
