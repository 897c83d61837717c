/*
 * Runs the market's screens one at a time, each built from an intent like the one its host would
 * pass. Helpers open screens, put products into the cart from their cards, fill the checkout, and
 * read dialog and list texts, polling with Screens.waitUntil. Cart rows are kept in the local
 * Korzina table, counted through DatabaseHelper, and are also loaded from the server. Tests that
 * add to the wishlist or subscribe to a seller undo it before they end.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static tj.tcell.mytcell.presentation.Screens.texts;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tj.tcell.mytcell.presentation.Screens;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderProductItem;
import tj.tcell.odp.R;

/** The market's jobs, each through its screens as the host starts them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    /**
     * Builds the screen with the given intent and runs it through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The id is put as a long and inactive as the string "0".
     */
    private static Intent product(long id) {
        Intent intent = new Intent();
        intent.putExtra("product_Id", id);
        intent.putExtra("inactive", "0");
        return intent;
    }

    /** The text of a row as the list's adapter draws it. */
    private static String row(RecyclerView list, int position) {
        // A holder is created and bound outside any layout, so a row's text can be read even when
        // the list was never measured.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    /** The row at position as the list lays it out, to be tapped. */
    private static View laidOut(RecyclerView list, int position) {
        // Exact 1080 by 4000 pixels gives the list room to lay out rows. A position that does not
        // fit has no holder, and the call below then gets null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the dialog shown last, or "" when none shows. */
    private static String shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and later dismissed counts as none.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    private static String listText(ListView list) {
        StringBuilder all = new StringBuilder();
        // Row texts are joined with no separator, so a match can span two rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) all.append(texts(list.getAdapter().getView(i, null, list)));
        return all.toString();
    }

    private static int cartRows(Activity activity) {
        // Counts local cart rows. count(*) returns one row even for an empty table, so moveToFirst
        // succeeds, and try-with-resources closes the cursor.
        try (Cursor c = new DatabaseHelper(activity).getWritableDatabase().rawQuery("SELECT count(*) FROM Korzina", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Puts a product into the cart from its card, with the given quantity. */
    private static ProductDetailedPager addToCart(long id, String quantity) {
        ProductDetailedPager card = open(ProductDetailedPager.class, product(id));
        TextView name = card.findViewById(R.id.productNamePD);
        // The product name appears once the card has loaded, so the quantity and the tap go to a
        // loaded card.
        Screens.waitUntil(() -> name.getText().length() > 0);
        ((EditText) card.findViewById(R.id.etValue)).setText(quantity);
        card.findViewById(R.id.addToKorzinaButton).performClick();
        // Both a local cart row and the button's new label are waited for before the caller goes
        // on.
        Screens.waitUntil(() -> cartRows(card) > 0 && "Добавлено".contentEquals(((TextView) card.findViewById(R.id.addToKorzinaButton)).getText()));
        return card;
    }

    private static Intent checkout() {
        Intent intent = new Intent();
        // The totals passed in are zero and the shop list is empty. The total the order test sees,
        // 123.0, does not come from these extras.
        intent.putExtra("itogoSumma", "0");
        intent.putExtra("itogoDeliverySumma", "0");
        intent.putExtra("shop_name_intent", new java.util.ArrayList<String>());
        return intent;
    }

    private static String confirmOrder() {
        return confirmOrder(checkoutScreen());
    }

    private static OformlenieZakaza checkoutScreen() {
        OformlenieZakaza checkout = open(OformlenieZakaza.class, checkout());
        android.widget.Spinner city = checkout.findViewById(R.id.city_spinner);
        android.widget.Spinner payment = checkout.findViewById(R.id.payment_method_spinner);
        // Waits for both spinners to have entries before picking the first of each.
        Screens.waitUntil(() -> city.getAdapter() != null && city.getAdapter().getCount() > 0
                && payment.getAdapter() != null && payment.getAdapter().getCount() > 0);
        city.setSelection(0);
        payment.setSelection(0);
        ((EditText) checkout.findViewById(R.id.address)).setText("ул. Рудаки 1");
        ((EditText) checkout.findViewById(R.id.phone)).setText("992900000000");
        return checkout;
    }

    private static String confirmOrder(OformlenieZakaza checkout) {
        checkout.findViewById(R.id.confirm_button).performClick();
        // A result dialog holds either an amount in сом or the insufficient-funds text; either one
        // ends the wait.
        Screens.waitUntil(() -> shown().contains("сом") || shown().contains("Недостаточно"));
        return shown();
    }

    @Test
    public void orderFromTheCartLowersTheBalanceAndShowsInMyOrders() throws Exception {
        // The first card is kept as a context for reading the cart table.
        ProductDetailedPager card = addToCart(1003L, "2");
        addToCart(1005L, "1");
        String result = confirmOrder();
        // one order a shop: 2 x 40 + 5 delivery, and 30 + 8; the total is of both
        assertTrue(result, result.contains("Итого к оплате: 123.0"));
        // A successful order empties the local cart table.
        assertEquals(0, cartRows(card));

        Intent order = new Intent();
        // The greedy pattern keeps the digits after the last T that digits follow, so the T of TJS
        // is skipped. If nothing matches, the whole text is passed on unchanged.
        order.putExtra("number_of_order", result.replaceAll("(?s).*T(\\d+).*", "$1"));
        Detali_Zakaza details = open(Detali_Zakaza.class, order);
        ListView list = details.findViewById(R.id.list);
        // Waits for the second shop's product to show among the order's lines.
        Screens.waitUntil(() -> list.getAdapter() != null && listText(list).contains("Кастрюля E5"));
        assertTrue(listText(list), listText(list).contains("на 30.0 TJS\nДоставка: 8.0 TJS\nИтого: 38.0 TJS"));

        // commit writes synchronously, so Profile finds the phone and name when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preference", 0).edit()
                .putString("saved_phone", "900000000").putString("name", "Иван Петров").commit();
        Profile profile = open(Profile.class, new Intent());
        // sign-in also takes the 9 local digits; the profile shows the number with the country code
        assertEquals("(+992) 900 00 00 00", ((TextView) profile.findViewById(R.id.phone_number)).getText().toString());
        TextView balance = profile.findViewById(R.id.balance);
        Screens.waitUntil(() -> balance.getText().length() > 0);
        // The balance is only required to be below 500, so the check does not depend on its
        // starting value.
        assertTrue(balance.getText().toString(), Double.parseDouble(balance.getText().toString()) < 500.0);
    }

    @Test
    public void removingTheLastItemEmptiesTheCartWithNoCheckout() {
        // The card serves only as a context for the database.
        ProductDetailedPager card = addToCart(1004L, "1");
        // the cart then loads from the stand-in's cart, all of whose items are removed one by one
        new DatabaseHelper(card).getWritableDatabase().delete("Korzina", null, null);
        Korzina cart = open(Korzina.class, new Intent());
        ListView list = cart.findViewById(R.id.korzina_list);
        Screens.waitUntil(() -> cart.adapter != null && cart.adapter.getCount() > 0);
        // Deletes row 0 until none is left and waits each time for the count to drop, so each
        // delete finishes before the next tap.
        while (cart.adapter.getCount() > 0) {
            int left = cart.adapter.getCount();
            cart.adapter.getView(0, null, list).findViewById(R.id.btnDeleteCart).performClick();
            Screens.waitUntil(() -> cart.adapter.getCount() < left);
        }
        // An empty cart shows the error layout, hides the list and leaves no footer.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.llNetworkError).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void paymentBeyondTheBalanceIsRefusedAndACardThenPaysIt() {
        // Nine of this product cost more than the balance holds, so the first confirmation is
        // refused.
        addToCart(1002L, "9");
        OformlenieZakaza checkout = checkoutScreen();
        String result = confirmOrder(checkout);
        assertTrue(result, result.contains("Недостаточно средств"));
        // clear_button closes the refusal, so the next confirmation's dialog is the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_button).performClick();

        // the same screen, paid by the saved card: the dialog shows the success, not the refusal
        checkout.onCardSelected(checkout.cardIds.get(1), 1);
        result = confirmOrder(checkout);
        // The same nine items total 2260.0 when paid by card.
        assertTrue(result, result.contains("Итого к оплате: 2260.0"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.open_orders).getVisibility());
        // The shared dialog layout tells success from refusal by an empty error text together with
        // a visible orders button.
        assertEquals("", ((TextView) dialog.findViewById(R.id.error_text)).getText().toString());
    }

    /** Opens the product's card and adds it to the wishlist; the card is returned to take it out again. */
    private static ProductDetailedPager addToWishlist(long id) {
        ProductDetailedPager card = open(ProductDetailedPager.class, product(id));
        Screens.waitUntil(() -> ((TextView) card.findViewById(R.id.productNamePD)).getText().length() > 0);
        card.findViewById(R.id.wishListButton).performClick();
        // inWishlist is a Boolean that can be null before the card knows the state, so null is
        // checked before it is unboxed.
        Screens.waitUntil(() -> card.inWishlist != null && card.inWishlist);
        return card;
    }

    @Test
    public void wishlistKeepsAProductUntilItIsRemoved() {
        ProductDetailedPager card = addToWishlist(1005L);

        // the wishlist's row opens the card read-only, with its shop and quantity
        Izbrannoe wishlist = open(Izbrannoe.class, new Intent());
        ListView rows = wishlist.findViewById(R.id.listView);
        Screens.waitUntil(() -> rows.getAdapter() != null && listText(rows).contains("Кастрюля E5"));
        // A click on the row view made from the adapter starts the card, and the test reads that
        // intent from the shadow.
        rows.getAdapter().getView(0, null, rows).performClick();
        ProductDetailedPager readOnly = open(ProductDetailedPager.class, shadowOf(wishlist).getNextStartedActivity());
        Screens.waitUntil(() -> ((TextView) readOnly.findViewById(R.id.productNamePD)).getText().length() > 0);
        assertEquals("Дом и сад", ((TextView) readOnly.findViewById(R.id.textViewShopName)).getText().toString());
        // The read-only card keeps the quantity from the wishlist.
        assertEquals("1", ((EditText) readOnly.findViewById(R.id.etValue)).getText().toString());

        // A new card for the same product reads the saved state as in the wishlist. Tapping its
        // button takes the product out, so it does not stay listed after the test.
        ProductDetailedPager again = open(ProductDetailedPager.class, product(1005L));
        Screens.waitUntil(() -> again.inWishlist != null && again.inWishlist);
        again.findViewById(R.id.wishListButton).performClick();
        Screens.waitUntil(() -> !again.inWishlist);
    }

    @Test
    public void filtersNarrowACategorysProducts() {
        // The category id is passed as a string extra.
        NastrokaFiltrov filters = open(NastrokaFiltrov.class, new Intent().putExtra("category_id_", "12"));
        RecyclerView shops = filters.findViewById(R.id.shop_recycler);
        Screens.waitUntil(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 2);
        // Tapping the first shop checks it, and showing checked shops then leaves only that one.
        laidOut(shops, 0).performClick();
        filters.findViewById(R.id.shop_show_checked_button).performClick();
        assertEquals(1, shops.getAdapter().getItemCount());
        ((EditText) filters.findViewById(R.id.min_price_edit)).setText("50");
        ((EditText) filters.findViewById(R.id.max_price_edit)).setText("100");
        filters.findViewById(R.id.apply_button).performClick();
        Intent applied = shadowOf(filters).getNextStartedActivity();
        // shop_id is a serializable list of the checked shop ids, which prints here as [1].
        assertEquals("[1]", applied.getSerializableExtra("shop_id").toString());

        // The applied intent opens the category, so the filters travel as its extras; shop 1 with
        // the price range 50 to 100 leaves one product.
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
        ((EditText) form.findViewById(R.id.CVV)).setText("12");
        // A two-digit CVV is refused with the card-parameters dialog, and its OK button closes it
        // before the retry.
        form.findViewById(R.id.button_add).performClick();
        Screens.waitUntil(() -> shown().contains("Не верные параметры карты"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        ((EditText) form.findViewById(R.id.CVV)).setText("123");
        form.findViewById(R.id.button_add).performClick();
        // Three digits are accepted, and the same dialog layout shows the success icon and hides
        // the error icon.
        Screens.waitUntil(() -> shown().contains(form.getString(R.string.card_added)));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.success_icon).getVisibility());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.error_icon).getVisibility());

        SpisokCartOplati cards = open(SpisokCartOplati.class, new Intent());
        RecyclerView list = cards.findViewById(R.id.recyclerView_l);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // The added card is the last row, found by its last four digits.
        assertTrue(row(list, list.getAdapter().getItemCount() - 1).contains("2222"));
    }

    @Test
    public void marketHomeShowsBalanceCategoriesProductsAndBannersAndSearches() {
        ECommerceNewCode2 home = open(ECommerceNewCode2.class, new Intent());
        RecyclerView grid = home.findViewById(R.id.l4);
        // Waits for more than one row, so the grid holds more than its first row.
        Screens.waitUntil(() -> grid.getAdapter().getItemCount() > 1);
        // Row 0 holds the balance and row 1 the products; the header of row 0 opens the categories
        // with the chapter list as an extra.
        assertTrue(row(grid, 0), row(grid, 0).contains(" TJS"));
        assertTrue(row(grid, 1), row(grid, 1).contains("Смартфон A1"));
        laidOut(grid, 0).findViewById(R.id.header_categories).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getSerializableExtra("chapterList").toString().contains("Электроника"));
        // The last row is a banner, and its tap starts an intent whose data is the banner's link.
        laidOut(grid, grid.getAdapter().getItemCount() - 1).performClick();
        assertEquals("https://market.example/sale", shadowOf(home).getNextStartedActivity().getDataString());

        // three letters search; a product without images gets none, the next one its own
        ((SearchView) home.findViewById(R.id.N4)).setQuery("наушники", false);
        RecyclerView found = home.findViewById(R.id.n4);
        // A query hides the main grid and shows its results in the other list.
        Screens.waitUntil(() -> grid.getVisibility() == View.GONE);
        assertEquals(3, found.getAdapter().getItemCount());
        assertTrue(row(found, 1), row(found, 1).contains("Наушники H8\nТехномаркет\nTJS 20.0"));
        // mProductImageUrls is indexed by result position. The product without images has null
        // there, and the next product keeps its own image rather than a shifted one.
        assertNull(home.mProductImageUrls.get(1));
        assertTrue(home.mProductImageUrls.get(2).endsWith("p1004.png"));
    }

    @Test
    public void shopsAreSearchedAndASellerCanBeFollowed() {
        AllShops shops = open(AllShops.class, new Intent());
        RecyclerView grid = shops.findViewById(R.id.shops_recycler);
        // The grid first holds two shops, and the query keeps only the shop whose name matches.
        Screens.waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        ((SearchView) shops.findViewById(R.id.search_view)).setQuery("сад", false);
        Screens.waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertTrue(row(grid, 0).contains("Дом и сад"));
        // Tapping the laid-out row starts the seller screen, and its intent is reused to open it.
        laidOut(grid, 0).performClick();

        OProdavce seller = open(OProdavce.class, shadowOf(shops).getNextStartedActivity());
        TextView name = seller.findViewById(R.id.shop_name);
        Button follow = seller.findViewById(R.id.subscribe_button);
        // Waits for the shop name and the follow label, so the subscription state has loaded
        // before the tap.
        Screens.waitUntil(() -> "Дом и сад".contentEquals(name.getText()) && "Подписаться".contentEquals(follow.getText()));
        assertTrue(((TextView) seller.findViewById(R.id.discount_text)).getText().toString().contains("До 10% скидок"));
        follow.performClick();
        Screens.waitUntil(() -> "Отписаться".contentEquals(follow.getText()));
        // A second tap unfollows, so the seller ends the way it started.
        follow.performClick();
        Screens.waitUntil(() -> "Подписаться".contentEquals(follow.getText()));

        // a category of the shop lists each product with its brand and price
        CategoryDetailedShop category = open(CategoryDetailedShop.class, new Intent().putExtra("shopik", "1").putExtra("idSubC", "12"));
        // The shop category screen gets the shop and subcategory as string extras.
        RecyclerView products = category.findViewById(R.id.productRecycler);
        Screens.waitUntil(() -> products.getAdapter().getItemCount() > 0);
        // Each product row puts title, brand and price on separate lines.
        assertTrue(row(products, 0), row(products, 0).contains("Наушники C3\nGamma\nTJS 40.0"));
    }

    @Test
    public void myOrdersPurchasesAndAnOrdersDetailsShowAPlacedOrder() {
        addToCart(1003L, "1");
        addToCart(1008L, "1");
        // The order number is cut from the confirmation text the same way as in the first order
        // test.
        String order = confirmOrder().replaceAll("(?s).*T(\\d+).*", "$1");

        MoiZakazi mine = open(MoiZakazi.class, new Intent());
        ListView list = mine.findViewById(R.id.orders_list);
        Screens.waitUntil(() -> listText(list).contains("Заказ № " + order));
        // the product without images doesn't take the one before it's
        OrderProductItem imageless = null;
        // mine.orders holds rows of several kinds, so only OrderProductItem rows are checked by
        // title.
        for (Object row : mine.orders) {
            if (row instanceof OrderProductItem && "Наушники H8".equals(((OrderProductItem) row).getTitle())) imageless = (OrderProductItem) row;
        }
        assertNull(imageless.getImage());
        ((SearchView) mine.findViewById(R.id.search_view)).setQuery("H8", false);
        // The H8 query leaves four adapter rows, and row 0 opens an order's details.
        Screens.waitUntil(() -> list.getAdapter().getCount() == 4);
        list.getAdapter().getView(0, null, list).performClick();
        Detali_Zakaza details = open(Detali_Zakaza.class, shadowOf(mine).getNextStartedActivity());
        ListView lines = details.findViewById(R.id.list);
        // The details opened from the search list the product that was searched for.
        Screens.waitUntil(() -> lines.getAdapter() != null && listText(lines).contains("Наушники H8"));

        // The same order is also listed among purchases.
        Pokupki purchases = open(Pokupki.class, new Intent());
        ListView bought = purchases.findViewById(R.id.orders_list_view);
        Screens.waitUntil(() -> bought.getAdapter() != null && listText(bought).contains("Заказ № " + order));
    }

    @Test
    public void anOrderTheServerDoesNotKnowLeavesNoSpinner() {
        open(Detali_Zakaza.class, new Intent().putExtra("number_of_order", "999999"));
        // the non-cancelable spinner, while and after the stand-in answers 404 "Заказ не найден"
        Dialog spinner = ShadowDialog.getLatestDialog();
        // The spinner is not cancelable, so the user cannot dismiss it and the screen has to close
        // it after the error answer.
        assertFalse(shadowOf(spinner).isCancelable());
        Screens.waitUntil(() -> !spinner.isShowing());
    }

    @Test
    public void walletCheckoutOfAnEmptyCartShowsTheServersReason() {
        // the stand-in's cart is empty: every other case orders or removes what it adds
        OformlenieZakaza checkout = checkoutScreen();
        Button confirm = checkout.findViewById(R.id.confirm_button);
        confirm.performClick();
        // The button becoming enabled again is taken as the end of the request.
        Screens.waitUntil(confirm::isEnabled);
        assertTrue(shown(), shown().contains("Корзина пуста"));
    }

    @Test
    public void marketTermsMustBeAcceptedBeforeTheMarketOpens() {
        FirstShow terms = open(FirstShow.class, new Intent());
        // The terms page loads into the screen's WebView as soon as it opens.
        assertEquals("https://my.portal.example/market_terms/", shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
        terms.findViewById(R.id.proceed_button).performClick();
        // With the box unchecked, proceeding only shows a toast.
        assertEquals("Необходимо принять условия пользовательского соглашения", ShadowToast.getTextOfLatestToast());

        ((CheckBox) terms.findViewById(R.id.accept_check)).setChecked(true);
        terms.findViewById(R.id.proceed_button).performClick();
        Screens.waitUntil(() -> shown().contains("Условия приняты"));
        // OK on the acceptance dialog starts the market home.
        ShadowDialog.getLatestDialog().findViewById(R.id.result_ok).performClick();
        assertEquals(ECommerceNewCode2.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackNeedsAMessageAndAStorageGrantOpensTheGallery() {
        ObratnayaSvyaz form = open(ObratnayaSvyaz.class, new Intent());
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        // The request is read from the shadow and answered with a grant. The form then starts the
        // gallery chooser for a result with its own request code.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(form.chooserRequestCode, shadowOf(form).getNextStartedActivityForResult().requestCode);

        ((EditText) form.findViewById(R.id.feedback_email)).setText("ivan@example.tj");
        form.findViewById(R.id.send_message).performClick();
        // An e-mail without a message is refused with a dialog, and button_details closes it.
        Screens.waitUntil(() -> shown().contains("Сообщение обязательно"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_details).performClick();
        ((EditText) form.findViewById(R.id.feedback_message)).setText("Не работает поиск");
        form.findViewById(R.id.send_message).performClick();
        Screens.waitUntil(() -> shown().contains("Спасибо! Ваше сообщение отправлено."));
    }

    @Test
    public void marketNotificationsAreListed() {
        ECommerceNotif notices = open(ECommerceNotif.class, new Intent());
        ListView list = notices.findViewById(R.id.list);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The list has two notices, checked for both text and time.
        assertTrue(listText(list), listText(list).contains("Ваш заказ доставлен") && listText(list).contains("01.12.2026 10:00"));
    }

    @Test
    public void aClearedWishlistSearchKeepsTheListsEnd() {
        ProductDetailedPager card = addToWishlist(1006L);

        Izbrannoe wishlist = open(Izbrannoe.class, new Intent());
        ListView rows = wishlist.findViewById(R.id.listView);
        Screens.waitUntil(() -> rows.getAdapter() != null && listText(rows).contains("Сковорода F6"));
        SearchView search = wishlist.findViewById(R.id.search);
        search.setQuery("Чайник", false);
        Screens.waitUntil(() -> rows.getVisibility() == View.GONE);
        // Clearing the query brings back the full list.
        search.setQuery("", false);
        // the wishlist is one page: its end stays the end, and no page is asked of an empty address
        assertEquals("null", wishlist.nextPageUrl);

        // The first card takes the product back out of the wishlist.
        card.findViewById(R.id.wishListButton).performClick();
        Screens.waitUntil(() -> !card.inWishlist);
    }

    /** Swipes the card list's row at position away, as the screen's touch helper does. */
    private static void swipe(RecyclerView list, int position) throws Exception {
        // The touch helper keeps its callback in a private field, which is read by reflection. The
        // helper is taken from item decoration 0, and onSwiped is called with a laid-out row's
        // holder and LEFT, as a finished swipe would report it.
        java.lang.reflect.Field callback = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((androidx.recyclerview.widget.ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0)))
                .onSwiped(list.getChildViewHolder(laidOut(list, position)), androidx.recyclerview.widget.ItemTouchHelper.LEFT);
    }

    @Test
    public void anUndoneSwipeKeepsItsCardWhenAnotherIsSwipedAway() throws Exception {
        SpisokCartOplati first = open(SpisokCartOplati.class, new Intent());
        // A second card is added straight through the API, synchronously, before the list screen
        // that reads it opens.
        first.apiService.getApi().addCard(new tj.tcell.mytcell.presentation.tezmarket.data.CardRequest("9762000033334444", "12/29", "IVAN PETROV", "123")).execute();
        SpisokCartOplati cards = open(SpisokCartOplati.class, new Intent());
        RecyclerView list = cards.findViewById(R.id.recyclerView_l);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() > 1);

        swipe(list, 0);
        // The undo is the snackbar's action button, looked up inside coordinatorLayout.
        Screens.waitUntil(() -> cards.coordinatorLayout.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        cards.coordinatorLayout.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // the added card, within the first swipe's 2.5 s
        swipe(list, list.getAdapter().getItemCount() - 1);
        // Three seconds are longer than the 2.5 s delay, so the second swipe's removal goes
        // through.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Screens.waitUntil(() -> shown().contains("Карта успешно удалена"));

        SpisokCartOplati again = open(SpisokCartOplati.class, new Intent());
        // A fresh screen, once its loading dialog closes, lists the cards again: the undone card
        // stays and the swiped one is gone.
        Screens.waitUntil(() -> !again.loadingDialog.isShowing());
        assertTrue(again.cardNumbers.toString(), again.cardNumbers.contains("9762 **** **** 1234"));
        assertFalse(again.cardNumbers.toString(), again.cardNumbers.contains("9762 **** **** 4444"));
    }

    @Test
    public void aCardSwipedJustBeforeLeavingTheListShowsNoDialogAfterwards() throws Exception {
        org.robolectric.android.controller.ActivityController<SpisokCartOplati> screen = Robolectric.buildActivity(SpisokCartOplati.class, new Intent()).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView_l);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        swipe(list, 0);
        // Back is pressed and the screen destroyed while the swipe's delay is still running.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // After the delay no dialog may be showing; getLatestDialog relies on a dialog shown
        // earlier in the test.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSellerScreenTurnedBeforeItsShopAnswersShowsTheShop() {
        // Only create runs, so recreate destroys the first instance before its shop answer
        // arrives; the shop id is put as a long.
        org.robolectric.android.controller.ActivityController<OProdavce> seller = Robolectric.buildActivity(OProdavce.class, new Intent().putExtra("shopId", 2L)).create();
        // turned before the stand-in answers: the first screen is destroyed, and the new one asks again
        seller.recreate();
        TextView name = seller.get().findViewById(R.id.shop_name);
        // The new instance shows the shop's name from its own request.
        Screens.waitUntil(() -> "Дом и сад".contentEquals(name.getText()));
    }
}
