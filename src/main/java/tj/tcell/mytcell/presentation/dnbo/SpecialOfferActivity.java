/*
 * Screen that lists offers fetched by one asynchronous call and lets the user flip a stored on/off
 * preference. onCreate reads the strings, finds the views, starts loadOffers and then builds the
 * adapter over the offers list. The Retrofit callback later picks one of several states: HTTP
 * error, empty list, list with an incomplete item, or a normal list. It does this by switching the
 * visibility of the message, image, header and list views. A settings id from the response is
 * stored through AppHelper, and any change of the switch stores its state and leaves the screen.
 */
package tj.tcell.mytcell.presentation.dnbo;

import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.makeramen.roundedimageview.RoundedImageView;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;

import tj.tcell.odp.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tj.tcell.mytcell.utils.AppHelper;
import tj.tcell.mytcell.utils.UserSession;

/**
 * Shows the special offers returned by the loyalty service; the switch stores the
 * user's choice and closes the screen.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class SpecialOfferActivity extends Hilt_SpecialOfferActivity{

    public static final String BASE_URL = "https://portal.example/api/v3/loyalty/dnbo/";
    // constant for TAG
    public static final String LOG_TAG = "SOActivity";
    /**
     * Gets one entry for each offer checked in loadOffers: 0 when all seven fields are present and
     * 1 otherwise. It is added to on each successful response.
     */
    public ArrayList<Integer> itemFlags;
    public AppHelper settings;
    public ProgressBar progressBar;
    public RoundedImageView roundedImage;
    public ImageView emptyImage;
    public Switch toggleSwitch;
    public String titleText, toolbarTitle;
    public String headerText, buttonText, switchText, errorText, emptyText;
    public TextView footerView, headerView;
    public TextView messageView;
    public TextView titleView;
    public List<OfferItem> offers;
    public RecyclerView recyclerView;
    /**
     * Hilt fills this in during super.onCreate, so loadOffers can use it for the API call later in
     * onCreate.
     */
    @Inject
    public UserSession serviceProvider;
    public OfferAdapter adapter;

    /**
     * Static accessor for the activity's AppHelper, which is null until onCreate has set it.
     */
    public static AppHelper getSettings(final SpecialOfferActivity activity){
        return activity.settings;
    }

    @Override
    public boolean onSupportNavigateUp(){
        // The toolbar's up action behaves the same as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        settings = new AppHelper(SpecialOfferActivity.this);
        // Stores "0" as the service state each time the screen is created, before any view work
        // starts.
        settings.setServiceState("0");
        // make this window under status bar
        final Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.status_bar));
        setContentView(R.layout.special_offer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarTitle = getString(R.string.toolbar_title);
        titleText = getString(R.string.title);
        headerText = getString(R.string.header);
        buttonText = getString(R.string.button);
        switchText = getString(R.string.switch_label);
        errorText = getString(R.string.error);
        emptyText = getString(R.string.empty);
        // This local TextView shadows the String field of the same name, so this.toolbarTitle is
        // needed to read the text.
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(this.toolbarTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Tapping the toolbar title also acts as back, because the home-as-up arrow is turned off
        // just above.
        toolbarTitle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                onBackPressed();
            }
        });
        // Both lists must exist before loadOffers runs and before the adapter is built over
        // offers.
        offers = new ArrayList<>();
        itemFlags = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        footerView = findViewById(R.id.footer_view);
        headerView = findViewById(R.id.header_view);
        toggleSwitch = findViewById(R.id.toggle_switch);
        messageView = findViewById(R.id.message_view);
        emptyImage = findViewById(R.id.empty_image);
        titleView = findViewById(R.id.title_view);
        headerView.setText(headerText);
        progressBar = findViewById(R.id.progress_bar);
        roundedImage = findViewById(R.id.rounded_image);
        footerView.setText(titleText);
        // loadOffers only enqueues the call, and Retrofit on Android delivers callbacks on the
        // main thread. The callback therefore cannot run until onCreate returns, so the adapter
        // and layout manager below are in place by the time it uses them.
        loadOffers();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OfferAdapter(this, offers);
        recyclerView.setAdapter(adapter);
        // The saved preference is applied before the listener is attached, so restoring it does
        // not run the save-and-leave handler.
        if(settings.isSwitchOn()){
            toggleSwitch.setChecked(true);
        }
        toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked){
                // Either direction of change is saved through AppHelper, and then the screen
                // closes.
                if(isChecked){
                    toggleSwitch.setChecked(true);
                    settings.setSwitchOn(true);
                }else{
                    toggleSwitch.setChecked(false);
                    settings.setSwitchOn(false);
                }
                SpecialOfferActivity.this.onBackPressed();
            }
        });
    }

    public final void loadOffers(){
        final HttpLoggingInterceptor interceptorLog = new HttpLoggingInterceptor();
        interceptorLog.setLevel(HttpLoggingInterceptor.Level.BODY);
        // the built client is discarded; the call below goes through the injected service
        new OkHttpClient.Builder().connectTimeout(2, TimeUnit.SECONDS).readTimeout(2, TimeUnit.SECONDS).writeTimeout(2, TimeUnit.SECONDS).addInterceptor(new Interceptor(){
            @Override
            public okhttp3.Response intercept(final Interceptor.Chain chain)throws IOException{
                final Request interceptionRequest = chain.request();
                // Rebuilds each request with its own method and body, so requests pass through
                // unchanged.
                final Request finalRequest = interceptionRequest.newBuilder().method(interceptionRequest.method(), interceptionRequest.body()).build();
                return chain.proceed(finalRequest);
            }
        }).addInterceptor(interceptorLog).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        // The request goes through the injected service. enqueue runs it off the main thread and
        // returns at once.
        final Call<OfferResponse> call = serviceProvider.getApiService().getSpecialOffers();
        call.enqueue(new Callback<OfferResponse>(){
            @Override
            public void onResponse(final Call<OfferResponse> call, final Response<OfferResponse> response){
                Log.d(LOG_TAG, "onResponse: Server Response" + response);
                // The error branch is taken when the call did not succeed or the body, its info or
                // its offer list is null. The value of response.raw().code() picks the message: 400 shows
                // bad_request with the EMPTY image, 500 shows errorText with the EMPTY image, and
                // anything else shows errorText with the ERROR image and also hides the list.
                if(!response.isSuccessful()||response.body()==null||response.body().getInfo()==null||response.body().getOffers()==null){
                    switch(response.raw().code()){
                        case 400:
                        {
                            emptyImage.setVisibility(View.VISIBLE);
                            messageView.setText(getString(R.string.bad_request));
                            progressBar.setVisibility(View.GONE);
                            emptyImage.setImageResource(R.drawable.empty);
                            headerView.setVisibility(View.GONE);
                            messageView.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 500:
                        {
                            emptyImage.setVisibility(View.VISIBLE);
                            messageView.setText(errorText);
                            progressBar.setVisibility(View.GONE);
                            emptyImage.setImageResource(R.drawable.empty);
                            headerView.setVisibility(View.GONE);
                            messageView.setVisibility(View.VISIBLE);
                            break;
                        }
                        default:
                        {
                            emptyImage.setVisibility(View.VISIBLE);
                            messageView.setText(errorText);
                            progressBar.setVisibility(View.GONE);
                            emptyImage.setImageResource(R.drawable.error);
                            headerView.setVisibility(View.GONE);
                            messageView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            break;
                        }
                    }
                }else{
                    // From here offers refers to the list in the response, not the empty list the
                    // adapter was first built with. That list is passed to the adapter through
                    // setItems below.
                    offers = response.body().getOffers();
                    // getInfo() was checked non-null in the condition above, so reading the
                    // settings id here cannot fail on a null info.
                    settings.setSettingsId(response.body().getInfo().getSettingsId());
                    progressBar.setVisibility(View.GONE);
                    // A null or empty offer list takes the else branch further down, which shows
                    // emptyText with the header and footer hidden.
                    if(offers!=null&&!offers.isEmpty()){
                        if(response.body().getOffers().isEmpty()){
                            messageView.setVisibility(View.VISIBLE);
                            emptyImage.setVisibility(View.VISIBLE);
                            messageView.setText(response.body().getInfo().getMessage());
                            emptyImage.setImageResource(R.drawable.empty);
                        }else{
                            headerView.setVisibility(View.VISIBLE);
                            // Example: three offers where the second has no link give itemFlags of
                            // [0, 1, 0]. In that case nullList becomes true and the whole list is
                            // hidden in favour of item_error.
                            for(int i = 0; i < offers.size(); i++){
                                adapter.setItems(offers);
                                // 1 marks an offer with a missing field
                                if(offers.get(i).getId()==null||offers.get(i).getTitle()==null||offers.get(i).getDescription()==null||offers.get(i).getImageUrl()==null||offers.get(i).getLink()==null||offers.get(i).getButtonText()==null||offers.get(i).getExpiry()==null){
                                    itemFlags.add(1);
                                }else{
                                    itemFlags.add(0);
                                }
                            }
                            // One incomplete offer is enough to hide the whole list. When all
                            // offers are complete, the message and image are hidden and the list
                            // stays visible under the header.
                            final boolean nullList = itemFlags.contains(1);
                            if(nullList){
                                emptyImage.setVisibility(View.VISIBLE);
                                messageView.setText(getString(R.string.item_error));
                                progressBar.setVisibility(View.GONE);
                                emptyImage.setImageResource(R.drawable.error);
                                headerView.setVisibility(View.GONE);
                                messageView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }else{
                                emptyImage.setVisibility(View.GONE);
                                messageView.setVisibility(View.GONE);
                            }
                            // Logs the flag list, for example [0, 1, 0], at error level whether or
                            // not any flag is 1.
                            Log.e(LOG_TAG, "nullList: "+itemFlags.toString());
                        }
                    }else{
                        // emptyImage is set to GONE and then VISIBLE in this branch, so it ends up
                        // visible with whatever image it already had.
                        messageView.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.GONE);
                        messageView.setText(emptyText);
                        headerView.setVisibility(View.GONE);
                        roundedImage.setVisibility(View.GONE);
                        footerView.setVisibility(View.INVISIBLE);
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                    // A non-zero status overrides every state chosen above: the list and header
                    // are hidden and the server's info message is shown. Example: status 1 with
                    // three complete offers still shows only that message.
                    if(response.body().getInfo().getStatus()!=0){
                        recyclerView.setVisibility(View.GONE);
                        headerView.setVisibility(View.GONE);
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(response.body().getInfo().getMessage());
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Retrofit calls this for network or conversion failures. HTTP error codes such as 400
            // or 500 reach onResponse instead.
            @Override
            public void onFailure(final Call<OfferResponse> call, final Throwable t){
                // A timeout shows its own text and every other failure shows errorText. The
                // progress bar is hidden in both cases.
                progressBar.setVisibility(View.GONE);
                if(t instanceof SocketTimeoutException){
                    messageView.setText("Socket Time out. Please try again.");
                }else{
                    messageView.setText(errorText);
                }
                // Only the message view and the progress bar change here; the image, header and
                // list keep their current visibility.
                messageView.setVisibility(View.VISIBLE);
                Log.e(LOG_TAG, "onFailure: Something wrong"+t.getMessage());
            }
        });
    }
}
