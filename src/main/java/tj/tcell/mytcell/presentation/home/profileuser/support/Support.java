/*
 * Support screen that fills its labels with texts chosen by the user type from the injected
 * session and wires each contact row to an action. onCreate sets up the toolbar, picks one of
 * three sets of string resources, and applies them and the loaded typeface to the text views. It
 * then attaches click listeners: the chat row opens ChatWebView, the social rows open web pages,
 * the phone row opens the dialer, and the e-mail row opens a chooser of mail apps. The screen
 * keeps no state beyond the session and the menu reference.
 */
package tj.tcell.mytcell.presentation.home.profileuser.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.RequiresApi;

import tj.tcell.odp.R;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.AndroidEntryPoint;
import tj.tcell.mytcell.utils.FontUtils;

import javax.inject.Inject;

import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.UserSession;

@AndroidEntryPoint(AppCompatActivity.class)
public class Support extends Hilt_Support {
    @Inject
    public UserSession session;

    /**
     * Holds the menu passed to onCreateOptionsMenu; it stays null until the system calls that
     * method.
     */
    public Menu menu;
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        // Loaded once and applied to the header and every label set below.
        Typeface typeface = (new FontLoader(this.getApplicationContext())).getTypeface();
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null because the toolbar was just installed as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Support.this.onBackPressed();
            }
        });
        // Unboxed by each comparison below, so a null type would throw. Any value other than 1, 2
        // or 3 leaves all eight texts as empty strings.
        Long type = session.getUserType();
        Log.d("token", "1111"+type);
        String chat = new String();
        String subject = new String();
        String callMainNum = new String();
        String callAdditionNum = new String();
        String mail = new String();
        String faq = new String();
        String agreement = new String();
        String work = new String();
        // texts depend on the user type
        if (type==1){
           // Type 1 uses the base string resources; types 2 and 3 use the corp_ and bank_ variants
           // of the same keys.
           chat =getString(R.string.chat);
           callMainNum =getString(R.string.callMainNum);
           callAdditionNum =getString(R.string.callAdditionNum);
           mail =getString(R.string.mail);
           work =getString(R.string.work);
            subject =getString(R.string.subject);
            faq=getString(R.string.faq);
            agreement=getString(R.string.agreement);

        }
        if (type==2){
             chat =getString(R.string.corp_chat);
             callMainNum =getString(R.string.corp_callMainNum);
             callAdditionNum =getString(R.string.corp_callAdditionNum);
             mail =getString(R.string.corp_mail);
             work =getString(R.string.corp_work);
             subject =getString(R.string.corp_subject);
             faq=getString(R.string.corp_faq);
             agreement=getString(R.string.corp_agreement);

        }if (type==3){
              chat =getString(R.string.bank_chat);
              callMainNum =getString(R.string.bank_callMainNum);
              callAdditionNum =getString(R.string.bank_callAdditionNum);
              mail =getString(R.string.bank_mail);
              work =getString(R.string.bank_work);
              subject =getString(R.string.bank_subject);
              faq=getString(R.string.bank_faq);
              agreement=getString(R.string.bank_agreement);
         }
        TextView headerTv = (TextView) findViewById(R.id.header);
        // The header shows the subject text, not the chat title; chat goes to the chattitle row
        // below.
        headerTv.setText(subject);
        headerTv.setTypeface(typeface);
        FontUtils.setDefaultFont(Support.this, "MONOSPACE", "fonts/Rubik-Light.ttf");
        TextView chattitle = (TextView) findViewById(R.id.chattitle);
        chattitle.setTypeface(typeface);
        chattitle.setText(chat);

        TextView callMainNumText = (TextView) findViewById(R.id.callMainNumText);
        callMainNumText.setTypeface(typeface);
        callMainNumText.setText(callMainNum);

        TextView callAdditionNumText = (TextView) findViewById(R.id.callAdditionNumText);
        callAdditionNumText.setTypeface(typeface);
        callAdditionNumText.setText(callAdditionNum);

        TextView mailTv = (TextView) findViewById(R.id.mail);
        mailTv.setTypeface(typeface);
        mailTv.setText(mail);

        TextView faqtv = (TextView) findViewById(R.id.faq);
        faqtv.setTypeface(typeface);
        faqtv.setText(faq);

        TextView agreementtv = (TextView) findViewById(R.id.agreement);
        agreementtv.setTypeface(typeface);
        agreementtv.setText(agreement);

        TextView worktv = (TextView) findViewById(R.id.work);
        worktv.setTypeface(typeface);
        worktv.setText(work);

        // The row with id viber1 opens the in-app chat screen, not an external app.
        LinearLayout viber = findViewById(R.id.viber1);
        viber.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(getApplicationContext(), ChatWebView.class);
                // SINGLE_TOP reuses ChatWebView if it is already on top of the task instead of
                // stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
            }
        });

        LinearLayout facebook = findViewById(R.id.facebook);
        facebook.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // ACTION_VIEW on an https URI lets the system pick a browser or an installed app
                // that handles the link.
                Uri webpage = Uri.parse("https://www.facebook.com/mobileoperator");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            }
        });
        LinearLayout instagram = findViewById(R.id.instagram);
        instagram.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Uri webpage = Uri.parse("https://www.instagram.com/mobileoperator/");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            }
        });
        LinearLayout vk = findViewById(R.id.vk);
        vk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Uri webpage = Uri.parse("https://vk.com/mobileoperator");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            }
        });
        LinearLayout ok = findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Uri webpage = Uri.parse("https://ok.ru/mobileoperator/");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            }
        });

        LinearLayout callMainNumLayout = findViewById(R.id.callMainNumLayout);
        callMainNumLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // DIAL only opens the dialer with the number filled in and places no call, so no
                // call permission is involved. A SecurityException is still caught and logged
                // rather than crashing the screen.
                Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:0000"));
                try{
                    startActivity(callIntent);
                }
                catch (SecurityException s){
                    Log.d("SecurityException:", String.valueOf(s));
                }
            }
        });


       LinearLayout emailLayout = (LinearLayout) findViewById(R.id.emailLayout);
        emailLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // SENDTO with a bare mailto: URI limits handlers to e-mail apps, and the recipient
                // comes from EXTRA_EMAIL.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setType("message/rfc822");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mobileoperator.example"});
                try
                {
                    // Shown through a chooser; if no app can send e-mail the exception is
                    // swallowed and the tap does nothing.
                    startActivity(Intent.createChooser(intent, ""));
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu for later use and returns true so it is displayed; no items are added to
        // it here.
        this.menu=menu;

        return true;
    }

}
