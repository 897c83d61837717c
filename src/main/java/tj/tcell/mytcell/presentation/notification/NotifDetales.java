/*
 * Shows one notification's details. onCreate reads the name, text, start date, id and image name
 * that the list screen put into the intent. It sets the header and toolbar, then fills a one-row
 * list through a SimpleAdapter. The image is requested from the ImageLoader singleton by a URL
 * built from the image name, and when no bitmap comes back an ImageLoadTask is started to fill
 * adImage.
 */
package tj.tcell.mytcell.presentation.notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.RequiresApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontUtils;

import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.UserSession;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint(AppCompatActivity.class)
public class NotifDetales extends Hilt_NotifDetales {

    @Inject
    public UserSession session;
    public ImageView adImage;
    public String imageUrl;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);

        // The extra keys must match those written by Notification's item click listener: msgName,
        // param, startDate, msgId and imgUrl.
        Intent intent = getIntent();
        String msgName = intent.getStringExtra("msgName");
        String msgDesc = intent.getStringExtra("param");
        String msgDate = intent.getStringExtra("startDate");
        String msgId = intent.getStringExtra("msgId");
        imageUrl = intent.getStringExtra("imgUrl");

        Log.d("urlImage", String.valueOf(imageUrl));
        Log.d("msgId",msgId);

        FontLoader loader = new FontLoader(getApplicationContext());
        Typeface tf = loader.load();

        FontUtils.setDefaultFont(this, "MONOSPACE", "fonts/Rubik-Light.ttf");

        // The header text depends on the stored user type: 1, 2 and 3 each pick a string resource,
        // and any other value leaves the header empty.
        Long id = session.getUserType();
        Log.d("token", "1111" + id);

        String name = new String();

        if (id == 1) {
            name = getString(R.string.postpaid);
        }
        if (id == 2) {
            name = getString(R.string.prepaid);
        }

        if (id == 3) {
            name = getString(R.string.alodabedod);
        }

        TextView titleCabinet = findViewById(R.id.header);
        titleCabinet.setText(name);
        titleCabinet.setTypeface(tf);

        Toolbar bar = findViewById(R.id.toolbar);
        setSupportActionBar(bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Tapping the toolbar's navigation icon runs the same back handling as the system back
        // button.
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ListView listView = findViewById(R.id.listNotificationView);
        adImage = findViewById(R.id.imageNotif);

        ImageLoader loadImage = ImageLoader.getInstance();

        loadImage.init();

        String loadImageUrl = "http://portal.example/static/img/ad/" + imageUrl;

        // A non-null bitmap is shown at once; otherwise the view is set to no image and an
        // ImageLoadTask is executed with the loader, the view, the two 1200 values and the URL.
        Bitmap bitmap =loadImage.getBitmap(loadImageUrl);

        Log.d("1111111", String.valueOf(bitmap));

        if (bitmap != null) {

            Log.d("1111111","111111");
            adImage.setImageBitmap(bitmap);
        } else {
            Log.d("22222","22222");
            adImage.setImageBitmap(null);
            new ImageLoadTask(loadImage, adImage, 1200, 1200).execute(loadImageUrl);
        }

        ArrayList<HashMap<String, String>> notificationDetailsInfoList = new ArrayList<>();

        Date dateAll = null;
        // startDate is parsed as year-month-dayThour:minute:second with no zone and reformatted
        // below as day, short month name, year and 24-hour time; on a parse error the trace is
        // printed and dateAll stays null.
        SimpleDateFormat dateFormatAll = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            dateAll = dateFormatAll.parse(msgDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String newDateAllDataOne = android.text.format.DateFormat.format("dd MMM, yyyy, HH:mm", dateAll).toString();


        HashMap<String, String> notificationInfo = new HashMap<>();
        notificationInfo.put("typeName", msgName);
        notificationInfo.put("typeDesc", msgDesc);
        notificationInfo.put("start_date", newDateAllDataOne);
        notificationDetailsInfoList.add(notificationInfo);

        // The key array and id array pair up by position, so typeName fills message_name, typeDesc
        // fills message_desc and start_date fills date_time in the single row.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, notificationDetailsInfoList, R.layout.cust_notif_details,
                new String[]{"typeName", "typeDesc", "start_date"},
                new int[]{R.id.message_name, R.id.message_desc, R.id.date_time});

        listView.setAdapter(simpleAdapter);
    }
}
