/*
 * Drives WebActivity through Robolectric from two entry points: a banner tap on the main screen
 * after sign-in, and the user-agreement link on the login screen. Each test reads the title text
 * and the URL the WebView shadow last loaded. The second test also calls the page's WebViewClient
 * directly, to check that links inside the page load in the same WebView, and that the back icon
 * finishes the screen.
 */
package com.torlatia.xgyy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torlatia.xgyy.MainActivity;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WebActivity shows a title and loads a page, from a banner and from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void aBannersLinkOpensInWebActivity() throws Exception {
        // Sign in first so MainActivity starts with a user and asks for its banners.
        TestSupport.signIn("13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = main.findViewById(R.id.banner_view);
        // The banner image view only exists once the banner list has arrived, so the tap must wait
        // for it.
        TestSupport.waitUntil("the banners", () -> banner.findViewById(R.id.banner_image) != null);

        banner.findViewById(R.id.banner_image).performClick();
        // The tap starts a WebActivity, which is fetched here from what main started through
        // TestSupport.next.
        WebActivity web = TestSupport.next(main, WebActivity.class);
        // The banner passes no title, so the page keeps the app's own.
        assertEquals("效果英语", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
        WebView page = web.findViewById(R.id.webview);
        // The shadow records the URL handed to the WebView, and the expected link is built on
        // TestSupport.BASE.
        assertEquals(TestSupport.BASE + "pages/summer-camp.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theUserAgreementOpensFromTheLoginScreenAndKeepsItsLinksInside() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.contract_user).performClick();
        WebActivity web = TestSupport.next(login, WebActivity.class);

        assertEquals("用户协议", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
        WebView page = web.findViewById(R.id.webview);
        assertEquals("http://api.sample-host.example/agree.html", shadowOf(page).getLastLoadedUrl());

        // A link tapped inside the page loads in the same view rather than in another app.
        String link = "http://api.sample-host.example/privacy.html";
        // Calling the client directly acts as a link tap inside the page; a true return means the
        // client handled the URL itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        assertEquals(link, shadowOf(page).getLastLoadedUrl());

        web.findViewById(R.id.icon_back).performClick();
        // isFinishing turns true once finish has been called, so the back icon closes the screen.
        assertTrue(web.isFinishing());
    }
}
