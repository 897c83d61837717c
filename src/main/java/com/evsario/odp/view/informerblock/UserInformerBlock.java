/*
 * Shows the subscriber card: name, balance with currency, last balance update, phone number with
 * status, and monthly outcome and income. getView inflates the layout, binds the views and fills
 * them through refreshContent, so refreshContent needs getView to have run first. The data comes
 * from the shared XCellApplication.subscriberData. When that is still empty and a login and
 * password are stored, parseData fills it from the cached "userinfo.key" XML. Tapping the card
 * sends a local broadcast asking to show the cabinet.
 */
package com.evsario.odp.view.informerblock;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsario.odp.cabinet.SubscriberData;
import com.evsario.odp.data.FileCache;
import com.evsario.odp.data.Storage;
import com.evsario.odp.util.UserInfoWrapper;
import com.evsario.odp.view.AbsCardBlock;
import com.evsario.util.Util;
import com.evsario.utils.L;
import com.evsario.xcell.XCellApplication;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import tj.tcell.odp.R;

public class UserInformerBlock extends AbsCardBlock {

    private ViewGroup rootView;
    private TextView userName, balanceDate, phone, phoneState, balanceCore, balanceCurrency,
            balanceCosts, balanceCostsValue, balanceRefillValue, balanceRefill;
    private View authContentLay, balanceInfoParent;


    public UserInformerBlock(Context context){
        super(context);
    }

    @Override
    public View getView() {
        // Each call inflates a new layout with no parent and rebinds every view field to it.
        rootView = (ViewGroup)getLayoutView();

        authContentLay = rootView.findViewById(R.id.infoblock_auth_content);
        userName = (TextView) rootView.findViewById(R.id.infoblock_username);
        balanceInfoParent = rootView.findViewById(R.id.infoblock_balance_info_parent);
        balanceDate = (TextView) rootView.findViewById(R.id.infoblock_balance_date);
        balanceCore = (TextView)rootView.findViewById(R.id.infoblock_balance_core);
        balanceCurrency = (TextView)rootView.findViewById(R.id.infoblock_balance_currency);
        phone = (TextView)rootView.findViewById(R.id.infoblock_phone);
        phoneState = (TextView)rootView.findViewById(R.id.infoblock_phone_state);

        balanceCosts = (TextView) rootView.findViewById(R.id.infoblock_balance_costs);
        balanceCostsValue = (TextView) rootView.findViewById(R.id.infoblock_balance_costs_value);
        balanceRefill = (TextView) rootView.findViewById(R.id.infoblock_balance_refill);
        balanceRefillValue = (TextView) rootView.findViewById(R.id.infoblock_balance_refill_value);

        // Must follow the lookups above, since refreshContent writes into these fields.
        refreshContent();

        //Click item
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null){
                    // A LocalBroadcastManager broadcast reaches only receivers registered in this
                    // app's process.
                    LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("com.evsario.odp.ACTION_SHOW_CABINET"));
                }
            }
        });

        return rootView;
    }

    public void refreshContent(){
        // Runs first so that a cached response can fill the shared data before the checks below
        // read it.
        parseData();

        //Content
        if(XCellApplication.subscriberData != null
                && XCellApplication.subscriberData.isSuccess()
                && XCellApplication.subscriberData.lists != null){

            // Reached only for a successful response with lists; otherwise no view is changed,
            // including this layout's visibility.
            authContentLay.setVisibility(View.VISIBLE);

            UserInfoWrapper wrapper = UserInfoWrapper.newInstance(XCellApplication.subscriberData);
            wrapper.prepare(); //Parse, Map subscriberData
            userName.setText(wrapper.getUserName());
            // The stored date in "dd.MM.yyyy HH:mm" form is shown as "dd.MM/HH:mm" on a line below
            // the title.
            String newDate = Util.getString(R.string.balance_last_update_title)
                    +"\n"
                    +Util.reformatDateString(wrapper.getUpdateDate(), "dd.MM.yyyy HH:mm","dd.MM/HH:mm");
            balanceDate.setText(newDate);
            // Expects amount, a space, then currency: "150.25 cur" gives "150.25" and " cur", with
            // the currency keeping its leading space. A null balance or one with no space is shown
            // whole, with an empty currency.
            String balanceValue = wrapper.getBalance();
            int spaceIndex = balanceValue == null ? -1 : balanceValue.indexOf(" ");
            if (spaceIndex >= 0) {
                balanceCore.setText(balanceValue.substring(0,spaceIndex));
                balanceCurrency.setText(balanceValue.substring(spaceIndex));
            } else {
                balanceCore.setText(balanceValue);
                balanceCurrency.setText("");
            }
            // The number is shown with a trailing colon, followed by the status in its own view.
            phone.setText(wrapper.getCtn()+":");
            phoneState.setText(wrapper.getStatus());

            // These come from groups in the base list, so a missing item shows as empty text.
            balanceCostsValue.setText(wrapper.getOutcomeMonthly());
            balanceRefillValue.setText(wrapper.getIncomeMonthly());
        }
    }

    /**
     * Parses only when no data is held yet and both a login and a password are stored; once it
     * sets the shared data, later calls skip the parse.
     */
    private void parseData(){
        //Parse new data
        if (XCellApplication.subscriberData == null
                && !TextUtils.isEmpty(Storage.getInstance().getLogin())
                && !TextUtils.isEmpty(Storage.getInstance().getPassword())
                ) {

            byte[] subscriberData = FileCache.getContent("userinfo.key");
            // A missing or empty cache entry leaves the shared data null, so refreshContent shows
            // nothing new.
            if (subscriberData != null && subscriberData.length > 0) {

                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();

                    // A null encoding lets the parser detect the encoding from the input.
                    parser.setInput(new ByteArrayInputStream(subscriberData), null);

                    SubscriberData userInfo = new SubscriberData(parser);
                    L.e("odp: ODPMainScreen: mainDataRequestFinished: subscriberData.isSuccess");
                    // Assigned only after the constructor returns; a parse exception is logged and
                    // the shared data stays null.
                    XCellApplication.subscriberData = userInfo;

                } catch (Exception e) {
                    L.e("odp: ODPMainScreen: getSubscriberData: Exception: " + Log.getStackTraceString(e));
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_informer_block;
    }

}
