/*
 * Builds WebViewActivity with a URL in the "ext_data_transfer" extra and checks, through
 * Robolectric's WebView shadow, that the last URL loaded is exactly that string.
 */
package com.midadex.mynote.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page screen loads the URL it is given. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void loadsTheGivenUrl() {
        // Robolectric's WebView only records what loadUrl receives and fetches nothing, so nothing
        // needs to be listening at this address.
        String url = "http://127.0.0.1:9/help.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("ext_data_transfer", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
