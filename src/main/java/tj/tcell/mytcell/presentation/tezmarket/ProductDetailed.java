/*
 * Shows a product detail screen and keeps a cart counter badge in step with the local SQLite cart
 * table. onCreate only sets the status bar and the layout. The badge is refreshed from the
 * database in onResume and onRestart, so it reflects cart changes made elsewhere whenever the
 * screen comes back. Each refresh builds a new helper, runs its update step, counts the cart rows
 * and closes the database again.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.IOException;

import javax.inject.Inject;

import tj.tcell.odp.R;

/**
 * Hilt generates the superclass, which extends BaseActivity and injects session during
 * super.onCreate.
 */
@AndroidEntryPoint(BaseActivity.class)
public class ProductDetailed extends Hilt_ProductDetailed {
    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;

    public TextView cartBadge;

    @Inject
    public ApiClient session;

    @SuppressLint("Range")
    public void updateCartBadge(){
        dbHelper = new DatabaseHelper             (this);
        database = dbHelper.getWritableDatabase();
        try {
            dbHelper.updateDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
        Cursor cursor =database.rawQuery("SELECT count(*) as cnt FROM Korzina ", null);
        int mValue;
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            mValue = cursor.getInt(cursor.getColumnIndex("cnt"));
            Log.d("ID", String.valueOf(mValue));

            cursor.moveToNext();

        } else {
            mValue = 0;
        }

        cursor.close();
        // The database is closed right after reading, so every refresh opens a fresh connection
        // through a new helper.
        database.close();

        Log.d("mValueEcomrce", String.valueOf(mValue));

        cartBadge = (TextView)findViewById(R.id.cart_count);
        if (mValue == 0) {
            cartBadge.setVisibility( View.GONE);
        } else {
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(mValue));


        }

    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate(Bundle savedInstanceState) {
        // This flag must be set for the setStatusBarColor call below to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        // changing the status bar color
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.darkGrey));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_detailed);

    }



    @Override
    public void onRestart() {
        super.onRestart();
        // onResume follows onRestart, so returning to this screen refreshes the badge twice.
        updateCartBadge();
        Log.d("haraonRestart","onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCartBadge();
        Log.d("haraonResume","onResume");
    }
}
