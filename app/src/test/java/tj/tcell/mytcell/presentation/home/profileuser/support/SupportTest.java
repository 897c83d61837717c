/*
 * Checks the Support activity's contact rows and its web screens. Taps are observed through the
 * activity's shadow: the chat row starts ChatWebView, the phone row a dial intent, and the e-mail
 * row a chooser that wraps a send-to intent. The header follows the user type read at creation, so
 * the corporate test sets the type on one instance and checks a second. Each of the three web
 * screens is checked by the last URL its WebView loaded.
 */
package tj.tcell.mytcell.presentation.home.profileuser.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tj.tcell.mytcell.presentation.webview.WebViewActivity;
import tj.tcell.mytcell.utils.MyWebView;
import tj.tcell.odp.R;

/** The support screen: texts by user type, and its chat, dialer and e-mail taps. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Test
    public void contactsOpenChatDialerAndMail() {
        Support support = Robolectric.buildActivity(Support.class).setup().get();
        assertEquals(support.getString(R.string.callMainNum), ((TextView) support.findViewById(R.id.callMainNumText)).getText().toString());

        support.findViewById(R.id.viber1).performClick();
        // getNextStartedActivity takes intents off the queue of started ones, so each tap below is
        // read in turn.
        assertEquals(ChatWebView.class.getName(), shadowOf(support).getNextStartedActivity().getComponent().getClassName());

        support.findViewById(R.id.callMainNumLayout).performClick();
        // ACTION_DIAL opens the dialer with the number filled in and places no call.
        Intent dial = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000", dial.getDataString());

        support.findViewById(R.id.emailLayout).performClick();
        // The started intent is a chooser, and the mail intent is carried in its EXTRA_INTENT.
        Intent mail = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@mobileoperator.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void corporateUsersGetTheirTexts() {
        Support probe = Robolectric.buildActivity(Support.class).setup().get();
        // The type is set through the first instance's session, and a second instance sees type 2,
        // so the type is kept beyond one activity.
        probe.session.setUserType(2);
        Support support = Robolectric.buildActivity(Support.class).setup().get();
        // The header is filled in at creation, which is why a fresh instance is needed after
        // changing the type.
        assertEquals(support.getString(R.string.corp_subject), ((TextView) support.findViewById(R.id.header)).getText().toString());
    }

    @Test
    public void webScreensLoadTheirPages() {
        // ChatWebView loads its page into the WebView with id description.
        ChatWebView chat = Robolectric.buildActivity(ChatWebView.class).setup().get();
        assertEquals("https://www.mobileoperator.example/bitrix/templates/chat.php",
                shadowOf((WebView) chat.findViewById(R.id.description)).getLastLoadedUrl());

        // MyWebView reads its page from the web extra and WebViewActivity reads it from url; the
        // keys differ.
        Intent web = new Intent(ApplicationProvider.getApplicationContext(), MyWebView.class).putExtra("web", "https://www.operator.example/");
        MyWebView page = Robolectric.buildActivity(MyWebView.class, web).setup().get();
        assertEquals("https://www.operator.example/", shadowOf((WebView) page.webView).getLastLoadedUrl());

        Intent url = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class).putExtra("url", "https://portal.example/");
        WebViewActivity view = Robolectric.buildActivity(WebViewActivity.class, url).setup().get();
        assertEquals("https://portal.example/", shadowOf((WebView) view.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
