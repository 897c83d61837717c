/*
 * Lists the user's notifications and opens NotifDetales for the tapped one. onCreate wires the
 * toolbar, pull-to-refresh, labels chosen by user type and an empty list, shows a progress dialog
 * and calls loadNotifications, which also runs again on each swipe. Its Retrofit callback closes
 * the dialog and spinner, then rebuilds the list, shows the empty view, toasts the server message,
 * or shows the error view whose retry button recreates the activity. The fields hold the views,
 * the current list and the adapter so the callback, which runs after onCreate returns, can reach
 * them.
 */
package tj.tcell.mytcell.presentation.notification;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontUtils;

import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.UserSession;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint(AppCompatActivity.class)
public class Notification extends Hilt_Notification {

    @Inject
    public UserSession session;

    /**
     * Rows for the adapter, one map per notification with keys typeName, typeDesc, date_day and
     * date_other; loadNotifications replaces it with a new list rather than filling this one.
     */
    public ArrayList<HashMap<String, String>> notifications;
    public ListView listView;
    public Button retryButton;

    public ListAdapter adapter;
    public AlertDialog progressDialog;

    public LinearLayout errorLayout;
    public LinearLayout emptyLayout;
    public SwipeRefreshLayout swipeRefresh;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        FontLoader loader = new FontLoader(getApplicationContext());
        Typeface tf = loader.load();

        Toolbar bar = findViewById(R.id.toolbar);
        setSupportActionBar(bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        FontUtils.setDefaultFont(this, "MONOSPACE", "fonts/Rubik-Light.ttf");
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.media_actions_bg, R.color.gray_text);
        // Each pull keeps the spinner on and starts another request; the progress dialog is shown
        // only from onCreate, so it does not appear for these reloads.
        swipeRefresh.setOnRefreshListener(() -> {
            swipeRefresh.setRefreshing(true);
            loadNotifications();
        });

        // The user type picks four strings at once: the empty-list message, the offline text, the
        // retry label and the header. Types 1, 2 and 3 each have a set, and any other value leaves
        // all four empty.
        Long id = session.getUserType();
        Log.d("token", "1111" + id);

        String name = new String();
        String nameNoInternetToast = new String();
        String nameRetryButton = new String();
        String nameRepaid = new String();

        if (id == 1) {
            name = getString(R.string.alert_header);
            nameNoInternetToast = getString(R.string.no_internet);
            nameRetryButton = getString(R.string.try_again);
            nameRepaid = getString(R.string.postpaid);
        }
        if (id == 2) {
            name = getString(R.string.alert_header_prepaid);
            nameNoInternetToast = getString(R.string.no_internet_two);
            nameRetryButton = getString(R.string.reload);
            nameRepaid = getString(R.string.prepaid);
        }

        if (id == 3) {
            name = getString(R.string.alert_header_alodabedod);
            nameNoInternetToast = getString(R.string.no_internet_alodabedod);
            nameRetryButton = getString(R.string.try_again);
            nameRepaid = getString(R.string.alodabedod);
        }

        TextView titleCabinet = findViewById(R.id.header);
        titleCabinet.setText(nameRepaid);
        titleCabinet.setTypeface(tf);

        errorLayout = findViewById(R.id.list_login_no_internet);
        retryButton = findViewById(R.id.tryAgainButton);
        TextView textNoInternet = findViewById(R.id.alertToastTextNoInternet);
        textNoInternet.setTypeface(tf);
        textNoInternet.setText(nameNoInternetToast);
        retryButton.setTypeface(tf);
        retryButton.setText(nameRetryButton);

        listView = findViewById(R.id.listNotificationView);

        notifications = new ArrayList<>();

        // The list starts empty so the view has an adapter before the first response arrives; the
        // key array and id array pair up by position.
        adapter = new SimpleAdapter(this, notifications, R.layout.cust,
                new String[]{"typeName", "typeDesc", "date_day", "date_other"},
                new int[]{R.id.messageName, R.id.messageParam, R.id.newsDate, R.id.newsMonth});
        listView.setAdapter(adapter);

        emptyLayout = findViewById(R.id.list_empty_login_no_internet);
        TextView textEmpty = findViewById(R.id.alertToastTextNoNotification);
        textEmpty.setTypeface(tf);
        textEmpty.setText(name);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancellable, so back or an outside tap cannot close it while the load runs; the
        // transparent window leaves only the progress layout visible.
        builder.setCancelable(false);
        builder.setView(R.layout.progress);

        progressDialog = builder.create();
        Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog was just created and is not yet showing, so this branch shows it; the
        // callback dismisses it.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        else progressDialog.show();

        // Called last so every view the callback touches is already found and stored in the
        // fields.
        loadNotifications();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * setRefreshing(false) runs when the response or failure arrives, so the spinner stays until
     * the load ends.
     */
    public void loadNotifications() {
       this.session.getApiService().getNotifications().enqueue(new Callback<NotificationsResponse>() {
           @Override
           public void onResponse(@NonNull Call<NotificationsResponse> call, @NonNull Response<NotificationsResponse> response) {
               // The dialog and the spinner are cleared before the response is inspected, so both
               // end on every outcome, including a non-success HTTP code.
               progressDialog.dismiss();
               swipeRefresh.setRefreshing(false);
               if (response.isSuccessful()) {
                   NotificationsResponse notificationResponse = response.body();
                   // A status of 0 marks a usable answer; any other status shows the server's
                   // message in a toast and leaves the current views as they are.
                   if (notificationResponse.getStatus() == 0) {
                       int count = notificationResponse.getItems().size();
                       Date date = null;
                       notifications = new ArrayList<>();
                       SimpleDateFormat dateFormat;
                       String stringDate;

                       if (count > 0) {
                           for (int i = 0; i < count; i++) {

                               dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                               try {
                                   date = dateFormat.parse(notificationResponse.getItems().get(i).getStartDate());
                               } catch (ParseException e) {
                                   e.printStackTrace();
                                   date = null;
                               }
                               // The date is formatted as year;short month;day and split on the
                               // semicolons, so index 0 is the year, 1 the month name and 2 the
                               // day. The row shows the day alone, then the month name and year
                               // joined by a space.
                               stringDate = android.text.format.DateFormat.format("yyyy;MMM;dd", date).toString();

                               String[] dateArray = stringDate.split(";");

                               String typeName = notificationResponse.getItems().get(i).getTypeName();
                               Log.d("typeName", String.valueOf(typeName));

                               String typeDesc = notificationResponse.getItems().get(i).getTypeDesc();
                               Log.d("typeDesc", String.valueOf(typeDesc));

                               HashMap<String, String> listItems = new HashMap<>();
                               listItems.put("date_day", dateArray[2]);
                               listItems.put("date_other", dateArray[1] + " " + dateArray[0]);
                               listItems.put("typeName", typeName);
                               listItems.put("typeDesc", typeDesc);

                               notifications.add(listItems);
                           }
                           Log.e("notificationInfoList", String.valueOf(notifications.size()));

                           // A new adapter is needed because notifications now points to a new
                           // list that the old adapter does not hold.
                           adapter = new SimpleAdapter(Notification.this, notifications, R.layout.cust,
                                   new String[]{"typeName", "typeDesc", "date_day", "date_other"},
                                   new int[]{R.id.messageName, R.id.messageParam, R.id.newsDate, R.id.newsMonth});
                           listView.setAdapter(adapter);
                           emptyLayout.setVisibility(View.GONE);
                           errorLayout.setVisibility(View.GONE);
                           listView.setVisibility(View.VISIBLE);

                           // Rows were added one per item in response order, so the click position
                           // indexes the captured response's items directly; the fields go into
                           // extras under the keys NotifDetales reads.
                           listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                               @Override
                               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                   Intent iNewsDetail = new Intent(Notification.this, NotifDetales.class);
                                   iNewsDetail.putExtra("msgName", notificationResponse.getItems().get(position).getTypeName());
                                   iNewsDetail.putExtra("param", notificationResponse.getItems().get(position).getTypeDesc());
                                   iNewsDetail.putExtra("startDate", notificationResponse.getItems().get(position).getStartDate());

                                   iNewsDetail.putExtra("imgUrl", notificationResponse.getItems().get(position).getImageUrl());
                                   // The id is converted to a string so the detail screen can read
                                   // it with getStringExtra.
                                   iNewsDetail.putExtra("msgId", String.valueOf(notificationResponse.getItems().get(position).getId()));

                                   startActivity(iNewsDetail);
                               }
                           });
                       } else {
                           // Zero items hides the list and shows the empty message; the error view
                           // is not changed here.
                           listView.setVisibility(View.GONE);
                           emptyLayout.setVisibility(View.VISIBLE);
                       }
                   } else {
                       Toast.makeText(Notification.this, String.valueOf(notificationResponse.getMessage()), Toast.LENGTH_LONG).show();
                   }

               } else {
                   // A non-success HTTP code shows only the error view; retry calls recreate,
                   // which rebuilds the activity and runs onCreate, the dialog and the first load
                   // again.
                   emptyLayout.setVisibility(View.GONE);
                   listView.setVisibility(View.GONE);
                   errorLayout.setVisibility(View.VISIBLE);
                   retryButton.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           recreate();
                       }
                   });
               }
           }

           @Override
           public void onFailure(@NonNull Call<NotificationsResponse> call, @NonNull java.lang.Throwable t) {
               progressDialog.dismiss();
               swipeRefresh.setRefreshing(false);

               // A failed call gets the same error view and retry as a non-success HTTP code.
               emptyLayout.setVisibility(View.GONE);
               listView.setVisibility(View.GONE);
               errorLayout.setVisibility(View.VISIBLE);
               retryButton.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       recreate();
                   }
               });
               t.printStackTrace();
           }
       });
    }
}
