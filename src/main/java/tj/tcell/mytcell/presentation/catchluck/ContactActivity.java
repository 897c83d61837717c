/*
 * Lets the user pick a phone number from the device contacts and returns it to the calling
 * activity. onCreate asks for READ_CONTACTS through checkContactsPermission. Once the permission
 * is granted, loadContacts reads each contact's name and first number into contacts and hands them
 * to ContactAdapter. The adapter calls back onNumberEntered, which strips formatting and the
 * country prefix. On success it sets RESULT_OK with the number under "number" and finishes;
 * invalid input shows a toast and keeps the screen open.
 */
package tj.tcell.mytcell.presentation.catchluck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tj.tcell.odp.R;

import java.util.ArrayList;

public class ContactActivity extends AppCompatActivity implements ContactAdapter.OnNumberEnteredListener {

    public RecyclerView contactList;
    /**
     * loadContacts appends to this list and never clears it, so each load adds to what is already
     * there.
     */
    public ArrayList<Contact> contacts = new ArrayList<>();
    public ContactAdapter contactAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        contactList = findViewById(R.id.contactList);

        // If the permission is already held, contacts load at once; otherwise
        // onRequestPermissionsResult loads them after the user answers.
        checkContactsPermission();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(R.string.settings_friends_number);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Leaving through the back arrow sets no result, so the caller receives RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 must match the request code used in checkContactsPermission. A denial leaves the
        // list empty; the screen asks again the next time it opens.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    public final void checkContactsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 is the value that onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 100);
        } else {
            loadContacts();
        }
    }

    @SuppressLint("Range")
    public final void loadContacts() {
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String sort = ContactsContract.Contacts.DISPLAY_NAME;
        // Contacts are returned sorted by display name; the null projection returns all columns.
        Cursor contacts_cursor = getContentResolver().query(uri, null, null, null, sort);
        if (contacts_cursor.getCount() > 0) {
            while (contacts_cursor.moveToNext()) {
                String id = contacts_cursor.getString(contacts_cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = contacts_cursor.getString(contacts_cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                Uri uri_p = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " =?";
                // One phone query per contact, filtered by the contact id; a contact with no
                // number adds nothing.
                Cursor phone_cursor = getContentResolver().query(uri_p, null, selection, new String[]{id}, null);
                // only the first number of each contact is taken
                while (phone_cursor.moveToNext()) {
                    String number = phone_cursor.getString(phone_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    Contact contact = new Contact();
                    contact.name = name;
                    contact.number = number;
                    contacts.add(contact);
                    break;
                }
                // Each phone cursor is closed inside the loop, so cursors do not build up across
                // contacts.
                phone_cursor.close();
            }
        }
        contacts_cursor.close();

        // The adapter is built after the cursor loop, so the list appears only once every contact
        // has been read.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        contactList.setLayoutManager(layoutManager);

        contactAdapter = new ContactAdapter(this, contacts);
        // Registers this activity, so a number entered in the adapter reaches onNumberEntered.
        contactAdapter.setListener(this);
        contactList.setAdapter(contactAdapter);

    }

    /**
     * Accepts a trimmed length of 9 to 13 and returns 9-digit local numbers where a prefix is
     * found. For example, "992" + 9 digits gives 12 characters and becomes the last 9 digits.
     * Spaces, dashes and brackets are removed from the value before any check.
     */
    @Override
    public void onNumberEntered(View v, String value) {
        // Evaluates to "+992", the prefix checked for 13-character input.
        String phoneToCheck = "+" + 992;
        value = value.replaceAll("[\\s\\-()]", "");
        // Length must be 9 to 13 after formatting is removed; lengths 9 and 10 fall to the default
        // branch and are returned unchanged.
        if (value.trim().length() > 8 && value.trim().length() < 14) {
            String newNumber = "";
            boolean next = false;
            // strip the country code and keep the 9-digit local number
            switch (value.trim().length()) {
                case 11:
                    // Drops the first two characters, whatever they are: "00123456789" yields
                    // "123456789".
                    newNumber = value.trim().substring(2, 11);
                    next = true;
                    break;
                case 12:
                    if (value.startsWith("992")) {
                        newNumber = value.trim().substring(3, 12);
                        next = true;
                    } else {
                        Toast.makeText(this, R.string.number_validation_error, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 13:
                    // Example: "+992 12 345 6789" becomes "+992123456789" (13 characters), and
                    // substring(4, 13) gives "123456789".
                    if (value.startsWith(phoneToCheck)) {
                        newNumber = value.trim().substring(4, 13);
                        next = true;
                    } else {
                        Toast.makeText(this, R.string.number_validation_error, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    newNumber = value.trim();
                    next = true;
            }
            // next stays false only for a 12- or 13-character value without its prefix, where a
            // toast has already been shown.
            if (next) {
                Intent returnIntent = new Intent();

                returnIntent.putExtra("number", newNumber);
                setResult(RESULT_OK, returnIntent);
                finish();
            }

        } else {
            Toast.makeText(this, R.string.number_validation_error, Toast.LENGTH_SHORT).show();
        }
    }
}
