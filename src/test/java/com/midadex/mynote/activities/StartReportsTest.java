/*
 * Robolectric tests that run MainActivity's start against a MockWebServer, with system properties
 * pointing the install webhook, log webhook and store page at that server. setUp resets shared
 * test state, starts the server and records the three properties. tearDown puts each property
 * back, so a property set inside one test does not reach later tests. Each test sets only the
 * property it needs, queues the responses it expects to be asked for, starts the activity one or
 * more times, and then checks the recorded request bodies or the next started activity.
 */
package com.midadex.mynote.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.material.navigation.NavigationView;
import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** Install report, share report and the store version check of MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class StartReportsTest {
    /**
     * The system properties a test may overwrite; saved is indexed in step with this array.
     */
    private static final String[] PROPERTIES = {"mynote.install_webhook", "mynote.log_webhook", "mynote.store_url"};
    /**
     * Prior values of PROPERTIES, one per index, with null where the property was not set before
     * the test.
     */
    private final String[] saved = new String[PROPERTIES.length];
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server.start();
        for (int i = 0; i < PROPERTIES.length; i++) {
            // Read before any test body runs, so tearDown can restore exactly what was there
            // before.
            saved[i] = System.getProperty(PROPERTIES[i]);
        }
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < PROPERTIES.length; i++) {
            // An absent property is cleared rather than set back, because System.setProperty
            // rejects a null value.
            if (saved[i] == null) {
                System.clearProperty(PROPERTIES[i]);
            } else {
                System.setProperty(PROPERTIES[i], saved[i]);
            }
        }
        server.shutdown();
    }

    private static MainActivity startMain() {
        // setup() takes the activity through create, start and resume, and TestSupport.idle runs
        // before the activity is returned, so callers check requests and started activities only
        // after that.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        return main;
    }

    /** Laid out as the store page that HttpHelper's selector reads. */
    private static MockResponse storePage(String version) {
        // The fourth hAyfc div holds the "Current Version" label and then the version inside
        // nested span and div tags, with a space on each side of it. The first three hAyfc divs
        // only fill the places before it.
        return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body><div>"
                + "<div class=\"hAyfc\">a</div><div class=\"hAyfc\">b</div><div class=\"hAyfc\">c</div>"
                + "<div class=\"hAyfc\"><div>Current Version</div><span><div><span> " + version
                + " </span></div></span></div></div></body></html>");
    }

    private String nextBody() throws InterruptedException {
        // takeRequest waits up to five seconds and returns null if nothing arrives, so a report
        // that never comes fails here with a NullPointerException instead of hanging the test.
        return server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
    }

    @Test
    public void firstStartPostsOneInstallReportAndSecondStartNone() throws Exception {
        System.setProperty("mynote.install_webhook", server.url("/install").toString());
        // One empty response is queued for the single install report this test expects.
        server.enqueue(new MockResponse());

        startMain();
        // Blocks until the first start's report arrives, then checks that its body names the
        // install event.
        assertTrue(nextBody().contains("Install App"));
        startMain();
        // The second start on the same app data must post nothing more, so the request count stays
        // at one.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void chosenShareTargetIsReportedToLogWebhook() throws Exception {
        System.setProperty("mynote.log_webhook", server.url("/log").toString());
        server.enqueue(new MockResponse());
        MainActivity main = startMain();

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_share_app, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser reports the picked target back through this IntentSender, sending it an
        // intent that carries EXTRA_CHOSEN_COMPONENT.
        IntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // What the chooser does when the user picks a target.
        sender.sendIntent(context, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName(context.getPackageName(), "Target")), null, null);
        TestSupport.idle();

        // The chosen component belongs to the app's own package, and the expected body pairs
        // "Share type:" with that app's app_name string.
        assertTrue(nextBody().contains("Share type:" + context.getString(R.string.app_name)));
    }

    @Test
    public void otherStoreVersionOpensForceUpdateAndSameVersionDoesNot() throws Exception {
        System.setProperty("mynote.store_url", server.url("/store").toString());
        // Responses are served in order. The first start sees version 99.0, which differs from the
        // installed versionName, and the second start sees the installed versionName itself.
        server.enqueue(storePage("99.0"));
        server.enqueue(storePage(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName));

        Intent next = shadowOf(startMain()).getNextStartedActivity();
        assertEquals(ForceUpdateActivity.class.getName(), next.getComponent().getClassName());
        // ForceUpdateActivity is built from the very intent MainActivity started, so it gets the
        // same extras.
        ForceUpdateActivity update = Robolectric.buildActivity(ForceUpdateActivity.class, next).setup().get();
        update.findViewById(R.id.tv_update).performClick();
        TestSupport.idle();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent passes the app's package name as the id query parameter of its data
        // URI.
        assertEquals(context.getPackageName(), store.getData().getQueryParameter("id"));
        assertTrue(update.isFinishing());

        // The second start is served the matching version, so it starts no activity at all.
        assertNull(shadowOf(startMain()).getNextStartedActivity());
    }
}
