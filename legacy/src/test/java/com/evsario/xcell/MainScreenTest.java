/*
 * Robolectric tests of the main screen. They cover the side menu, tariff and service cards with
 * the USSD, call and SMS actions they start, a paid package confirmed with the password, search,
 * and the photo viewer. Most tests start from ready(), navigate with the Legacy tap and waitFor
 * helpers, and read started intents from the shadow application. The last two tests check
 * TableView's drawing by handing it a Canvas subclass whose overridden draw calls record
 * coordinates instead of painting. The last test builds the table alone with a fixed adapter.
 */
package com.evsario.xcell;

import static com.evsario.xcell.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsario.ui.widget.TableView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import tj.tcell.stub.LegacyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tj.tcell.odp.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void navigationOpensAGroupAndACardWhoseUssdCommandIsDialled() throws Exception {
        ODPMainScreen main = ready(null);
        // The home feed is ready once its news headline shows; the card pager is checked next.
        waitFor(() -> shows(main, "Night internet is free this week"));
        assertTrue("the home feed's card pager", shows(main, "Internet 5 GB"));
        main.findViewById(R.id.ab_menu).performClick();
        // Each menu entry is awaited and then asserted, with the entry's text as the failure
        // message.
        for (String item : new String[] {"Personal cabinet", "News", "Tariffs", "Internet", "Services", "Feedback", "Settings", "Share", "About", "Update"}) {
            waitFor(() -> shows(main, item));
            assertTrue(item, shows(main, item));
        }
        tap(main, R.id.navigation, "Tariffs");
        waitFor(() -> shows(main, "Start"));
        // ready() picks service type 1, a private client, so private tariffs such as Start and
        // Smart show while the business card must not.
        assertTrue(shows(main, "Smart"));
        assertFalse("a business card for a private client", shows(main, "Business"));

        tap(main, "Smart");
        waitFor(() -> shows(main, "What is included"));
        tap(main, "Switch");
        waitFor(() -> dialogShows("Continue"));
        // Each tapDialog works on the latest dialog and idles afterwards, so the second "Continue"
        // is on the dialog the first tap opened.
        tapDialog("Continue");
        tapDialog("Continue");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The "#" in the dialled URI may come percent-encoded as "%23", so it is turned back
        // before comparing.
        assertEquals("tel:*111*1#", dial.getData().toString().replace("%23", "#"));
    }

    @Test
    public void offlineCommandsCallAndComposeAnSms() throws Exception {
        // The phone is declared to have telephony before the screen is built, so the call and SMS
        // actions below run on a phone that can call and text.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        ODPMainScreen main = ready(null);
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Services");
        tap(main, "Help desk");
        tap(main, "Call");
        // Help desk's "Call" must start an intent for tel:1100.
        assertEquals("tel:1100", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());

        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Tariffs");
        tap(main, "Start");
        waitFor(() -> shows(main, "Prices"));
        // "Switch" is looked for only under R.id.main, the card's content area.
        tap(main, R.id.main, "Switch");
        waitFor(() -> dialogShows("OK"));
        tapDialog("OK");
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:1100", sms.getData().toString());
        // The command goes as an SMS to 1100 whose body is "START".
        assertEquals("START", sms.getStringExtra("sms_body"));
    }

    @Test
    public void loggedInUserBuysAPackageAfterConfirmingThePriceWithThePassword() throws Exception {
        ODPMainScreen main = ready("901234567");
        // The balance is read from the server's record before buying, so the charge can be checked
        // afterwards.
        double before = LegacyApi.subscriber("901234567").get("balance").getAsDouble();
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Internet");
        tap(main, "Internet 5 GB");
        waitFor(() -> shows(main, "Buy"));
        tap(main, R.id.main, "Buy");
        waitFor(() -> dialogShows("Send the request?"));
        tapDialog("Yes");
        waitFor(() -> dialogShows("\"Internet 5 GB\" costs 25.0. Enter your password to confirm."));
        // field() returns the first EditText in the dialog, which takes the password the server
        // holds for this subscriber.
        field(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(LegacyApi.subscriber("901234567").get("password").getAsString());
        tapDialog("OK");
        waitFor(() -> dialogShows("Internet 5 GB is on."));
        assertTrue(dialogShows("Internet 5 GB is on."));
        // The price is 25.0, as the confirmation dialog says, so the balance must have fallen by
        // exactly that. The 0.001 delta absorbs floating-point rounding.
        assertEquals(before - 25, LegacyApi.subscriber("901234567").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void searchFindsACardAndAnImageOpensThePhotoViewer() throws Exception {
        ODPMainScreen main = ready(null);
        main.findViewById(R.id.ab_search).performClick();
        type(main, R.id.search_string, "roam");
        tap(main, "Find");
        // Results are looked for under R.id.search, so the match is a result row rather than other
        // text on screen.
        waitFor(() -> find(main.findViewById(R.id.search), "Roaming") != null);
        tap(main, R.id.search, "Roaming");
        waitFor(() -> shows(main, "Calls and internet in 120 countries."));

        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Tariffs");
        tap(main, "Smart");
        waitFor(() -> shows(main, "Coverage"));
        // The image strip is the R.id.content view in the same block as the "Coverage" title.
        View image = ((ViewGroup) find(main.findViewById(R.id.main), "Coverage").getParent()).findViewById(R.id.content);
        ((ViewGroup) image).getChildAt(1).performClick();
        Intent photos = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(1, photos.getIntExtra("selected_item", -1));
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, photos).setup().get();
        // The viewer's pager is the first child of its content view.
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theHomeFeedsCardTitlesTakeSpace() throws Exception {
        ODPMainScreen main = ready(null);
        waitFor(() -> shows(main, "Internet 5 GB"));
        TextView title = (TextView) find(main.findViewById(R.id.main), "Internet 5 GB");
        // The title must be the card's android.R.id.title view, and a height above 0 shows it was
        // laid out with room.
        assertEquals(android.R.id.title, title.getId());
        assertTrue("the card title's height", title.getHeight() > 0);
    }

    @Test
    public void aCardsTableIsDrawnAsTallAsItIsMeasured() throws Exception {
        ODPMainScreen main = ready(null);
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Tariffs");
        tap(main, "Smart");
        tap(main, R.id.main, "Prices");
        View title = find(main.findViewById(R.id.main), "Prices");
        ViewGroup block = (ViewGroup) title.getParent();
        // The table is the view right after the "Prices" title in the same block.
        TableView table = (TableView) block.getChildAt(block.indexOfChild(title) + 1);
        // A positive height is awaited because Bitmap.createBitmap rejects a zero width or height.
        waitFor(() -> table.getVisibility() == View.VISIBLE && table.getHeight() > 0);
        float[] bottom = {0};
        // drawRect is overridden to paint nothing and only keep the largest bottom edge of any
        // rectangle drawn.
        table.draw(new Canvas(Bitmap.createBitmap(table.getWidth(), table.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float rowBottom, Paint paint) {
                bottom[0] = Math.max(bottom[0], rowBottom);
            }
        });
        // the rows' backgrounds reach the table's bottom
        assertEquals(table.getMeasuredHeight(), bottom[0], 0);
    }

    @Test
    public void aCentredCellIsDrawnInTheMiddleOfItsColumn() throws Exception {
        TextPaint text = new TextPaint();
        text.setTextSize(30);
        TableView table = new TableView(RuntimeEnvironment.getApplication());
        table.setCellPadding(8);
        table.setAdapter(new TableView.TableViewAdapter() {
            @Override public Paint.Align getAlign(int row, int column) { return Paint.Align.CENTER; }
            @Override public Paint getBgPaint(int row) { return new Paint(); }
            @Override public int getRows() { return 2; }
            // Only column 1 has text, "Price per minute" in row 0 and "5" in row 1; every other
            // cell is empty.
            @Override public String getString(int row, int column) { return column != 1 ? "" : row == 0 ? "Price per minute" : "5"; }
            @Override public TextPaint getTextPaint(int row, int column) { return text; }
        });
        // UNSPECIFIED specs let the table pick its own size. The layout call after it gives
        // getWidth and getHeight values for the bitmap.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        table.measure(unspecified, unspecified);
        table.layout(0, 0, table.getMeasuredWidth(), table.getMeasuredHeight());
        int[] drawn = {0};
        float[] shift = {0};
        table.draw(new Canvas(Bitmap.createBitmap(table.getWidth(), table.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void translate(float dx, float dy) {
                super.translate(dx, dy);
                shift[0] = dx;
            }

            @Override
            public void drawText(CharSequence s, int start, int end, float x, float y, Paint paint) {
                float left = shift[0] + x;
                // the only column is the whole table: as much room on each side of the text
                assertEquals(s.subSequence(start, end).toString(), left, table.getWidth() - left - paint.measureText(s, start, end), 1);
                drawn[0]++;
            }
        });
        // Two calls match the two non-empty cells, so the centring check ran for each of them.
        assertEquals(2, drawn[0]);
    }
}
