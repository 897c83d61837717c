/*
 * Lists the user's saved payment cards from the server, lets each one be swiped away with a short
 * undo window before the delete request goes out, and shows a badge counting the rows of the local
 * Korzina table. onCreate sets up the toolbar and buttons and shows a loading dialog. loadCards
 * then requests the list and fills three parallel lists that feed the adapter. setupSwipeToDelete
 * removes a row at once and posts deleteCard 2500 ms later, keyed by the card id. updateCartBadge
 * runs on create and again on every resume.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.CardItem;
import tj.tcell.mytcell.presentation.tezmarket.CardsAdapter;
import tj.tcell.mytcell.presentation.tezmarket.data.CardsResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.mytcell.presentation.tezmarket.data.DeleteCardResponse;
import tj.tcell.mytcell.presentation.tezmarket.SwipeToDeleteCallback;

import dagger.hilt.android.AndroidEntryPoint;

import tj.tcell.mytcell.utils.ProgressDialogHelper;

import javax.inject.Inject;

import tj.tcell.odp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tj.tcell.mytcell.utils.FontLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint(BaseActivity.class)
public class SpisokCartOplati extends Hilt_SpisokCartOplati {
    /**
     * Hilt fills this during super.onCreate, so it is ready by the time loadCards and deleteCard
     * use it.
     */
    @Inject
    public ApiClient apiService;
    public RecyclerView recyclerView;
    public CoordinatorLayout coordinatorLayout;
    public CardsAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Both dbHelper and database are replaced on every updateCartBadge call, and the database is
     * closed before that method returns.
     */
    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;
    public TextView cartCountView;
    /**
     * The three lists are filled together per card, so index i in each one refers to the same
     * card.
     */
    public ArrayList<String> cardNames = new ArrayList<>();
    public ArrayList<String> cardNumbers = new ArrayList<>();
    public ArrayList<String> cardIds = new ArrayList<>();
    /**
     * deleteCard does nothing while it is 1. Nothing here sets it: undo takes its own swipe's
     * pending deleteCard call off deleteHandler instead, so one undo touches no other swipe.
     */
    public int undoPressed = 0;
    /** Holds each swipe's delayed deleteCard call, with the card's id as its token. */
    public Handler deleteHandler = new Handler();
    /** The card list request, cancelled when the screen is destroyed. */
    public Call<CardsResponse> cardsCall;

    /**
     * Created and shown in onCreate; whichever branch of the card request finishes first takes it
     * down again.
     */
    public AlertDialog loadingDialog;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void deleteCard(String cardId) {

        // Only this branch does anything: with undoPressed at 1 the swipe's delete is silently
        // skipped.
        if (undoPressed == 0) {
            // Builds the result dialog up front, but it is shown only after a successful delete.
            // It cannot be cancelled by a tap outside or by back, so its button is the only way to
            // close it.
            Dialog dialog = new Dialog(SpisokCartOplati.this);
            dialog.getWindow().setBackgroundDrawableResource(tj.tcell.odp.R.drawable.bg_dialog);
            dialog.setContentView(R.layout.alert_dialog_main);
            TextView textView = (TextView) dialog.findViewById(R.id.textAlert);
            Button buttonAlert = (Button) dialog.findViewById(R.id.buttonAlert);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(SpisokCartOplati.this);
            builder.setCancelable(false);
            builder.setView(R.layout.loading_layout);
            final AlertDialog alertDialog = builder.create();
            // The helper's boolean decides the branch. For this freshly built dialog, the else
            // branch shows the loading spinner while the request runs.
            if (ProgressDialogHelper.styleAndCheckShowing(alertDialog.getWindow(), 0, alertDialog))
            {
                alertDialog.dismiss();
            } else {
                alertDialog.show();
            }
            HashMap<String, String> map = new HashMap<String, String>();
            // The request body has the single key cardId: the id of the card swiped away,
            // captured before the row left the list.
            map.put("cardId", cardId);
            Call<DeleteCardResponse> call1 = apiService.getApi().deleteCard(map);
            call1.enqueue(new Callback<DeleteCardResponse>() {
                @Override
                public void onResponse(@NonNull Call<DeleteCardResponse> call2, @NonNull Response<DeleteCardResponse> response) {
                    // A non-2xx reply only hides the spinner. The user gets no message, and the
                    // card stays removed from the list.
                    if (response.isSuccessful()) {

                        // The spinner is showing at this point, so the isShowing toggle dismisses
                        // it. The same pattern appears below for the result dialog.
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        } else {
                            alertDialog.show();
                        }
                        Log.d("delete", "delete");
                        textView.setText("Карта успешно удалена");
                        // The result dialog has not been shown yet, so this call opens it with the
                        // success text.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        } else {
                            dialog.show();
                        }
                        // Pressing the button while the dialog is up takes the dismiss branch.
                        buttonAlert.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                } else {
                                    dialog.show();
                                }

                            }
                        });

                    }else {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        } else {
                            alertDialog.show();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DeleteCardResponse> call, @NonNull Throwable t) {
                    // On a network failure the spinner is dismissed and the error is only logged.
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    } else {
                        alertDialog.show();
                    }
                    Log.d("Profile", "errror");
                    t.printStackTrace();
                }
            });


        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_cards);

        // Allows vector drawables from resources, such as the back icon below, to be used by
        // compat views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(tj.tcell.odp.R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        FontLoader f = new FontLoader(getApplicationContext());
        Typeface avenirNSMedium = f.getMediumTypeface();
        f.loadFonts();
        // Runs once here, then again from onResume, which always follows onCreate.
        updateCartBadge();
        Log.d("haraonCreate", "onCreate");

        ImageView mActionMenuButton = findViewById(R.id.actionMenuButton);
        mActionMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart icon and the layout around it both open Korzina. SINGLE_TOP reuses that
                // screen if it is already on top.
                Intent i = new Intent(SpisokCartOplati.this, Korzina.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });

        LinearLayout mActionMenuButtonLout = findViewById(R.id.liner_layout_for_cart);
        mActionMenuButtonLout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SpisokCartOplati.this, Korzina.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });

        TextView toolbarName = (TextView) findViewById(R.id.toolbarName);
        toolbarName.setText(getString(tj.tcell.odp.R.string.cards_title));
        toolbarName.setTypeface(avenirNSMedium);

        AlertDialog.Builder builder = new AlertDialog.Builder(SpisokCartOplati.this);
        builder.setCancelable(false);
        builder.setView(R.layout.loading_list);
        loadingDialog = builder.create();
        // requireNonNull throws at once if the dialog has no window. The transparent background
        // leaves only the loading layout visible.
        Objects.requireNonNull(loadingDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A newly created dialog is never showing, so this shows it.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        else
            loadingDialog.show();

        Button btnDialog = findViewById(R.id.dialogAddCardBtn);
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra tells Add_Cards which screen it came from. This list is finished, so
                // returning here builds a new instance that loads the cards again.
                Intent intent = new Intent(SpisokCartOplati.this, Add_Cards.class);
                intent.putExtra("from", "ListOfCards");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Both views must be assigned before loadCards and setupSwipeToDelete run. The first
        // attaches the adapter to recyclerView, and the swipe handler reads that adapter and shows
        // its snackbar in coordinatorLayout.
        recyclerView = findViewById(R.id.recyclerView_l);
        coordinatorLayout = findViewById(R.id.coordinateId);


        loadCards();
        setupSwipeToDelete();
    }

    @SuppressLint("Range")
    public void updateCartBadge() {
        // Opens the database, lets the helper update it, then reopens it for the count query. An
        // IOException during the update is rethrown as an Error, which stops the app rather than
        // letting it run on a stale file.
        dbHelper = new DatabaseHelper(this);
        database = dbHelper.getWritableDatabase();
        try {
            dbHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }

        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
        // The alias cnt is the column name looked up below. A count query returns exactly one row,
        // so moveToFirst lands on it.
        String query = "SELECT count(*) as cnt FROM Korzina ";
        Cursor c1 = database.rawQuery(query, null);
        c1.moveToFirst();
        int mValueEcomrce = 0;
        if (!c1.isAfterLast()) {
            mValueEcomrce = c1.getInt(c1.getColumnIndex("cnt"));
            Log.d("ID", String.valueOf(mValueEcomrce));
            c1.moveToNext();
        }
        c1.close();
        database.close();
        Log.d("mValueEcomrce", String.valueOf(mValueEcomrce));
        cartCountView = findViewById(R.id.cart_badge);
        // A count of 0 hides the badge. With 3 rows in the cart, the badge reads "3".
        if (mValueEcomrce == 0) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(String.valueOf(mValueEcomrce));
        }
    }

    private void setupSwipeToDelete() {

        SwipeToDeleteCallback simpleItemTouchCallback = new
                SwipeToDeleteCallback(SpisokCartOplati.this) {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onSwiped(@NonNull final RecyclerView.ViewHolder viewHolder, int direction) {
                        // The position and id are captured before removal, so undo can put the
                        // same card back at the same index.
                        final int position = viewHolder.getAdapterPosition();
                        // The adapter's item at the swiped position is taken as the card id that
                        // is sent to the server later.
                        final String cardId = (String) adapter.getItems().get(position);

                        // The row disappears immediately, but the server still holds the card
                        // until the delayed call runs.
                        adapter.removeItem(position);

                        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Карта будет удалена из списка.", Snackbar.LENGTH_SHORT);
                        snackbar.setAction("ОТМЕНА", new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Restoring at the captured position puts the card back where it
                                // was, and the scroll brings it into view.
                                adapter.restoreItem(cardId, position);
                                recyclerView.scrollToPosition(position);
                                // Takes this swipe's pending deleteCard call away, so the server
                                // is not contacted for it.
                                deleteHandler.removeCallbacksAndMessages(cardId);
                            }
                        });

                        snackbar.setActionTextColor(-256);
                        snackbar.show();

                        // The card is deleted on the server only if undo was not pressed in time
                        deleteHandler.postAtTime(new Runnable() {
                            @Override
                            public void run() {

                                deleteCard(cardId);
                            }
                        }, cardId, SystemClock.uptimeMillis() + 2500);

                    }
                };

        // Attaching the helper is what turns swipe gestures on the list into onSwiped calls.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void loadCards() {
        recyclerView.setHasFixedSize(true);
        // A span count of 1 gives a single-column list.
        layoutManager = new GridLayoutManager(SpisokCartOplati.this, 1);
        recyclerView.setLayoutManager(layoutManager);

        // The response handler fills these same three lists and then calls notifyDataSetChanged.
        adapter = new CardsAdapter(SpisokCartOplati.this, cardNames, cardNumbers, cardIds);
        recyclerView.setAdapter(adapter);

        cardsCall = apiService.getApi().getCards();

        cardsCall.enqueue(new Callback<CardsResponse>() {

            @Override
            public void onResponse(@NonNull Call<CardsResponse> call, @NonNull Response<CardsResponse> response) {
                // Retrofit sets errorBody only for non-2xx replies. This branch first hides the
                // spinner, so the later else branch finds it hidden and does nothing.
                if (response != null && response.errorBody() != null) {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    else
                        loadingDialog.show();

                    FontLoader f = new FontLoader(SpisokCartOplati.this);
                    Typeface avenirNSMedium = f.getMediumTypeface();

                    final Dialog dialog = new Dialog(SpisokCartOplati.this);
                    dialog.getWindow().setBackgroundDrawableResource(tj.tcell.odp.R.drawable.bg_dialog);
                    dialog.setContentView(R.layout.alert_dialog_main);
                    final TextView textView = (TextView) dialog.findViewById(R.id.textAlert);
                    textView.setTypeface(avenirNSMedium);
                    final Button buttonAlert = (Button) dialog.findViewById(R.id.buttonAlert);
                    // Styles the alert's button with the medium typeface. The two false flags are
                    // passed through as they stand.
                    ButtonStyles.setupDialogButton(buttonAlert, avenirNSMedium, dialog, false,
                            false);


                    // When response.raw().code() is 401, response.errorBody() is parsed as JSON and its meta.message
                    // text goes into the alert. If reading or parsing fails, the stack trace is
                    // printed and the alert is closed again.
                    if (response.raw().code() == 401) {
                        try {
                            // The alert is not showing yet, so the toggle opens it before its text
                            // is filled in.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            } else {
                                dialog.show();
                            }
                            // Reads the error body as JSON of the form {"meta":{"message":...}}. A
                            // missing key throws JSONException and lands in the catch below.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            JSONObject meta = jObjError.getJSONObject("meta");
                            String errorMessage = meta.getString("message");
                            textView.setText(errorMessage);
                            buttonAlert.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    } else {
                                        dialog.show();
                                    }
                                }
                            });

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // The alert was already opened above, so on a parse failure it is
                            // closed again and the user sees nothing.
                            dialog.dismiss();
                        }
                    }
                }

                // For a 2xx reply the spinner is dismissed and the lists are rebuilt from the
                // response body.
                if (response.isSuccessful()) {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    else
                        loadingDialog.show();

                    cardNames.clear();
                    cardNumbers.clear();


                    CardsResponse cardsResponse = response.body();
                    // getData and getCards are read from the body as they stand. A size of 0 shows
                    // the no-data layout instead of the list.
                    int size = cardsResponse.getData().getCards().size();

                    if (size > 0) {
                        Log.d("Cardssize", String.valueOf(size) + " 999");
                        // Each card adds its name, number and id at the same index of the three
                        // lists.
                        for (int i = 0; i < size; i++) {
                            String cardName = ((CardItem) cardsResponse.getData().getCards().get(i)).getName();
                            Log.d("cardName", cardName + " 999");
                            cardNames.add(cardName);


                            String cardNumber = ((CardItem) cardsResponse.getData().getCards().get(i)).getNumber();
                            cardNumbers.add(cardNumber);


                            String cardId = ((CardItem) cardsResponse.getData().getCards().get(i)).getId();
                            cardIds.add(cardId);

                        }
                        // Tells the adapter its lists have changed so it redraws every row.
                        adapter.notifyDataSetChanged();
                    } else
                        findViewById(R.id.layoutNoData).setVisibility(View.VISIBLE);


                } else {

                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CardsResponse> call, @NonNull Throwable t) {
                // cancelled by onDestroy: the screen and its dialogs are gone
                if (call.isCanceled())
                    return;
                // A genuine failure hides the spinner and only logs the error.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                else
                    loadingDialog.show();
                Log.d("Profile", "errror");
                t.printStackTrace();

            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back always goes to Profile. CLEAR_TOP drops any screens above an existing Profile, and
        // this screen is finished.
        Intent i = new Intent(SpisokCartOplati.this, Profile.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the badge after returning from Korzina or any other screen that may have
        // changed the cart table.
        updateCartBadge();
    }

    /**
     * A swipe whose delay has not ended is dropped with the screen, its card staying on the
     * server: deleteCard would show its dialogs on a finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteHandler.removeCallbacksAndMessages(null);
        cardsCall.cancel();
    }


}
