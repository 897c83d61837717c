/*
 * Shows the user's profile screen, built from several sources. The account balance comes from the
 * API, the name and formatted phone number come from the injected session, and a cart badge is
 * counted from the local SQLite cart table; other rows open further screens or the store page.
 * onCreate wires all views and starts the asynchronous balance request, whose callback later fills
 * the balance field or shows a server error message. The database helper is created lazily by
 * updateCartBadge, reused on later refreshes and closed in onDestroy. An in-app review is
 * requested with requestReview and shown with launchReviewFlow, in that order.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import tj.tcell.mytcell.presentation.tezmarket.data.AccountInfo;
import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.mytcell.utils.FontUtils;
import tj.tcell.mytcell.utils.BaseActivity;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import tj.tcell.odp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tj.tcell.mytcell.utils.FontLoader;

/**
 * Hilt generates the superclass, which extends BaseActivity and fills the injected session field
 * during super.onCreate.
 */
@AndroidEntryPoint(BaseActivity.class)
public class Profile extends Hilt_Profile implements View.OnClickListener {

  public DatabaseHelper dbHelper;
  public SQLiteDatabase database;

  public TextView cartBadge;

  /**
   * Starts as a test double; requestReview replaces it with the real manager from
   * ReviewManagerFactory before asking for review info.
   */
  public ReviewManager reviewManager = new FakeReviewManager(this);
  /**
   * Stays null until a review request succeeds; launchReviewFlow does nothing while it is null.
   */
  public ReviewInfo reviewInfo = null;



  @Inject
  public ApiClient session;

  @SuppressLint("Range")
  public void updateCartBadge(){
    if (dbHelper == null) {
      dbHelper = new DatabaseHelper             (this);
    }
    database = dbHelper.getWritableDatabase();
    try {
      dbHelper.updateDatabase();
    } catch (IOException mIOException) {
      // An IOException from the update step becomes an Error, which is not caught here and ends
      // the app.
      throw new Error("UnableToUpdateDatabase");
    }
    try {
      database = dbHelper.getWritableDatabase();
    } catch (SQLException mSQLException) {
      throw mSQLException;
    }
    // count(*) yields one row whose value is aliased cnt, the name the column lookup below reads.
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

    Log.d("mValueEcomrce", String.valueOf(mValue));

    cartBadge = (TextView)findViewById(R.id.cart_count);
    if (mValue == 0) {
      cartBadge.setVisibility( View.GONE);
    } else {
      cartBadge.setVisibility(View.VISIBLE);
      cartBadge.setText(String.valueOf(mValue));


    }

  }

  /**
   * Fetches ReviewInfo asynchronously. On success the completion listener stores it in reviewInfo;
   * on failure it only logs. launchReviewFlow must therefore run after this task has completed.
   */
  public final void requestReview(){
    Log.d("review1","review1");

    reviewManager = ReviewManagerFactory.create(this);
    Task<ReviewInfo> request = reviewManager.requestReviewFlow();
    request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
      @Override
      public void onComplete(Task<ReviewInfo> task) {
        String review;
        if (task.isSuccessful()) {
          reviewInfo = task.getResult();
          review =("review2");

        } else {
          review=("review3");
        }
        Log.d(review,review);

      }
    });
  }

  /**
   * Shows the review dialog with the stored ReviewInfo; the completion listener ignores the
   * result.
   */
  public final void launchReviewFlow() {
    if (reviewInfo !=null){
      Log.d("reviewinfo1","reviewinfo1");

      Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
      flow.addOnCompleteListener(new OnCompleteListener<Void>() {
        @Override
        public void onComplete(Task<Void> task) {
        }
      });
    }
  }


  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only logs the initial touch; every event, including this one, still goes through the normal
    // dispatch.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      Log.e("debug", "onTouchEvent: ");

    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();

  }



  @Override
  public void onClick(View v) {

  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.O)
  public void onCreate(Bundle savedInstanceState) {
    // Hilt injects session inside super.onCreate, so every use of session must come after this
    // call.
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_profile);
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    Toolbar toolbar =(Toolbar)findViewById(R.id.toolbar);

    setSupportActionBar(toolbar);


    // The close icon acts as back navigation through onBackPressed.
    toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    FontLoader fontLoader = new FontLoader(getApplicationContext());
    Typeface fontTitle = fontLoader.getTitleFont();
    Typeface fontBody = fontLoader.getBodyFont();



    // onResume runs after onCreate and calls updateCartBadge again, so the first start counts the
    // cart twice.
    updateCartBadge();
    Log.d("haraonCreate","onCreate");

    ImageView imageViewCart = (ImageView) findViewById(R.id.cart_icon);

    imageViewCart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        Intent goKorzina = new Intent(Profile.this,Korzina.class);
        // SINGLE_TOP reuses the cart screen if it is already on top of the task instead of
        // stacking a second copy.
        goKorzina.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(goKorzina);


      }
    });

    LinearLayout linearLayoutCart = (LinearLayout) findViewById(R.id.cart_layout);
    linearLayoutCart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent goKorzina = new Intent(Profile.this,Korzina.class);
        goKorzina.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(goKorzina);


      }
    });

    TextView textViewTcellCoin = (TextView) findViewById(R.id.coin_title);
    textViewTcellCoin.setText(getString(R.string.CoinTcell));
    textViewTcellCoin.setTypeface(fontTitle);

    FontUtils.setDefaultFont(this, "MONOSPACE", "fonts/Rubik-Light.ttf");

    final TextView textViewBalance = (TextView) findViewById(R.id.balance);

    textViewBalance.setTypeface(fontBody);
    // The request runs asynchronously: its callback runs after onCreate has returned and writes
    // into textViewBalance, which the callback captures.
    session
        .getApi()
        .getAccountInfo()
        .enqueue(new Callback<AccountInfo>() {
          @Override
          public void onResponse(@NonNull Call<AccountInfo> call,
              @NonNull Response<AccountInfo> response) {



            if (null !=response) {
              // A non-null error body comes with a non-2xx reply; a dialog is built for any such
              // reply but is shown only for HTTP 401.
              if (null != response.errorBody()) {


                final Dialog dialog;
                final Button mIconCloseDialog;
                final TextView mTextDialog;
                dialog = new Dialog(Profile.this);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);
                dialog.setContentView(R.layout.dialog_message);


                mTextDialog=(TextView)dialog.findViewById(R.id.dialog_text);

                mTextDialog.setTypeface(fontTitle);

                mIconCloseDialog=(Button)dialog.findViewById(R.id.dialog_button);
                ButtonStyles.styleDialogButton(mIconCloseDialog, fontTitle, dialog, false, false);

                if(response.raw().code() ==401){
                  try {

                    // The dialog was just created and is not yet showing, so this branch shows it.
                    if (dialog.isShowing()){
                      dialog.dismiss();
                    }else {
                      dialog.show();
                    }

                    // Reads the server message from the JSON error body at meta.message; for
                    // example, a body {"meta":{"message":"X"}} puts X in the dialog. A body that
                    // is not such JSON lands in the catch below, and the dialog stays open with
                    // its layout text.
                    String printError = new JSONObject(response.errorBody().string()).getJSONObject("meta").getString("message");

                    mTextDialog.setText(printError);


                    mIconCloseDialog.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        // The dialog is showing at this point, so a tap on the button closes it.
                        if (dialog.isShowing()){
                          dialog.dismiss();
                        }else {
                          dialog.show();
                        }

                      }
                    });





                  } catch (JSONException | IOException e) {
                    e.printStackTrace();
                  }

                }
              }


            }


            // Runs whether or not the error branch above ran; on a 2xx reply the balance from the
            // body's data is shown as text.
            if (response.isSuccessful()) {
                String balans =String.valueOf(response.body().getData().getBalance());

                Log.d("profilbalance",balans );
              textViewBalance.setText(balans);
            }

          }

          @Override
          public void onFailure(@NonNull Call<AccountInfo> call, @NonNull Throwable t) {
            Log.d("Profile","errror" );

            t.printStackTrace();
          }
        });

    TextView textViewBalanceRubl = (TextView) findViewById(R.id.balance_currency);
    textViewBalanceRubl.setTypeface(fontBody);

    TextView textViewFIO = (TextView) findViewById(R.id.full_name);
    textViewFIO.setTypeface(fontBody);
    TextView textViewPhoneNumber = (TextView) findViewById(R.id.phone_number);
    textViewPhoneNumber.setTypeface(fontBody);

    // The phone number and name come from the injected session, not from the account request.
    String _phone_number = session.getPhoneNumber();
    String _FIO = session.getFullName();
    Log.d("phone_numberProf",_phone_number);
    textViewFIO.setText(_FIO);

    // Formats the phone number by keeping characters 3 to 11 and then inserting spaces before the
    // last 6, 4 and 2 characters of each intermediate string. The number needs at least 12
    // characters, or substring throws. Traced: 992123456789 gives 123456789, then 123 456789, then
    // 123 45 6789, then 123 45 67 89, shown as (+992) 123 45 67 89.
    String str=_phone_number.substring(3,12);

    String str1 = str.substring(0, str.length() -6);
    String str2 = str.substring(str.length() -6, str.length());
    String str1_print = str1 + " " + str2;

    String str3 = str1_print.substring(0, str1_print.length() -4);
    String str4 = str1_print.substring(str1_print.length() -4, str1_print.length());
    String str2_print = str3 + " " + str4;

    String str5 = str2_print.substring(0, str2_print.length() -2);
    String str6 = str2_print.substring(str2_print.length() -2, str2_print.length());
    String str3_print = str5 + " " + str6;

    String str_print = "(+992) " + str3_print;

    textViewPhoneNumber.setText(str_print);




    TextView textViewMoiZakazi = (TextView) findViewById(R.id.my_orders_title);
    textViewMoiZakazi.setTypeface(fontBody);
    TextView textViewZakrepit = (TextView) findViewById(R.id.attach_title);
    textViewZakrepit.setTypeface(fontBody);


    TextView textViewOstatoks = (TextView) findViewById(R.id.remainders_title);
    textViewOstatoks.setTypeface(fontBody);

    LinearLayout linearLayoutMoiZakazi = (LinearLayout) findViewById(R.id.my_orders);
    linearLayoutMoiZakazi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent goMoiZakazi = new Intent(Profile.this,MoiZakazi.class);
        goMoiZakazi.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(goMoiZakazi);


      }
    });

    LinearLayout linearLayoutDogovorOferti = (LinearLayout) findViewById(R.id.offer_agreement);
    linearLayoutDogovorOferti.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent goDogovorOferti = new Intent(Profile.this,DogovorOferti.class);
        goDogovorOferti.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(goDogovorOferti);


      }
    });


    LinearLayout linearLayoutObratnayaSvyaz = (LinearLayout) findViewById(R.id.feedback);
    linearLayoutObratnayaSvyaz.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent goObratnayaSvyaz = new Intent(Profile.this,ObratnayaSvyaz.class);
        goObratnayaSvyaz.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(goObratnayaSvyaz);


      }
    });

    LinearLayout linearLayoutOtzivProgram = (LinearLayout) findViewById(R.id.rate_app);
    linearLayoutOtzivProgram.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //rate this app
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        // Opens this app's own store listing, whose market URI is built from getPackageName().
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
          startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
          // no store app can open the link
        }
      }
    });

    LinearLayout linearLayoutUsloviyaPolzovaniya = (LinearLayout) findViewById(R.id.terms_of_use);
    linearLayoutUsloviyaPolzovaniya.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent goUsloviyaPolzovaniya = new Intent(Profile.this,Usloviya_polzovaniya.class);
        goUsloviyaPolzovaniya.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(goUsloviyaPolzovaniya);


      }
    });

    LinearLayout linearLayoutHistoriSpisaniya = (LinearLayout) findViewById(R.id.payment_cards);
    linearLayoutHistoriSpisaniya.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent goSpisokCartOplati= new Intent(Profile.this,SpisokCartOplati.class);
        goSpisokCartOplati.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(goSpisokCartOplati);


      }
    });



    TextView textViewUlashtirulProgram = (TextView) findViewById(R.id.rate_app_title);
    textViewUlashtirulProgram.setTypeface(fontBody);

    TextView textViewObratnayaSvyaz = (TextView) findViewById(R.id.feedback_title);
    textViewObratnayaSvyaz.setTypeface(fontBody);

    TextView textViewUsloviya = (TextView) findViewById(R.id.terms_title);
    textViewUsloviya.setTypeface(fontBody);

    TextView textViewHistoriSpisaniya = (TextView) findViewById(R.id.payment_cards_title);
    textViewHistoriSpisaniya.setTypeface(fontBody);



  }



  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // dbHelper is null if updateCartBadge never ran; otherwise this closes the helper kept across
    // badge refreshes.
    if (dbHelper != null) {
      dbHelper.close();
    }
    super.onDestroy();
  }


  @Override
  public void onRestart() {
    super.onRestart();
    // onResume follows onRestart, so a return to this screen refreshes the badge twice.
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
