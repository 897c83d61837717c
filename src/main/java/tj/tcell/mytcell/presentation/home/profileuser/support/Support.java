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

import tj.tcell.mytcell.utils.AppResources;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.AndroidEntryPoint;
import tj.tcell.mytcell.utils.FontUtils;

import javax.inject.Inject;

import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.UserSession;

/**
 * Contact screen: texts chosen by user type, plus tap targets for the chat screen, social pages,
 * the dialer and an e-mail composer.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class Support extends Hilt_Support {
    @Inject
    public UserSession session;

    /**
     * Stays null until onCreateOptionsMenu has run.
     */
    public Menu menu;
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activitySupport);

        Typeface typeface = (new FontLoader(this.getApplicationContext())).getTypeface();
        Toolbar toolbar =  findViewById(AppResources.ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Support.this.onBackPressed();
            }
        });
        // The comparisons below unbox this Long, so a null user type throws NullPointerException;
        // any type other than 1, 2 or 3 leaves every text as an empty string.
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
           chat =getString(AppResources.StringIds.chat);
           callMainNum =getString(AppResources.StringIds.callMainNum);
           callAdditionNum =getString(AppResources.StringIds.callAdditionNum);
           mail =getString(AppResources.StringIds.mail);
           work =getString(AppResources.StringIds.work);
            subject =getString(AppResources.StringIds.subject);
            faq=getString(AppResources.StringIds.faq);
            agreement=getString(AppResources.StringIds.agreement);

        }
        if (type==2){
             chat =getString(AppResources.StringIds.corp_chat);
             callMainNum =getString(AppResources.StringIds.corp_callMainNum);
             callAdditionNum =getString(AppResources.StringIds.corp_callAdditionNum);
             mail =getString(AppResources.StringIds.corp_mail);
             work =getString(AppResources.StringIds.corp_work);
             subject =getString(AppResources.StringIds.corp_subject);
             faq=getString(AppResources.StringIds.corp_faq);
             agreement=getString(AppResources.StringIds.corp_agreement);

        }if (type==3){
              chat =getString(AppResources.StringIds.bank_chat);
              callMainNum =getString(AppResources.StringIds.bank_callMainNum);
              callAdditionNum =getString(AppResources.StringIds.bank_callAdditionNum);
              mail =getString(AppResources.StringIds.bank_mail);
              work =getString(AppResources.StringIds.bank_work);
              subject =getString(AppResources.StringIds.bank_subject);
              faq=getString(AppResources.StringIds.bank_faq);
              agreement=getString(AppResources.StringIds.bank_agreement);
         }
        // The header shows the subject text, while the chat title goes to chattitle below.
        TextView headerTv = (TextView) findViewById(AppResources.ViewIds.header);
        headerTv.setText(subject);
        headerTv.setTypeface(typeface);
        FontUtils.setDefaultFont(Support.this, "MONOSPACE", "fonts/Rubik-Light.ttf");
        TextView chattitle = (TextView) findViewById(AppResources.ViewIds.chattitle);
        chattitle.setTypeface(typeface);
        chattitle.setText(chat);

        TextView callMainNumText = (TextView) findViewById(AppResources.ViewIds.callMainNumText);
        callMainNumText.setTypeface(typeface);
        callMainNumText.setText(callMainNum);

        TextView callAdditionNumText = (TextView) findViewById(AppResources.ViewIds.callAdditionNumText);
        callAdditionNumText.setTypeface(typeface);
        callAdditionNumText.setText(callAdditionNum);

        TextView mailTv = (TextView) findViewById(AppResources.ViewIds.mail);
        mailTv.setTypeface(typeface);
        mailTv.setText(mail);

        TextView faqtv = (TextView) findViewById(AppResources.ViewIds.faq);
        faqtv.setTypeface(typeface);
        faqtv.setText(faq);

        TextView agreementtv = (TextView) findViewById(AppResources.ViewIds.agreement);
        agreementtv.setTypeface(typeface);
        agreementtv.setText(agreement);

        TextView worktv = (TextView) findViewById(AppResources.ViewIds.work);
        worktv.setTypeface(typeface);
        worktv.setText(work);

        LinearLayout viber = findViewById(AppResources.ViewIds.viber1);
        viber.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // FLAG_ACTIVITY_SINGLE_TOP reuses the chat screen when it is already on top, so
                // repeated taps do not stack copies of it.
                Intent intent = new Intent(getApplicationContext(), ChatWebView.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
            }
        });

        LinearLayout facebook = findViewById(AppResources.ViewIds.facebook);
        facebook.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // ACTION_VIEW hands the link to whichever app handles it; if no app does,
                // startActivity throws ActivityNotFoundException.
                Uri webpage = Uri.parse("https://www.facebook.com/mobileoperator");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            }
        });
        LinearLayout instagram = findViewById(AppResources.ViewIds.instagram);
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
        LinearLayout vk = findViewById(AppResources.ViewIds.vk);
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
        LinearLayout ok = findViewById(AppResources.ViewIds.ok);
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

        LinearLayout callMainNumLayout = findViewById(AppResources.ViewIds.callMainNumLayout);
        callMainNumLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; a SecurityException is logged and the tap does nothing.
                Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:0000"));
                try{
                    startActivity(callIntent);
                }
                catch (SecurityException s){
                    Log.d("SecurityException:", String.valueOf(s));
                }
            }
        });


       LinearLayout emailLayout = (LinearLayout) findViewById(AppResources.ViewIds.emailLayout);
        emailLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // ACTION_SENDTO with a mailto: Uri limits the choice to e-mail apps; the recipient
                // travels in EXTRA_EMAIL because the Uri itself carries no address.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setType("message/rfc822");
                // setData clears the type set just above, so the intent is matched on the mailto:
                // scheme alone.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mobileoperator.example"});
                try
                {
                    // If the chooser cannot be started, the ActivityNotFoundException is ignored
                    // and the tap shows nothing.
                    startActivity(Intent.createChooser(intent, ""));
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }
    /**
     * Only keeps a reference and returns true so the menu is displayed; no items are inflated
     * here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu=menu;

        return true;
    }

}
