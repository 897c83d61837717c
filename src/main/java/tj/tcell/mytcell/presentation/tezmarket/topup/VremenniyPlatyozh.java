/*
 * Shows the temporary payment list for the current user and lets the user pay one entry. onCreate
 * sets texts and fonts by user type, adds two list headers and a footer, shows a progress dialog
 * and requests the list. A 2xx reply with status code 0 stores serv_idVr, fills listemRowsVr and
 * installs a PaymentAdapter. Each row button gets a PaymentClickListener, and the chain through
 * PayClickListener and PayCallback reads serv_idVr, listemRowsVr and userSession back from this
 * activity. A failed or non-2xx request shows an error layout whose retry button recreates the
 * activity.
 */
package tj.tcell.mytcell.presentation.tezmarket.topup;

import androidx.appcompat.app.AlertDialog;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import retrofit2.Response;

import tj.tcell.mytcell.utils.FontUtils;

import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.presentation.tezmarket.data.PaymentListResponse;

import tj.tcell.mytcell.utils.ProgressDialogHelper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.HashMap;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.UserSession;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class VremenniyPlatyozh extends Hilt_VremenniyPlatyozh
{
/**
 * Injected by Hilt. onCreate and PaymentAdapter.getView read the user type from it, and the
 * listeners use its API service.
 */
@javax.inject.Inject
public UserSession         userSession;
   /**
    * Holds one map per payment, keyed payment_name, param_id and payment_sum, appended in the same
    * order as the adapter items. Row position n therefore maps to entry n.
    */
   public ArrayList<HashMap<String,String>> listemRowsVr = new ArrayList<>();
   /**
    * The service id sent with each payment request. It stays 0 until a reply with status code 0
    * sets it.
    */
   public long serv_idVr = 0;
    @RequiresApi(api = 26)
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Hilt has injected userSession by the time super.onCreate returns, and everything below
        // reads it.
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activityTemporaryPayment);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here because setSupportActionBar was just given the
            // toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
    FontUtils.setDefaultFont(this, "MONOSPACE", "fonts/Rubik-Light.ttf");
        // Comparing this Long with int literals below unboxes it, so the comparisons need a
        // non-null value.
        Long userTypeVr = userSession.getUserType();
        Log.d("token", "1111" + userTypeVr);
            // texts are picked by the user type
            String zagVr = new String();
            String infVr = new String();
            String oplVr = new String();
            String s1Vr = new String();
            String s2Vr = new String();
            String s3Vr = new String();
            // Only types 1, 2 and 3 are matched. For any other value, all six texts stay empty
            // strings.
            if (userTypeVr == 1){
                zagVr = getString(R.string.titleType1);
                infVr = getString(R.string.infoType1);
                oplVr = getString(R.string.retryType1);
                s1Vr = getString(R.string.statusType1);
                s2Vr = getString(R.string.detailsType1);
                s3Vr = getString(R.string.footerType1);
            }
            if (userTypeVr == 2){
                zagVr = getString(R.string.titleType2);
                infVr = getString(R.string.infoType2);
                oplVr = getString(R.string.retryType2);
                s1Vr = getString(R.string.statusType2);
                s2Vr = getString(R.string.detailsType2);
                s3Vr = getString(R.string.footerType2);
            }
            if (userTypeVr == 3){
                zagVr = getString(R.string.titleType3);
                infVr = getString(R.string.infoType3);
                oplVr = getString(R.string.retryType3);
                s1Vr = getString(R.string.statusType3);
                s2Vr = getString(R.string.detailsType3);
                s3Vr = getString(R.string.footerType3);
            }

        // fontF is used for titles, buttons and the footer status, fontD for secondary texts, and
        // fontE for the header status line.
        FontLoader fontLoader = new FontLoader(getApplicationContext());
        Typeface fontF = fontLoader.getMainTypeface();
        Typeface fontD = fontLoader.getTextTypeface();
        Typeface fontE = fontLoader.getStatusTypeface();

        TextView zagolBalVr = findViewById(R.id.titleText);
        zagolBalVr.setText(zagVr);
        zagolBalVr.setTypeface(fontF);

            // The error layout is made visible only by a failed or non-2xx list request.
            LinearLayout errorLayoutVr = findViewById(R.id.errorLayout);
            Button errorRefBtnVr = findViewById(R.id.retryButton);
            TextView textP = findViewById(R.id.infoText);
            textP.setTypeface(fontF);
            textP.setText(infVr);

            errorRefBtnVr.setTypeface(fontF);
            errorRefBtnVr.setText(oplVr);

            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The toolbar's back arrow behaves the same as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

       // Headers and the footer are added before any adapter is set. ListView shows them around
       // the adapter rows, and getView positions still start at 0 for the first payment.
       ListView listPlatVr = findViewById(R.id.paymentList);
            //zagolovk
            View viewH = getLayoutInflater().inflate(R.layout.paymentListHeader, null);
            listPlatVr.addHeaderView(viewH);

            ImageView imgVr     = (ImageView) viewH.findViewById(R.id.headerImage);

        //info

            View viewS = getLayoutInflater().inflate(R.layout.paymentStatusHeader, null);
            listPlatVr.addHeaderView(viewS);
                // The header status line is filled and shown only when the reply's status code is
                // non-zero.
                final TextView txtStatus = (TextView) viewS.findViewById(R.id.statusText);
                txtStatus.setTypeface(fontE);

            TextView txtStatusS = (TextView) viewS.findViewById(R.id.statusSubText);
            txtStatusS.setTypeface(fontD);
            txtStatusS.setText(s1Vr);

            //Footer

            View viewF = getLayoutInflater().inflate(R.layout.paymentListFooter, null);
            listPlatVr.addFooterView(viewF);

            // This has the same id as the header's statusText but is looked up in viewF, so it is
            // the footer's own view, showing s3Vr.
            final TextView txtStatusDetail = (TextView) viewF.findViewById(R.id.statusText);
            txtStatusDetail.setTypeface(fontF);
            txtStatusDetail.setText(s3Vr);


        // Shows s2Vr; its visibility is toggled by taps on the footer status text.
        final TextView txtFootEndHide = (TextView) viewF.findViewById(R.id.detailsText);

            txtFootEndHide.setTypeface(fontD);
            txtFootEndHide.setText(s2Vr);

                // shows or hides the footer details text
                txtStatusDetail.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onClick(View v) {
                    if (txtFootEndHide.getVisibility() == View.VISIBLE) {
                        // INVISIBLE keeps the text's space in the footer, so the layout does not
                        // shift between taps.
                        txtFootEndHide.setVisibility(View.INVISIBLE);
            } else {
                        txtFootEndHide.setVisibility(View.VISIBLE);

                    }
                }
            });

            //progress
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Because the dialog is not cancelable, back presses and outside touches do not close
            // it; the list callbacks below toggle it instead.
            builder.setCancelable(false);
            builder.setView(R.layout.progressDialog);
            final AlertDialog progressDialog = builder.create();
            Window win = progressDialog.getWindow();
            final int off = 0;
            // The helper's result decides whether the dialog is dismissed or shown before the
            // request starts.
            if (ProgressDialogHelper.shouldDismiss(win, off, progressDialog)) {
                progressDialog.dismiss();
            } else {
                progressDialog.show();
            }
            // enqueue returns at once, and the callback runs when the list reply arrives, using
            // the final locals captured here such as progressDialog, listPlatVr and txtStatus.
            userSession.getApiService().getTemporaryPayments().enqueue(new retrofit2.Callback<PaymentListResponse>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<PaymentListResponse> call, @NonNull Response<PaymentListResponse> response) {

                        // Toggles the progress dialog; after the start-up show, this closes it.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }else{
                            progressDialog.show();
                        }
                        // A non-2xx reply goes to the final else and shows the error layout. A 2xx
                        // reply is then judged by its own status code.
                        if(response.isSuccessful()){

                            PaymentListResponse ar = response.body();

                            Long codeVr = ar.getStatus().getCode();
                            // This top-level value is replaced by the service's value when the
                            // code is 0, and is unused otherwise.
                            Long avlVr = ar.getAvailable();
                            Log.d("codeVr", String.valueOf(codeVr));

                            // With code 0 the payments are listed; any other code shows the
                            // server's message in the header and a toast.
                            if(codeVr==0){
                                // Each payment adds its name to paymentNames3 and a matching map
                                // to listemRowsVr at the same index c. For example, three payments
                                // give names 0 to 2 and maps 0 to 2.
                                int cntVr = ar.getPayments().size();

                                serv_idVr = ar.getService().getServiceId();
                                Log.d("serv_idVr",String.valueOf(serv_idVr));
                                avlVr = ar.getService().getAvailable();
                                // Unboxed to long by the adapter constructor, this becomes
                                // PaymentAdapter.type, which PaymentClickListener tests for 1.
                                Long finalAvlVr = avlVr;
                                final ArrayList<String> paymentNames3 = new ArrayList<>();
                                for (int c = 0; c < cntVr; c++) {
                                    // add(c, ...) appends, since c always equals the list's
                                    // current size.
                                    paymentNames3.add(c, ar.getPayments().get(c).getName());

                                    String payName = ar.getPayments().get(c).getName();
                                    String plApiAdId = ar.getPayments().get(c).getParamId();
                                    String plApiAdSum = ar.getPayments().get(c).getSum();

                                    final HashMap<String,String> paymentRowV = new HashMap<>();

                                    paymentRowV.put("payment_name", payName);
                                    paymentRowV.put("param_id", plApiAdId);
                                    paymentRowV.put("payment_sum", plApiAdSum);
                                    listemRowsVr.add(paymentRowV);
                                }
                                final PaymentAdapter adapterV = new PaymentAdapter(paymentNames3,finalAvlVr);
                                listPlatVr.setAdapter(adapterV);

                            }else{
                                // listemRowsVr holds no entries on this path and the SimpleAdapter
                                // binds no fields, so only the headers and footer appear.
                                txtStatus.setVisibility(View.VISIBLE);
                                txtStatus.setText(ar.getStatus().getMessage().toString());
                                SimpleAdapter adapterVr = new SimpleAdapter(VremenniyPlatyozh.this,listemRowsVr, R.layout.paymentRow,
                                        new String[]{  },
                                        new int[]{ }
                                );
                                listPlatVr.setAdapter(adapterVr);
                                Toast.makeText(VremenniyPlatyozh.this, ar.getStatus().getMessage().toString(), Toast.LENGTH_LONG).show();

                            }
                        }else {
                            // Hides the list and shows the error layout. Retry recreates the
                            // activity, which runs onCreate again with fresh state and repeats the
                            // request.
                            listPlatVr.setVisibility(View.GONE);
                            errorLayoutVr.setVisibility(View.VISIBLE);

                            errorRefBtnVr.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            VremenniyPlatyozh.this.recreate();
                            }
                            });
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<PaymentListResponse> call, @NonNull Throwable t) {
                        // A network or conversion failure gets the same toggle and the same error
                        // layout as a non-2xx reply, and the stack trace is printed.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }else{
                            progressDialog.show();
                        }
                        listPlatVr.setVisibility(View.GONE);
                        errorLayoutVr.setVisibility(View.VISIBLE);

                        errorRefBtnVr.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VremenniyPlatyozh.this.recreate();
                            }
                        });
                        t.printStackTrace();
                    }
                });

    }
    //     Listview adapter
    public class PaymentAdapter extends BaseAdapter {

        /**
         * Payment names, one per row; getCount returns their number and getView puts each name on
         * the row button.
         */
        public ArrayList<String> items;
        /**
         * The service's available value; PaymentClickListener lets a payment start only when it is
         * 1.
         */
        public long type;
        // outer activity, used by the row click listeners
        public final VremenniyPlatyozh activity = VremenniyPlatyozh.this;

        public PaymentAdapter(ArrayList<String> items,long avVrS) {
            this.items = items;
            this.type = avVrS;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position counted from the first payment, not from the list
            // headers.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

           // Resource ids for the confirmation message and for the pay and close button labels,
           // chosen by user type. They stay 0 for any type other than 1, 2 or 3.
           int traffM=0,traffS1=0,traffS2=0;
            Long userType = userSession.getUserType();
            Log.d("token", "1111" + userType);
            if (userType==1){
            traffM = R.string.confirmMessageType1;
            traffS1 = R.string.payType1;
            traffS2 = R.string.closeType1;
            }
            if (userType==2){
                traffM = R.string.confirmMessageType2;
                traffS1 = R.string.payType2;
                traffS2 = R.string.closeType2;
            }
            if (userType==3){
                traffM = R.string.confirmMessageType3;
                traffS1 = R.string.payType3;
                traffS2 = R.string.closeType3;
            }
            // A FontLoader is created on every getView call, as are the two dialogs below.
            Typeface fontFM = new FontLoader(tj.tcell.mytcell.presentation.tezmarket.topup.VremenniyPlatyozh.this).getMainTypeface();

                // The confirmation dialog for this row; its message view and its pay and close
                // buttons are handed to PaymentClickListener.
                final Dialog dialog = new Dialog(VremenniyPlatyozh.this);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialogBackground);
                dialog.setContentView(R.layout.confirmDialog);

                TextView txtMes = dialog.findViewById(R.id.dialogMessage);
                txtMes.setTypeface(fontFM);
                txtMes.setText(traffM);

                final Button btnToPay = dialog.findViewById(R.id.payButton);
                btnToPay.setTypeface(fontFM);
            btnToPay.setText(traffS1);

                Button btnClose = dialog.findViewById(R.id.closeButton);
                btnClose.setTypeface(fontFM);
            btnClose.setText(traffS2);

                // The result dialog; its message view starts empty, and PayCallback writes the
                // server message into it.
                final Dialog active = new Dialog(VremenniyPlatyozh.this);
                active.getWindow().setBackgroundDrawableResource(R.drawable.dialogBackground);
                active.setContentView(R.layout.messageDialog);

                TextView txtMsg = active.findViewById(R.id.dialogMessage);
                txtMsg.setTypeface(fontFM);

                Button btnOk = active.findViewById(R.id.okButton);
                btnOk.setTypeface(fontFM);

                // convertView is not reused: each call inflates a new row, so every row owns its
                // own dialogs and listener.
                final View convertViewf = getLayoutInflater().inflate(R.layout.paymentRow, parent, false);

                final Button myButtonf = (Button) convertViewf.findViewById(R.id.paymentButton);
                myButtonf.setTypeface(fontFM);
                myButtonf.setText(items.get(position));

                // The listener keeps this adapter, the row position and both dialogs with their
                // buttons. The pay and close buttons get their own listeners only when the row
                // button is tapped.
                myButtonf.setOnClickListener(new PaymentClickListener(this, dialog, btnToPay, position, txtMsg, active, btnOk,btnClose));

                return convertViewf;
        }
    }

    /**
     * Обработчик нажатий кнопок назад на панели действий
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the support library that up navigation was handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }
}
