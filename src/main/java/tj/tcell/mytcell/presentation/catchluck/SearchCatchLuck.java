/*
 * Shows the user's purchased ID history from a server call as a list that a period spinner and an
 * ID search can narrow, with a price total in TJS. onCreate picks the labels, hint and input mask
 * from the session's language id, sets the period start to 300 days back and starts the
 * asynchronous load. The response replaces the shared catchLucks list and sorts it newest first.
 * After a short delay it shows only the items between fromDate and nowText and totals their
 * prices. Each spinner choice moves fromDate and repeats that filter, sort and total, while each
 * edit of the search text filters the whole catchLucks list by ID instead.
 */
package tj.tcell.mytcell.presentation.catchluck;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import javax.inject.Inject;

import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.AndroidEntryPoint;

import tj.tcell.mytcell.utils.AppHelper;
import tj.tcell.mytcell.utils.UserSession;

import tj.tcell.odp.R;

@AndroidEntryPoint(AppCompatActivity.class)
public class SearchCatchLuck extends Hilt_SearchCatchLuck {

    public RecyclerView recyclerView;
    public MaskedEditText searchInput;
    public TextView idHeader, dateHeader, priceHeader, notFoundView;
    public TextView totalView;
    public ProgressBar progressBar;
    public ConstraintLayout contentLayout;

    /**
     * Injected by Hilt during super.onCreate, so it can be used only after that call; it supplies
     * both the language id and the API client.
     */
    @Inject public UserSession apiProvider;
    /**
     * Start of the date filter in "yyyy-MM-dd HH:mm" form; every filterByDateRange call parses it,
     * so it must be set before the first filter runs.
     */
    public String fromDate;
    public static final String LOG_TAG = "TAG";


    public Calendar calendar;
    public SimpleDateFormat dateFormat;
    /**
     * Upper bound of the date filter, formatted once in onCreate and never refreshed afterwards.
     */
    public String nowText;

    /**
     * Language id from the session; 1, 2 and 3 select the Russian, English and Tajik texts set in
     * onCreate.
     */
    public long searchType;
    public String listTitle;
    public String idLabel;
    public String dateLabel;
    public String priceLabel;
    public String notFoundText;
    public String[] periodOptions;

    /**
     * Full list from the server, sorted in place by sortByDateDesc; the adapter is given filtered
     * copies, while the ID search always reads this full list.
     */
    public ArrayList<CatchLuck> catchLucks;
    public CatchLuckAdapter adapter;

    public AppHelper touchHelper;

    @Override public void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);

        Window window = SearchCatchLuck.this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.statusBar));

        setContentView(R.layout.search_catch_luck);


        recyclerView = findViewById(R.id.catchLuckList);
        searchInput = findViewById(R.id.searchInput);
        priceHeader = findViewById(R.id.priceHeader);
        dateHeader = findViewById(R.id.dateHeader);
        idHeader = findViewById(R.id.idHeader);
        progressBar = findViewById(R.id.pb);
        contentLayout = findViewById(R.id.contentFrame);
        totalView = findViewById(R.id.total);
        notFoundView = findViewById(R.id.notFound);

        catchLucks = new ArrayList<>();

        touchHelper = new AppHelper(this);

        //For calculate date TIME
        // get Calendar object set to the current date and time
        calendar = Calendar.getInstance();
        //For calculate date
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Captured once here as the filter's upper bound, so purchases made after the screen
        // opened fall outside every period until the activity is recreated.
        nowText = dateFormat.format(calendar.getTime());
        Log.e(LOG_TAG, "date: " + nowText);



        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        searchType = apiProvider.getLanguageId();


        if(searchType == 1) {
            listTitle = "Список ID";
            searchInput.setHint("Поиск по ID");
            // Each language sets its own mask length: eleven digits here and for id 3, nine for id
            // 2; the focus listener below later replaces all of them.
            searchInput.setMask("###########");
            periodOptions = new String[] {
                    "За весь период", "За последний день", "За последнюю неделю", "За последний месяц"
            };

            idLabel = "ID";
            dateLabel = "Дата приобретения";
            priceLabel = "Стоимость";
            notFoundText = "Не удалось найти ID";
        }

        if(searchType == 2) {
            listTitle = "List of purchased ID";
            searchInput.setHint("ID search");
            searchInput.setMask("#########");
            periodOptions = new String[] {
                    "For the entire period", "For the last day", "For the last week", "For the last month"
            };
            priceLabel = "Price";
            idLabel = "ID";
            dateLabel = "Date of purchase";
            notFoundText = "ID not found";
        }

        if(searchType == 3) {
            listTitle = "Рӯйхати ID-рамзҳо";
            searchInput.setHint("Ҷустуҷӯи ID");
            searchInput.setMask("###########");
            periodOptions = new String[] {
                    "Барои тамоми давра", "Барои рӯзи охир", "Барои ҳафтаи охир", "Барои моҳи охир"
            };
            priceLabel = "Нарх";
            idLabel = "ID";
            dateLabel = "Санаи харид";
            notFoundText = "ID ёфт нашуд";
        }

        dateHeader.setText(dateLabel);
        idHeader.setText(idLabel);
        priceHeader.setText(priceLabel);
        notFoundView.setText(notFoundText);

        TextView title = toolbar.findViewById(R.id.toolbarTitle);
        title.setText(listTitle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The period spinner's first selection ("entire period") may come after the list arrives.
        setFromDate(formatDateOffset("yyyy-MM-dd HH:mm", -300));
        // The call is asynchronous and its callback runs on the main thread after onCreate
        // returns, so the adapter created below already exists when the response is handled.
        loadCatchLucks();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SearchCatchLuck.this);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with the still-empty list; the response later passes the server list in through
        // setItems.
        adapter = new CatchLuckAdapter(SearchCatchLuck.this, catchLucks);
        recyclerView.setAdapter(adapter);

        touchHelper.attachRecyclerView(this.recyclerView);
        // Hides the keyboard on any touch of the list and returns false so the list still receives
        // the touch and can scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchHelper.hideKeyboard(SearchCatchLuck.this);
                return false;
            }
        });

        // Runs both on gaining and on losing focus, and switches to an eight-digit mask and
        // matching hint whatever the language branch set first.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean b) {
                searchInput.setHint("########");
                searchInput.setMask("########");
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                // Acts only when a KeyEvent for Enter comes with the action; an action sent with a
                // null event leaves the keyboard open. Returning false lets the default editor
                // handling continue.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Enter key pressed
                    InputMethodManager search;
                    search = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    search.hideSoftInputFromWindow(searchInput.getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                return false;
            }
        });

        //Search by ID
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // getRawText gives the typed digits without mask characters; an empty string
                // matches every item, so clearing the field shows the whole list again.
                filterByText(searchInput.getRawText());
                // Text input type while the field is empty, number type once a digit is present.
                if(searchInput.getRawText().length() < 1) {
                    searchInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                }

                else {
                    searchInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                }
            }
        });

        Spinner period = findViewById(R.id.periodSpinner);
        ArrayAdapter periodAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, periodOptions);
        period.setAdapter(periodAdapter);

        period.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow periodOptions: 0 looks back 300 days, 1 one day, 2 seven days
                // and 3 thirty days, each counted from the current time.
                switch (position) {
                    case 0:
                        try {
                            setFromDate(formatDateOffset("yyyy-MM-dd HH:mm", -300));
                            filterByDateRange(catchLucks);
                            // Sorting the full list before the filtered copy below is built gives
                            // that copy newest-first order, because filterByDateRange keeps the
                            // order of its input.
                            sortByDateDesc();
                            adapter.setItems(filterByDateRange(catchLucks));
                            touchHelper.attachRecyclerView(recyclerView);
                            adapter.refresh();
                            // The total covers only the items inside the period; for example,
                            // prices "5" and "2.5" inside it show as "7.5 TJS".
                            totalView.setText(sumAmounts(filterByDateRange(catchLucks)) + " TJS");
                            Log.e(LOG_TAG, "catchLucks1: " + catchLucks);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            setFromDate(formatDateOffset("yyyy-MM-dd HH:mm", -1));
                            filterByDateRange(catchLucks);
                            sortByDateDesc();
                            adapter.setItems(filterByDateRange(catchLucks));
                            touchHelper.attachRecyclerView(recyclerView);
                            adapter.refresh();
                            totalView.setText(sumAmounts(filterByDateRange(catchLucks)) + " TJS");
                            Log.e(LOG_TAG, "catchLucks1: " + catchLucks);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            setFromDate(formatDateOffset("yyyy-MM-dd HH:mm", -7));
                            filterByDateRange(catchLucks);
                            sortByDateDesc();
                            adapter.setItems(filterByDateRange(catchLucks));
                            adapter.refresh();
                            touchHelper.attachRecyclerView(recyclerView);
                            totalView.setText(sumAmounts(filterByDateRange(catchLucks)) + " TJS");
                            Log.e(LOG_TAG, "catchLucks1: " + catchLucks);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 3:
                        try {
                            setFromDate(formatDateOffset("yyyy-MM-dd HH:mm", -30));
                            filterByDateRange(catchLucks);
                            sortByDateDesc();
                            adapter.setItems(filterByDateRange(catchLucks));
                            touchHelper.attachRecyclerView(recyclerView);
                            adapter.refresh();
                            totalView.setText(sumAmounts(filterByDateRange(catchLucks)) + " TJS");
                            Log.e(LOG_TAG, "catchLucks1: " + catchLucks);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        Toast.makeText(SearchCatchLuck.this, "zzzznfjnfj", Toast.LENGTH_SHORT).show();
                }
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        Log.e(LOG_TAG, "catchLucks: " + catchLucks);

    }

    public String getFromDate() {
        return fromDate;
    }



    /**
     * Sorts catchLucks in place, newest first, by comparing o2 with o1. A date that does not match
     * the pattern makes compare throw IllegalArgumentException out of Collections.sort, since
     * compare cannot throw the checked ParseException.
     */
    public final void sortByDateDesc() {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Collections.sort(catchLucks, new Comparator<CatchLuck>() {
            public int compare(CatchLuck o1, CatchLuck o2) {
                try {
                    return formatter.parse(o2.getDate()).compareTo(formatter.parse(o1.getDate()));
                } catch (ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        });
    }

    /**
     * Returns the current time moved by offset days, in the given pattern; for example, offset -7
     * at 14:05 gives 14:05 seven days earlier, so the hour and minute also carry into the filter
     * bound.
     */
    public static String formatDateOffset(String pattern, int offset) {
        Calendar calendar = Calendar.getInstance();
        DateFormat formatter = new SimpleDateFormat(pattern);
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return formatter.format(new Date(calendar.getTimeInMillis()));
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Adds prices as BigDecimal values built from each double's shortest decimal text, so "0.1"
     * plus "0.2" gives 0.3 rather than 0.30000000000000004. An empty list gives 0.0, and a price
     * that is not a number throws NumberFormatException.
     */
    public double sumAmounts(ArrayList<CatchLuck> list) {
        BigDecimal res = BigDecimal.ZERO;
        for (int i = 0; i < list.size(); i++) {
            res = res.add(new BigDecimal(Double.toString(Double.parseDouble(list.get(i).getPrice()))));
        }
        return res.doubleValue();
    }

    /**
     * Makes the toolbar up arrow act as back, and returns true to mark the navigation as handled.
     */
    @Override public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    // Keeps the items dated between the selected start date and now
    public final ArrayList<CatchLuck> filterByDateRange(ArrayList<CatchLuck> list) throws ParseException {

        ArrayList<CatchLuck> resultList = new ArrayList<>();

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String fromDateStr = this.getFromDate();
        String nowDateStr = nowText;

        // Both bounds are inclusive. fromDate is set by the period spinner. An item date that does
        // not match the pattern throws ParseException and aborts the whole filter.
        Date fromDate = df.parse(fromDateStr);
        Date toDate = df.parse(nowDateStr);

        for (int i = 0; i < list.size(); i++) {
            Date date = df.parse(list.get(i).getDate());

                if (date.compareTo(fromDate) >=0 && date.compareTo(toDate)<=0)
                {
                    resultList.add(list.get(i));
                }

        }
        // Returns a new list in the input's order; the input list is left unchanged, and an empty
        // input gives an empty result.
        return resultList;
    }

    /**
     * Case-insensitive substring match on getId over the full catchLucks list, so the period
     * chosen in the spinner does not apply to search results.
     */
    public final void filterByText(String text) {
        ArrayList<CatchLuck> filteredList = new ArrayList<>();

        for (CatchLuck catchLuck: catchLucks) {
            boolean hasProduct = catchLuck.getId().toLowerCase().contains(text.toLowerCase());

            if (hasProduct) {
                filteredList.add(catchLuck);
            }
        }

        // The not-found text shows only when no ID matches; with an empty list, even an empty
        // query shows it.
        notFoundView.setVisibility(filteredList.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.filterList(filteredList);
    }

    public final void loadCatchLucks() {

        // Retrofit delivers both callbacks on the main thread, so they can touch views directly.
        apiProvider.getApi().getCatchLuckHistory().enqueue(new Callback<CatchLuckResponse>() {
            @Override  public void onResponse(Call<CatchLuckResponse> call,
                Response<CatchLuckResponse> response) {

                Log.d(LOG_TAG, "onResponse: Server Response" + response.toString());
                // A non-2xx response, a null body or a null list leaves the screen unchanged, with
                // the progress bar still showing.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getResult().getData().getCatchLucks() != null) {

                        // Replaces the reference instead of filling the old list, so the adapter
                        // sees the new items only through setItems.
                        catchLucks = response.body().getResult().getData().getCatchLucks();

                        progressBar.setVisibility(View.GONE);
                        adapter.setCurrency("TJS");
                        for (int i = 0; i < catchLucks.size(); i++) {
                            adapter.setItems(catchLucks);
                        }

                        sortByDateDesc();

                        // Runs the filter 10 ms later on this thread's looper, using whatever
                        // fromDate holds at that moment, so a period already chosen in the spinner
                        // is the one applied.
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {
                                try {
                                    adapter.setItems(filterByDateRange(catchLucks));
                                    Log.e(LOG_TAG, "SIZE: " + filterByDateRange(catchLucks).size());
                                    Log.e(LOG_TAG, "SUMMARY: " + sumAmounts(filterByDateRange(catchLucks)));
                                    Log.e(LOG_TAG, "DateMIN10: " + formatDateOffset("yyyy-MM-dd HH:mm", -10));
                                    totalView.setText(sumAmounts(filterByDateRange(catchLucks)) + " TJS");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 10);
                    }
                }
            }

            @Override
            public void onFailure(Call<CatchLuckResponse> call, Throwable throwable) {
                // Every failure hides the progress bar, shows a message to the user and is logged.
                progressBar.setVisibility(View.GONE);
                if (throwable instanceof SocketTimeoutException) {
                    Toast.makeText(SearchCatchLuck.this, "frfrf", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SearchCatchLuck.this, "frfrf", Toast.LENGTH_SHORT).show();
                }

                // getMessage may return null, in which case the log line ends with "null".
                Log.e(LOG_TAG, "onFailure: Something wrong" + throwable.getMessage());
            }
        });
    }
}
