/*
 * Exercises the VIP club screens under Robolectric, with one local server started for the class.
 * One test waits for the place lists to load and picks a city in the dialog fragment. It then
 * checks that the lists reload for that city. Another test feeds a code into the scanner screen
 * and follows the Intent it starts into the payment screen, which fetches the code's details. The
 * last test opens the payment screen directly with an unknown code and reads the message in the
 * error dialog.
 */
package tj.tcell.mytcell.presentation.vipclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.budiyev.android.codescanner.CodeScannerView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tj.tcell.mytcell.presentation.Screens;
import tj.tcell.odp.R;

/** The VIP club: places by city, and a scanned code's payment. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Test
    public void placesAndTheCityDialog() {
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();
        RecyclerView primary = vip.findViewById(R.id.primary_list);
        RecyclerView secondary = vip.findViewById(R.id.secondary_list);
        // The lists fill asynchronously from the server, so the test waits for the expected 4
        // primary items before it reads anything.
        Screens.waitUntil(() -> primary.getAdapter() != null && primary.getAdapter().getItemCount() == 4);
        assertEquals(1, secondary.getAdapter().getItemCount());
        assertEquals("Discounts for VIP members", ((TextView) vip.findViewById(R.id.header_text)).getText().toString());

        vip.findViewById(R.id.city_picker).performClick();
        // The dialog fragment's transaction commits only when the main looper runs; without this
        // idle, findFragmentByTag returns null.
        shadowOf(Looper.getMainLooper()).idle();
        CategoryDialog cities = (CategoryDialog) vip.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG");
        ((ListView) cities.requireView().findViewById(R.id.choice_list)).performItemClick(null, 1, 1);
        Screens.waitUntil(() -> primary.getAdapter() != null && primary.getAdapter().getItemCount() == 1);
        assertEquals("Khujand", ((TextView) vip.findViewById(R.id.city_label)).getText().toString());
        // After the city change the secondary list has no adapter at all, rather than an empty
        // one.
        assertEquals(null, secondary.getAdapter());
    }

    @Test
    public void scannedCodeShowsItsPayment() {
        Application app = ApplicationProvider.getApplicationContext();
        // Granting CAMERA up front means the scanner screen's permission check passes without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QrActivity qr = Robolectric.buildActivity(QrActivity.class).setup().get();
        CodeScannerView scanner = qr.findViewById(R.id.scanner_view);
        scanner.codeInput.setText("VIP-CAFE-25");
        scanner.scanButton.performClick();
        // The scanned text travels to the payment screen only as the qrText extra.
        Intent pay = shadowOf(qr).getNextStartedActivity();
        assertEquals("VIP-CAFE-25", pay.getStringExtra("qrText"));

        VipPaymentActivity payment = Robolectric.buildActivity(VipPaymentActivity.class, pay).setup().get();
        TextView name = payment.findViewById(R.id.name_text);
        // The name is filled after the server answers, so an empty label means the data has not
        // arrived yet.
        Screens.waitUntil(() -> name.getText().length() > 0);
        assertEquals("Cafe Sunrise", name.getText().toString());
        assertEquals("25.00 TJS", ((TextView) payment.findViewById(R.id.amount_text)).getText().toString());
        // The cast fails with ClassCastException unless the image is a BitmapDrawable; a non-null
        // bitmap shows a QR image was drawn.
        assertNotNull(((BitmapDrawable) ((ImageView) payment.findViewById(R.id.qr_image)).getDrawable()).getBitmap());
    }

    @Test
    public void unknownCodeShowsTheServersMessage() {
        // Skips the scanner: the payment screen needs only the qrText extra.
        Intent pay = new Intent(ApplicationProvider.getApplicationContext(), VipPaymentActivity.class).putExtra("qrText", "SOMETHING-ELSE");
        Robolectric.buildActivity(VipPaymentActivity.class, pay).setup();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("This code is not a VIP club payment", message.getText().toString());
    }
}
