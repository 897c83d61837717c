/*
 * Lists shop notifications fetched through the API that the injected UserSession exposes. The
 * activity shows a spinner and starts the request. It turns each notification into a map row for a
 * SimpleAdapter, holding a fixed type name, the text and a reformatted date. An empty result or a
 * non-401 error shows the no-data layout. A 401 shows a dialog with meta.message, and a non-zero
 * body code shows a toast with the server message. The pending call is kept in a field so
 * onDestroy can cancel it, and onFailure ignores cancelled calls. A button opens
 * ECommerceNewCode2.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.NotificationsResponse;
import tj.tcell.mytcell.utils.BaseActivity;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;

import tj.tcell.odp.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.UserSession;

@AndroidEntryPoint(BaseActivity.class)
public class ECommerceNotif extends Hilt_ECommerceNotif {

    public ListView listView;
    /**
     * Each row is a map keyed by typeName, typeDesc, date_day and date_other. A successful load
     * replaces the whole list with a new one.
     */
    public ArrayList<HashMap<String, String>> notifications;

    /**
     * Shared between onCreate and the network callbacks, which close it.
     */
    public AlertDialog loadingDialog;

    @Inject
    public UserSession notificationRepository;
    public ListAdapter listAdapter;
    /**
     * Kept in a field so onDestroy can cancel the request if it is still running.
     */
    private Call<NotificationsResponse> notificationsCall;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_notifications);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(tj.tcell.odp.R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        FontLoader fontLoader = new FontLoader(getApplicationContext());
        // Final so that the anonymous callback can capture it for the error dialog.
        final Typeface typeface = fontLoader.getTypeface();
        TextView title1 = findViewById(R.id.title);
        title1.setText(getString(tj.tcell.odp.R.string.e_com_notif));
        title1.setTypeface(typeface);

        LinearLayout l_nodata = findViewById(R.id.layout_nodata);
        listView = findViewById(R.id.list);

        notifications = new ArrayList<>();
        // The first adapter binds the still-empty list to item_ecemerce_notif with four keys. A
        // successful load replaces it with a different adapter.
        listAdapter = new SimpleAdapter(this,
                notifications,
                R.layout.item_ecemerce_notif,
                new String[]{"typeName", "typeDesc","date_day","date_other"},
                new int[]{R.id.typeName, R.id.typeDesc, R.id.date_day ,R.id.date_other});

        listView.setAdapter(listAdapter);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.dialog_load_spinner);
        loadingDialog = builder.create();
        // A transparent window background leaves only the spinner layout visible.
        Objects.requireNonNull(loadingDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog was just created and is not showing, so this branch shows it.
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        else{loadingDialog.show();}



        final Button buy = findViewById(R.id.button_buy_sim);
        buy.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ECommerceNotif.this, ECommerceNewCode2.class);
                // With FLAG_ACTIVITY_SINGLE_TOP, an ECommerceNewCode2 already on top of the stack
                // is reused rather than a second copy being started.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);



            }
        });





        // The call is stored before enqueue so that it can be cancelled at any point after it
        // starts.
        notificationsCall = notificationRepository.getApi().getNotifications();
        notificationsCall.enqueue(new Callback<NotificationsResponse>() {
            @Override
            public void onResponse(@NonNull Call<NotificationsResponse> call, @NonNull Response<NotificationsResponse> response) {

                // A non-null error body means a non-2xx response. A 401 gets a dialog, and every
                // other code switches to the no-data layout.
                if (response != null && response.errorBody() != null){


                    loadingDialog.dismiss();

                    final Dialog alertDialog = new Dialog(ECommerceNotif.this);
                    alertDialog.getWindow().setBackgroundDrawableResource(tj.tcell.odp.R.drawable.corner_red);

                    alertDialog.setContentView(R.layout.alert_auth_err);
                    TextView results = alertDialog.findViewById(R.id.message);
                    results.setTypeface(typeface);

                    Button btnok = alertDialog.findViewById(R.id.close);
                    ButtonStyles.styleButton(btnok, typeface, alertDialog, false, false);



                    if (response.raw().code() == 401) {

                        try {
                            // The dialog is shown before the body is parsed and gets its text
                            // afterwards. If parsing fails, the catch block closes it again.
                            if (alertDialog.isShowing()){

                                alertDialog.dismiss();
                            }
                            else{alertDialog.show();}

                            JSONObject responseBody = new JSONObject(response.errorBody().string());
                            JSONObject meta = responseBody.getJSONObject("meta");
                            String errorMessage = meta.getString("message");
                            results.setText(errorMessage);
                            btnok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (alertDialog.isShowing()){
                                        alertDialog.dismiss();
                                    }
                                    else{alertDialog.show();}

                                }
                            });
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            alertDialog.dismiss();
                        }

                    }
                    else {
                        // Error codes other than 401 hide the list and reveal the no-data layout.
                        listView.setVisibility(View.GONE);
                        l_nodata.setVisibility(View.VISIBLE);
                    }
                }



               if (response.isSuccessful()){
                   loadingDialog.dismiss();
                   NotificationsResponse responseJava = response.body();

                   // Inside a 2xx body, a code of 0 marks success. Any other code is reported with
                   // a toast.
                   if (responseJava.getCode() == 0) {

                       int notificationInfo = responseJava.getNotifications().size();
                       // A new list is created here, so the old adapter still points at the
                       // previous list. That is why a new SimpleAdapter is built further down.
                       notifications = new ArrayList<>();



                       if (notificationInfo > 0  ){

                           String date, typeName,typeDesc;

                           for (int m = 0; m < notificationInfo; m++) {



                               // The server date is parsed in the device's default time zone. On
                               // ParseException d stays null and the raw string is shown instead.
                               DateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                               Date d = null;
                               try {
                                   d = inFormat.parse(responseJava.getNotifications().get(m).getDate());
                               } catch (ParseException e) {
                                   e.printStackTrace();
                               }

                               date = d != null ? android.text.format.DateFormat.format("dd.MM.yyyy HH:mm",d).toString()
                                       : responseJava.getNotifications().get(m).getDate();


                               // Every row gets the same type name.
                               typeName = "TezMarket";
                               Log.d("typeName", typeName);
                               typeDesc = responseJava.getNotifications().get(m).getText();

                               Log.d("typeDesc", typeDesc);


                               HashMap<String, String> infoMap;
                               infoMap = new HashMap<>();
                               // The same formatted date is stored under both date keys. The
                               // adapter built below only binds date_other.
                               infoMap.put("date_day", date);
                               infoMap.put("date_other", date);
                               infoMap.put("typeName", typeName);
                               infoMap.put("typeDesc", typeDesc);
                               notifications.add(infoMap);

                           }

                           Log.e("notificationInfoList", String.valueOf(notifications.size()));

                           // Uses the item_ecemerce_notifi layout and binds three keys, dropping
                           // date_day.
                           listAdapter = new SimpleAdapter
                                   (ECommerceNotif.this,
                                           notifications,
                                           R.layout.item_ecemerce_notifi, new String[]{"typeName", "typeDesc", "date_other"},
                                           new int[]{R.id.typeName, R.id.typeDesc, R.id.date_other});

                           listView.setAdapter(listAdapter);

                       }

                       else {
                           // A success response with zero notifications shows the no-data layout
                           // instead of an empty list.
                           listView.setVisibility(View.GONE);
                           l_nodata.setVisibility(View.VISIBLE);
                       }


                   }
                   else {


                       // String.valueOf shows "null" when the server sent no message.
                       Toast.makeText(ECommerceNotif.this, String.valueOf(responseJava.getMessage()),Toast.LENGTH_LONG).show();
                   }

                }

            }

            @Override
            public void onFailure(@NonNull Call<NotificationsResponse> call, @NonNull Throwable t) {
                // A call cancelled in onDestroy also arrives here. Returning early avoids touching
                // the dialog of an activity that is being destroyed.
                if (call.isCanceled()) {
                    return;
                }
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                else{loadingDialog.show();}
                t.printStackTrace();

            }
        });



    }

    @Override
    public void onDestroy() {
        // Cancelling stops callbacks from running against this destroyed activity. Retrofit then
        // reports the cancelled call through onFailure, where it is ignored.
        if (notificationsCall != null) {
            notificationsCall.cancel();
        }
        super.onDestroy();
    }

}
