package tj.tcell.mytcell.presentation.tezmarket.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The market's local database: the table Korzina holds the cart as last read from the server
 * (ID, Name, Price, Quantity, Shop_name, Product_image, TotalPrice, TotalDeliveryPrice).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "tezmarket.db";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Korzina (ID, Name, Price, Quantity, Shop_name, Product_image, TotalPrice, TotalDeliveryPrice)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Makes sure the database and its table exist. */
    public void updateDataBase() throws IOException {
        getWritableDatabase();
    }

    public void updateDatabase() throws IOException {
        updateDataBase();
    }

    public void update_database() throws IOException {
        updateDataBase();
    }

    public void createDatabase() throws IOException {
        updateDataBase();
    }
}
