/*
 * Shows a two-level list of groups and their topics, built from collections passed in as Intent
 * extras, with a cart badge that counts the rows of the Korzina table. Tapping a topic, or a group
 * with no topics, opens CategoryDetailed with the selected name and its id, looked up in
 * topicAndId or categoryAndId, and passes on all six received collections so the next screen gets
 * the same data. The cart icon and its surrounding layout both open Korzina. updateCartCount runs
 * in onCreate and again in onResume. Five of the collections are written to the instance-state
 * bundle and read back on restore.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.mytcell.presentation.tezmarket.CategoryListAdapter;
import tj.tcell.odp.R;
import tj.tcell.mytcell.utils.FontLoader;

public class Categorii_tovarov extends AppCompatActivity {
    /**
     * Maps each group name to its topic names; onGroupClick checks the size of a group's list to
     * decide whether tapping the group opens it directly.
     */
    public HashMap<String, ArrayList<String>> topicList;
    public ArrayList<String> chapterList;
    /**
     * Read by child position only for logging; otherwise it is passed on to the next screen and
     * kept in saved state.
     */
    public ArrayList<Long> subCategoryIds;
    public ArrayList<String> imageUrls;
    /**
     * Maps a group name to the id sent as idSubC when a group with no topics is tapped.
     */
    public HashMap<String, String> categoryAndId;

    /**
     * Maps a topic name to the id sent as idSubC when that topic is tapped.
     */
    public HashMap<String , String> topicAndId;
    public TextView cartCountView;
    /**
     * updateCartCount replaces both fields on each call, and it closes the database before
     * returning.
     */
    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;


    /**
     * Logs each ACTION_DOWN, then returns the superclass result so normal touch dispatch goes on
     * unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            Log.e("debug", "onTouchEvent: ");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, including the one inside
        // updateCartCount.
        setContentView(R.layout.activityCategories);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's back arrow calls onBackPressed, so it acts like the system back button.
        toolbar.setNavigationIcon(R.drawable.backIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        FontLoader fontLoader = new FontLoader(getApplicationContext());

        // Load the custom font
        Typeface typeface = fontLoader.loadTypeface();

        TextView titleView = findViewById(R.id.titleView);
        titleView.setText(getString(R.string.categoriesTitle));
        titleView.setTypeface(typeface);
        // This runs after setContentView because it looks up R.id.cartCount to show or hide the
        // badge.
        updateCartCount();
        ImageView iconCart = (ImageView) findViewById(R.id.cartIcon);
        iconCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Categorii_tovarov.this, Korzina.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses a Korzina instance that is already on top of the
                // stack instead of starting a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
            }
        });

        LinearLayout cartLayout =  (LinearLayout) findViewById(R.id.cartLayout);
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Categorii_tovarov.this, Korzina.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
            }
        });
        Intent intent = getIntent();
        // Each extra is cast without a check, and a missing extra leaves its field null.
        topicList = (HashMap<String, ArrayList<String>>) intent.getSerializableExtra("topicList");
        Log.d("topicListiDetailed", String.valueOf(topicList));
        chapterList = (ArrayList<String>) getIntent().getSerializableExtra("chapterList");
        Log.d("chapterList", String.valueOf(chapterList));
        subCategoryIds = (ArrayList<Long>) getIntent().getSerializableExtra("subCategoryId");
        Log.d("subCategoryIdCategoty", String.valueOf(subCategoryIds));
        imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("ImageUrls");
        Log.d("ImageUrlsCategoty", String.valueOf(imageUrls));
        categoryAndId = (HashMap<String, String>) intent.getSerializableExtra("categoryAndId");
        Log.d("LgategoryAndId", String.valueOf(categoryAndId));
        topicAndId = (HashMap<String, String>) intent.getSerializableExtra("topicAndId");
        Log.d("topicAndId", String.valueOf(topicAndId));

        ExpandableListView expandableList = (ExpandableListView) findViewById(R.id.expandableList);
        // chapterList supplies the groups, topicList the children of each group, and imageUrls
        // goes to the adapter with them.
        final CategoryListAdapter adapter = new CategoryListAdapter(this, chapterList, topicList, imageUrls);
        expandableList.setAdapter(adapter);
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child's text is the key into topicAndId, so two topics with the same name
                // share one id.
                String selected = (String) adapter.getChild(groupPosition, childPosition);
                String idd = topicAndId.get(selected);
                Log.d("idddd", idd);
                Log.d("idSubC", String.valueOf(subCategoryIds.get(childPosition)));
                Intent intent = new Intent(Categorii_tovarov.this, CategoryDetailed.class);
                intent.putExtra("selected", selected);
                intent.putExtra("idSubC", idd);
                Log.d("idSubC", String.valueOf(subCategoryIds.get(childPosition)));
                Log.d("selected", selected);
                intent.putExtra("topicList", topicList);
                intent.putExtra("chapterList", chapterList);
                intent.putExtra("subCategoryId", subCategoryIds);
                intent.putExtra("ImageUrls", imageUrls);
                intent.putExtra("categoryAndId", categoryAndId);
                intent.putExtra("topicAndId", topicAndId);
                // Both click paths send the same extras, with identifikator set to "Activity".
                intent.putExtra("identifikator", "Activity");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                return true;
            }
        });

        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                Log.d("onGroupClick:", "worked");
                // A group whose topic list is empty opens CategoryDetailed at once. A group with,
                // say, three topics skips this block and only expands.
                if (topicList.get(adapter.getGroup(groupPosition)).size() <= 0) { // No children for the group: open it directly.
                    Log.d("estIliNettttt", String.valueOf(topicList.get(adapter.getGroup(groupPosition))));
                    final String selected = (String) adapter.getGroup(groupPosition);
                    Log.d("Groupselected", selected);
                    Intent intent = new Intent(Categorii_tovarov.this, CategoryDetailed.class);
                    intent.putExtra("selected", selected);
                    // String.valueOf turns a group with no entry in categoryAndId into the text
                    // "null" instead of a null extra.
                    intent.putExtra("idSubC", String.valueOf(categoryAndId.get(selected)));

                    Log.d("selected", selected);
                    Log.d("idSubC", String.valueOf(categoryAndId.get(selected)));
                    intent.putExtra("topicList", topicList);
                    intent.putExtra("chapterList", chapterList);
                    intent.putExtra("subCategoryId", subCategoryIds);
                    intent.putExtra("ImageUrls", imageUrls);
                    intent.putExtra("categoryAndId", categoryAndId);
                    intent.putExtra("topicAndId", topicAndId);
                    intent.putExtra("identifikator", "Activity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                // Returning false lets ExpandableListView still handle the tap itself and expand
                // or collapse the group.
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here shows changes made to Korzina on other screens once the user comes back.
        updateCartCount();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        topicList = (HashMap<String, ArrayList<String>>) savedInstanceState.getSerializable("topicList");;
        Log.d("saved ", String.valueOf(topicList));
        chapterList = savedInstanceState.getStringArrayList("chapterList");
        subCategoryIds = (ArrayList<Long> ) savedInstanceState.getSerializable("subCategoryId");
        imageUrls = savedInstanceState.getStringArrayList("ImageUrls");
        categoryAndId = (HashMap<String, String>) savedInstanceState.getSerializable("categoryAndId");;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle keys match the Intent extra names that onCreate reads.
        outState.putSerializable("topicList", topicList);
        outState.putStringArrayList("chapterList", chapterList);
        outState.putSerializable("subCategoryId", subCategoryIds);
        outState.putStringArrayList("ImageUrls", imageUrls);
        outState.putSerializable("categoryAndId", categoryAndId);
    }
    /**
     * Shows the number of rows in the Korzina table on the cart badge. It runs from onCreate and onResume.
     */
    @SuppressLint("Range")
    public void updateCartCount() {
        // A new helper is created on each call. A failed updateDatabase is rethrown as an Error,
        // which stops the app.
        dbHelper = new DatabaseHelper(this);
        database = dbHelper.getWritableDatabase();

        try {
            dbHelper.updateDatabase();
        } catch (IOException ioe) {
            throw new Error("UnableToUpdateDatabase");
        }
        try {
            // The database is opened again after updateDatabase so the count runs on the
            // connection that follows the update.
            database = dbHelper.getWritableDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        String query = "SELECT count(*) as cnt FROM Korzina ";
        // count(*) with no GROUP BY returns exactly one row, so for an empty cart it yields 0
        // rather than no rows.
        Cursor cursor = database.rawQuery(query, null);
        int mValueEcomrce = 0;
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // getColumnIndex finds the "cnt" alias from the query; the Range lint suppression
            // covers its possible -1 result.
            mValueEcomrce = cursor.getInt(cursor.getColumnIndex("cnt"));
            Log.d("ID", String.valueOf(mValueEcomrce));
            cursor.moveToNext();
        }
        cursor.close();
        // Closing the connection here is safe because the next call opens a new one.
        database.close();
        Log.d("mValueEcomrce", String.valueOf(mValueEcomrce));
        cartCountView = (TextView) findViewById(R.id.cartCount);

        // Update the cart count based on items in the cart
        if (mValueEcomrce == 0) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(String.valueOf(mValueEcomrce));
        }
    }
}
