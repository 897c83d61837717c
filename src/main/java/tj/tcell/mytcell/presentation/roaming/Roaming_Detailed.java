/*
 * Shows the roaming rates of one country, whose id and name arrive as intent extras. onCreate sets
 * the empty-state text by user type and the toolbar title to the country name, then fetches the
 * country from the API. In the response, each operator becomes a group of the inner
 * RoamingExpandableAdapter, and each of its rates becomes a child row: a map holding the icon
 * resource id, the title and the price. Operators with system 1 are expanded, and a lone operator
 * always is; an empty operator list hides the list and shows the empty layout instead.
 */
package tj.tcell.mytcell.presentation.roaming;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;
import retrofit2.Call;
import retrofit2.Callback;
import tj.tcell.odp.R;

import retrofit2.Response;

import tj.tcell.mytcell.utils.FontUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;


import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.UserSession;

/**
 * Hilt's generated base injects dataManager during super.onCreate, before the user type and API
 * are used.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class Roaming_Detailed extends Hilt_Roaming_Detailed {
    @Inject
    public UserSession dataManager;
    /**
     * Taken from the "country_id" extra, which defaults to 0 when the extra is absent; the API
     * request is sent with this value.
     */
    public Long countryId;

    /**
     * Replaced by setRates with each operator's list in turn, so after loading it holds the rows
     * of the last operator processed.
     */
    public ArrayList<HashMap<String, String>> rates = new ArrayList<>();


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roaming_detailed);
        Typeface typeface = new FontLoader(getApplicationContext()).getTypeface();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        FontUtils.setDefaultFont(this, "MONOSPACE","fonts/Rubik-Light.ttf" );

        Long userType = dataManager.getUserType();
        Log.d("token", "1111" + userType);
        String tariffCharge = new String();
        // Types 1, 2 and 3 each pick their own empty-state message; any other type leaves the
        // message blank.
        if (userType == 1) {
            tariffCharge =  getString(R.string.roaming_empty_1);

        }
        if (userType == 2) {
            tariffCharge =  getString(R.string.roaming_empty_2);
        }
        if (userType == 3) {
            tariffCharge =  getString(R.string.roaming_empty_3);
        }

        // Made visible only when the server returns a country with no operators.
        LinearLayout emptyLayout =  (LinearLayout) findViewById(R.id.empty_layout);

        TextView err = (TextView) findViewById(R.id.empty_message);
        err.setTypeface(typeface);
        err.setText(tariffCharge);

        ExpandableListView RoamingExpandableListView = (ExpandableListView) findViewById(R.id.expandable_list);

        Intent intent1 = getIntent();
        countryId = intent1.getLongExtra("country_id",0);
        String countryName = intent1.getStringExtra("country_name");

        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(countryName);
        toolbarTitle.setTypeface(typeface);


            // Lets AppCompat inflate vector drawables from resources, such as the rate icons set
            // by resource id in getChildView.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


                // Retrofit runs the request in the background and delivers the callbacks on the
                // main thread on Android, so views can be changed inside them.
                dataManager
                        .getApi()
                        .getRoamingCountry(countryId)
                        .enqueue(new Callback<RoamingCountry>() {

                            @Override
                            public void onResponse(@NonNull Call<RoamingCountry> call, @NonNull Response<RoamingCountry> response) {


                                if (response.isSuccessful()) {
                                    RoamingCountry countries = response.body();

                                    // One list of rate rows per operator, in operator order.
                                    ArrayList<ArrayList<HashMap<String, String>>> groupRates = new ArrayList<>();

                                    // Operator count; groupNames and groupRates are filled in the
                                    // same index order, so group i's name and its rows stay
                                    // aligned.
                                    int size = countries.getOperators().size();
                                    Log.d("sizeR", String.valueOf(size));
                                    String[] groupNames = new String[size];

                                    if(size!=0) {
                                        // Collects the indices of operators whose system value is
                                        // 1, for expansion after the adapter is set.
                                        ArrayList<Integer> arrayList = new ArrayList<>();

                                        for (int i = 0; i < size; i++) {
                                            ArrayList<HashMap<String, String>> rates = new ArrayList<>();


                                                groupNames[i] = countries.getOperators().get(i).getName();

                                            int rateSize = countries.getOperators().get(i).getRates().size();

                                                    String[] rateNames = new String[rateSize];
                                                    String[] rateServicePrice = new String[rateSize];
                                                    int[] flag = new int[rateSize];

                                            for (int j = 0; j < rateSize; j++) {

                                                Log.d("j+i", "i= " + i + "   " + "j= " + j);

                                                rateNames[j] = countries.getOperators().get(i).getRates().get(j).getTitle();

                                                rateServicePrice[j] = countries.getOperators().get(i).getRates().get(j).getPrice();
                                                Long type = countries.getOperators().get(i).getRates().get(j).getType();
                                                // Rate type to icon: 1 uses type_1, 2 and 3 both use
                                                // type_2, 4 uses type_4, and 5 uses type_5; any
                                                // other type leaves flag[j] at 0, which
                                                // setImageResource treats as no image.
                                                if(type==1){
                                                    flag[j] = R.drawable.ic_rate_type_1;
                                                }else if(type==2){
                                                    flag[j] = R.drawable.ic_rate_type_2;
                                                }else if(type==3){
                                                    flag[j] = R.drawable.ic_rate_type_2;
                                                }else if(type==4){
                                                    flag[j] = R.drawable.ic_rate_type_4;
                                                }else if(type==5){
                                                    flag[j] = R.drawable.ic_rate_type_5;
                                                }


                                                HashMap<String, String> map = new HashMap<String, String>();
                                                // The icon id is stored as a decimal string because
                                                // the row map holds only strings; getChildView
                                                // parses it back.
                                                map.put("flagDrwbl", Integer.toString(flag[j]));
                                                map.put("title", rateNames[j]);
                                                map.put("price", rateServicePrice[j]);
                                                rates.add(map);
                                            }


                                            // Overwrites the activity's rates field with this
                                            // operator's list; the same list is also added to
                                            // groupRates.
                                            setRates(Roaming_Detailed.this, rates);
                                            groupRates.add(rates);


                                            Long system = countries.getOperators().get(i).getSystem();

                                            if (system == 1) {
                                                arrayList.add(i);
                                            }



                                        }
                                        // The adapter keeps these two structures directly, with
                                        // group i's children at groupRates index i.
                                        RoamingExpandableAdapter roamingExpandableAdapter = new RoamingExpandableAdapter(groupNames, groupRates);
                                        RoamingExpandableListView.setAdapter(roamingExpandableAdapter);
                                        // A single operator is always expanded; with more, only
                                        // the system-1 operators are.
                                        if(size == 1){
                                            RoamingExpandableListView.expandGroup(0);

                                        }else{
                                            // Example: operators A (system 0), B (system 1) and C
                                            // (system 1) give the list [1, 2], so groups B and C
                                            // open and A stays closed.
                                            if(arrayList.size()>0){
                                                for (int i=0;i<arrayList.size();i++) {
                                                    RoamingExpandableListView.expandGroup(arrayList.get(i));
                                                }
                                            }
                                        }
                                    }else{
                                        // With zero operators no adapter is set; the list is
                                        // hidden and the empty layout with the user-type message
                                        // is shown.
                                        RoamingExpandableListView.setVisibility(View.GONE);
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        Log.d("roamongb", "555");
                                    }



                                } else {
                                    // A non-success response shows a toast, as does the Throwable
                                    // callback.
                                    Toast.makeText(Roaming_Detailed.this, "Ошибка повторите запрос позже", Toast.LENGTH_LONG).show();
                                }
                            }



                            @Override
                            public void onFailure(@NonNull Call<RoamingCountry> call, @NonNull Throwable t) {

                                // Transport or parsing failures end here: the stack trace is
                                // printed and the same toast as for a non-success response is
                                // shown.
                                Log.d("sssss", "errror");
                                t.printStackTrace();
                                Toast.makeText(Roaming_Detailed.this, "Ошибка повторите запрос позже", Toast.LENGTH_LONG).show();
                            }
                        });






    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here, by going back; any other item falls through to the
        // base handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.e("#onBackPressed", "true");
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Groups are operator names; each group lists its own operator's rates.
     */
    public class RoamingExpandableAdapter extends BaseExpandableListAdapter {
        /**
         * Group captions indexed by group position; the array length sets the group count.
         */
        public String[] groupNames;
        /**
         * Row maps per group, parallel to groupNames: childRates.get(i) holds the rows of
         * groupNames[i], so both must have the same length.
         */
        public ArrayList<ArrayList<HashMap<String, String>>> childRates;


        public RoamingExpandableAdapter(
                String[] groupNames, ArrayList<ArrayList<HashMap<String, String>>> childRates) {
            this.groupNames = groupNames;
            this.childRates = childRates;


        }

        // Получаем дочерний элемент
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the row map of one rate; getChildView casts it back to HashMap.
            return childRates.get(groupPosition).get(childPosition);
        }

        // Получаем ID дочернего элемента
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positions within the group, which fits hasStableIds only while the data does
            // not change.
            return childPosition;
        }

        // Получаем View для отображения дочернего элемента
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
            HashMap<String, String> rate = (HashMap <String, String>)getChild(groupPosition, childPosition);

            String title = rate.get("title");
            String price = rate.get("price");
            String flagDrawable = rate.get("flagDrwbl");


            // получаем экран элемента
            View rootView = view;
            // A recycled row view is reused as it is, and a new one is inflated only when none is
            // passed; inflating with a null parent ignores the layout params of the XML root.
            if (rootView == null) {
                rootView = getLayoutInflater().inflate(R.layout.item_roaming_rate, null);
            }

            ImageView flag = (ImageView)rootView.findViewById(R.id.rate_icon);
            TextView countryTitle = (TextView) rootView.findViewById(R.id.rate_title);
            TextView countryPrice = (TextView) rootView.findViewById(R.id.rate_price);



            // Parses the resource id that was stored as a string when the rows were built.
            flag.setImageResource(Integer.parseInt(flagDrawable));
            countryTitle.setText(title);
            countryPrice.setText(price);


            return rootView;
        }

        // Получаем количество дочерних элементов
        @Override
        public int getChildrenCount(int groupPosition) {
            // Number of rate rows of the given operator.
            return childRates.get(groupPosition).size();
        }

        // Получаем данные группы
        @Override
        public Object getGroup(int groupPosition) {
            return groupNames[groupPosition];
        }

        // Получаем количество групп
        @Override
        public int getGroupCount() {
            return groupNames.length;
        }

        // Получаем ID группы
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        // Получаем View для отображения группы
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
            // Получаем данные группы
            String headerTitle = (String) getGroup(groupPosition);

            // получаем экран элемента
            View rootView = view;
            if (rootView == null) {
                rootView =  getLayoutInflater().inflate(R.layout.item_roaming_group, null);
            }
            // A new FontLoader is created on every bind of a group view to get the typeface for
            // the caption.
            Typeface typeface = new FontLoader(getApplicationContext()).getTypeface();

            TextView textView = (TextView) rootView.findViewById(R.id.group_title);
            textView.setTypeface(typeface);
            textView.setText(headerTitle);
            return rootView;
        }

        @Override
        public boolean hasStableIds() {
            // Declared stable even though the ids are plain positions from getGroupId and
            // getChildId.
            return true;
        }

        // Все дочерние элементы доступны для выбора
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


    }
    /**
     * Static accessor for the activity's rates field, which holds whatever list setRates stored
     * last.
     */
    public static ArrayList<HashMap<String, String>> getRates(Roaming_Detailed detailed){
        return detailed.rates;
    }

    /**
     * Replaces the activity's rates field with the given list and returns that same list.
     */
    public static ArrayList<HashMap<String, String>> setRates(Roaming_Detailed detailed, ArrayList<HashMap<String, String>> rates){
        detailed.rates = rates;
        return rates;
    }

}
