/*
 * Serves contact names and phone numbers to content queries from two SQLite tables filled once,
 * when the provider is created. onCreate builds the tables and reads contacts.txt: each non-blank
 * line gives one contacts row, and each number after the name gives one phones row linked to it by
 * the contact's generated id. query picks a table by exact content URI and passes the caller's
 * projection, selection, arguments and order straight to SQLite. Inserts, deletes, updates and
 * type lookups change nothing.
 */
package tj.tcell.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the phone's contacts provider (authority "com.android.contacts"), which the start
 * registers: the contacts (_id, display_name) and their phone numbers (contact_id, number), held in
 * an in-memory SQLite database seeded from contacts.txt beside this class. Queries take the
 * caller's projection, selection, arguments and order.
 */
public final class ContactsProvider extends ContentProvider {
    /**
     * Created in onCreate and kept for the provider's lifetime; query reads it.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives a database held only in memory, so the seeded rows are rebuilt on
        // every creation and never written to disk.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (" + ContactsContract.Contacts._ID + " INTEGER PRIMARY KEY, "
                + ContactsContract.Contacts.DISPLAY_NAME + " TEXT)");
        db.execSQL("CREATE TABLE phones (" + ContactsContract.CommonDataKinds.Phone._ID + " INTEGER PRIMARY KEY, "
                + ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " INTEGER, "
                + ContactsContract.CommonDataKinds.Phone.NUMBER + " TEXT)");
        // One contact a line: the name, then its numbers, separated by ';'.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ContactsProvider.class.getResourceAsStream("contacts.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank()) {
                    continue;
                }
                // A line "A;1;2" gives one contact "A" with phones "1" and "2", each trimmed. A
                // line without ';' gives a contact with no phones.
                String[] fields = line.split(";");
                ContentValues contact = new ContentValues();
                contact.put(ContactsContract.Contacts.DISPLAY_NAME, fields[0].trim());
                // The returned row id becomes the contact_id of every phone on this line.
                long id = db.insert("contacts", null, contact);
                for (int i = 1; i < fields.length; i++) {
                    ContentValues phone = new ContentValues();
                    phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
                    phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, fields[i].trim());
                    db.insert("phones", null, phone);
                }
            }
        } catch (IOException e) {
            // A failed read ends the provider's creation instead of leaving a partial list behind.
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the two exact URIs match: a URI with an id or path appended is a different string
        // and gets a null cursor.
        String table = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) ? "phones"
                : uri.equals(ContactsContract.Contacts.CONTENT_URI) ? "contacts" : null;
        // No grouping or having clause, so rows come back one per stored row.
        return table == null ? null : db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
