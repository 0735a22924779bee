/*
 * Follows the profile tab to AboutUsActivity and each of its links into the
 * CertaintyCalculatorStayTerrible web screen. For each link it checks the URL the WebView was
 * asked to load, then fetches that URL over real HTTP from the test server to see the page
 * answers. The bridge test drives the WebViewClient by hand, with page finished followed by the
 * bridge's load request, so the queued native messages are flushed. It checks that the
 * Authorization header and the token reach the server's own pages but not another host, and that
 * app-scheme links go through the router. The last test covers the BaseWebViewActivity base
 * through a bare subclass.
 */
package com.star.saganovel.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.baselibrary.base.BaseWebViewActivity;
import com.baidu.baselibrary.request.EmptyPresenter;
import com.star.help.feedback.SendFeedbackActivity;
import com.star.saganovel.MainScreenTest;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.CertaintyCalculatorStayTerrible;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import login.LoginManager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About us, the web page screen with its JS bridge, and the plain web container. */
public class AboutTest extends MainScreenTest {

    @Test
    public void theAboutLinksOpenTheirPagesFromTheStandIn() throws IOException {
        Activity about = openAbout(startApp());
        assertEquals(about.getString(R.string.pp_version) + " 1.2.6", ((TextView) about.findViewById(R.id.version_code)).getText().toString());

        // Only the prefix and the suffix are fixed; the segment between them is not checked, hence
        // startsWith and endsWith.
        String pages = server.baseUrl() + "static/pt/";
        Activity terms = open(about, R.id.user_pact);
        assertEquals(about.getString(R.string.terms_service), ((TextView) terms.findViewById(R.id.tv_title)).getText().toString());
        String termsUrl = loadedUrl(terms);
        // The URL is the assertion's message, so a failure shows what was actually loaded.
        assertTrue(termsUrl, termsUrl.startsWith(pages) && termsUrl.endsWith("/en/terms_of_service.html"));
        assertTrue(fetch(termsUrl).contains("terms of service"));

        Activity privacy = open(about, R.id.user_secrecy);
        String privacyUrl = loadedUrl(privacy);
        assertTrue(privacyUrl, privacyUrl.startsWith(pages) && privacyUrl.endsWith("/en/privacy_policy.html"));
        assertTrue(fetch(privacyUrl).contains("privacy policy"));

        // the contact page has no title of its own: the screen's toolbar shows instead
        Activity contact = open(about, R.id.tv_contact_us);
        assertEquals(server.baseUrl() + "app/contact", loadedUrl(contact));
        // The contact page has no title row of its own, so the title layout is hidden and the
        // screen's toolbar is shown instead.
        assertEquals(View.GONE, contact.findViewById(R.id.layout_title).getVisibility());
        assertEquals(View.VISIBLE, ((CertaintyCalculatorStayTerrible) contact).getToolbar().getVisibility());
        assertTrue(fetch(loadedUrl(contact)).contains("Contact us"));
    }

    @Test
    public void theBridgeGivesTheTokenToTheAppsOwnPagesOnly() {
        Activity about = openAbout(startApp());
        String token = LoginManager2.getInstance().getAccessToken();
        Activity page = open(about, R.id.tv_contact_us);
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // ShadowWebView records the extra headers passed to loadUrl, so this shows the page was
        // requested with the bearer token.
        assertEquals("Bearer " + token, shadow.getLastAdditionalHttpHeaders().get("Authorization"));

        // once the page and its bridge script are loaded, the queued messages reach it: the token last
        WebViewClient client = shadow.getWebViewClient();
        // Robolectric runs no page, so the test first reports the page finished and then feeds in
        // the bridge's loaded request. Only then are the queued messages sent as javascript:
        // loads, the last of them being the tk message carrying the token.
        client.onPageFinished(web, loadedUrl(page));
        client.shouldInterceptRequest(web, request("wvjbscheme://__bridge_loaded__"));
        // Gives the posted message dispatch time to run before the last loaded URL is read.
        idle(100);
        String sent = shadow.getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(sent, sent.contains("\"handlerName\":\"tk\"") && sent.contains(token));

        // a link the page opens in a new page goes to a second web screen
        String outside = "https://books.example.org/page?launch=new_page";
        // True means the client took over the URL instead of letting this WebView load it; for a
        // new_page link it opens a second web screen.
        assertTrue(client.shouldOverrideUrlLoading(web, outside));
        Activity second = open(CertaintyCalculatorStayTerrible.class);
        WebView otherWeb = second.findViewById(R.id.webview);
        ShadowWebView other = shadowOf(otherWeb);
        assertEquals(outside, other.getLastLoadedUrl());
        // which, on another host, gets neither the header nor the token
        assertNull(other.getLastAdditionalHttpHeaders());
        other.getWebViewClient().onPageFinished(otherWeb, outside);
        other.getWebViewClient().shouldInterceptRequest(otherWeb, request("wvjbscheme://__bridge_loaded__"));
        idle(100);
        // The same handshake on the other host's page sends nothing that contains the token.
        assertFalse(other.getLastLoadedUrl().contains(token));

        // a launch link of the app's scheme goes through the router
        assertTrue(client.shouldOverrideUrlLoading(web, "novelapp://launch?uri=feedback/1"));
        assertEquals(SendFeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theWebContainerLoadsItsUrl() {
        String url = server.baseUrl() + "app/contact";
        Activity container = open(WebPage.class, new Intent(app(), WebPage.class).putExtra("url", url));
        // The container's layout comes from the base class, so the WebView is found by walking the
        // decor view instead of by id.
        WebView web = webViewIn(container.getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    /** A screen on the web container base (the app has none of its own). */
    public static class WebPage extends BaseWebViewActivity<EmptyPresenter> {
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if the tree holds
     * none.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity openAbout(MajorDeposit main) {
        // Switches to the profile tab and idles so that the tab's views are in place before
        // profile_preference is clicked.
        main.findViewById(R.id.tab_profile).performClick();
        idle(100);
        main.findViewById(R.id.profile_preference).performClick();
        return open(AboutUsActivity.class);
    }

    /** Opens a link of the about screen; the page opened before it is closed first. */
    private Activity open(Activity about, int linkId) {
        // If a link page from an earlier call is still on top, it is finished and the looper
        // settled, so the about screen is in front again when the next link is clicked.
        if (top() != about) {
            top().finish();
            settle();
        }
        about.findViewById(linkId).performClick();
        // Picks up the web screen the click started; the idle that follows lets it issue its load.
        Activity page = open(CertaintyCalculatorStayTerrible.class);
        idle(100);
        return page;
    }

    private static String loadedUrl(Activity page) {
        // This is the URL the WebView was asked to load, as recorded by the shadow; no page is
        // actually fetched.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static WebResourceRequest request(String url) {
        // A minimal request in which only the URL varies: GET, not the main frame, no redirect, no
        // gesture and no headers, which is all the bridge check reads.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
