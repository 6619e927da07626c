/*
 * Tests WebActivity, which receives a title and a URL as intent extras. It checks four things: the
 * title is shown, the URL is loaded with JavaScript enabled, the page is visible once loading
 * finishes, and back finishes the screen. When no title is given, the page's own title is shown
 * instead.
 */
package com.cydatro.audio.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydatro.audio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Never fetched: Robolectric's WebView records the URL it is asked to load without loading it.
     */
    private static final String URL = "http://app.vendor.example/index.php/home/web/about?lang=en";

    private static WebActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", title).putExtra("url", URL);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void showsTitleAndPageAndBackLeaves() {
        WebActivity activity = open("About us");
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("About us", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // The web client's onPageFinished is called by hand, because Robolectric's WebView never
        // completes a load on its own.
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertEquals(View.VISIBLE, web.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTitleThePageTitleIsShown() {
        WebActivity activity = open(null);
        WebView web = activity.findViewById(R.id.web_view);
        // Calling onReceivedTitle directly delivers a page title the way a loaded page would
        // report it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Page");
        assertEquals("Page", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
