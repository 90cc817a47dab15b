/*
 * Runs the Google Drive backup, restore and clean flows of BackupActivity and RestoreActivity
 * against a LocalDriveServer started for each test. The server's URL goes into the
 * mynote.drive_url system property and the old value is put back afterwards. Sign-in is answered
 * by hand with an activity result, and awaitDrive waits on each screen's DriveServiceHelper
 * executor through reflection. The tests then read the server's state over its Drive v3 style HTTP
 * paths with list, get and send to check which folders and files exist and what bytes were
 * uploaded.
 */
package com.midadex.mynote.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;
import com.midadex.mynote.util.FileUtils;

import drivestub.LocalDriveServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Backup to Google Drive, restore from it, delete it (local Drive server, sign-in stand-in). */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {
    /**
     * Query for folders named Tinote; it ends with a space so a further clause such as "and
     * trashed = false " can be appended directly.
     */
    private static final String FOLDERS = "mimeType = 'application/vnd.google-apps.folder' and name = 'Tinote' ";
    private final LocalDriveServer server = new LocalDriveServer(0);
    private String previousUrl;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server.start();
        previousUrl = System.setProperty("mynote.drive_url", server.url());
    }

    @After
    public void tearDown() {
        System.setProperty("mynote.drive_url", previousUrl);
        server.stop();
    }

    @Test
    public void savesRestoresAndCleansTheDriveBackup() throws Exception {
        BackupScreens.addTransaction("Lunch");
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class,
                BackupScreens.fromDrawer(R.id.nav_backup)).setup().get();
        // Taken before the save so that a backup made across midnight still matches one of the two
        // day strings.
        String dayBefore = day();
        backup.findViewById(R.id.tv_save_to_google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(backup).getNextStartedActivityForResult();
        // Completes the sign-in the click started; the screen then runs its Drive calls on the
        // helper's executor.
        shadowOf(backup).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        awaitDrive(backup, "driveService");

        // Exactly one Tinote folder must exist, and it must hold exactly one file named after the
        // day.
        JsonArray folders = list(FOLDERS);
        assertEquals(1, folders.size());
        JsonArray files = list("'" + id(folders) + "' in parents");
        assertEquals(1, files.size());
        String name = files.get(0).getAsJsonObject().get("name").getAsString();
        assertTrue(name, name.equals(dayBefore + "_Tinote.db") || name.equals(day() + "_Tinote.db"));
        assertTrue(((TextView) backup.findViewById(R.id.tv_file_name_google)).getText().toString().endsWith(name));
        // The uploaded content, downloaded with alt=media, must equal the local database file.
        assertArrayEquals(Files.readAllBytes(FileUtils.getDatabaseFile().toPath()),
                get("drive/v3/files/" + id(files) + "?alt=media"));

        // Added after the backup, so a correct restore brings Lunch back and leaves Taxi out.
        BackupScreens.addTransaction("Taxi");
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class,
                BackupScreens.fromDrawer(R.id.nav_restore)).setup().get();
        restore.findViewById(R.id.tv_restore_from_google).performClick();
        // The first wait covers fetching the backup list that fills the chooser dialog.
        awaitDrive(restore, "driveRepository");
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(name, chooser.getListView().getAdapter().getItem(0));
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second wait covers the download and restore, after which the screen starts
        // MainActivity with a restart intent.
        awaitDrive(restore, "driveRepository");
        Intent restart = shadowOf(restore).getNextStartedActivity();
        assertTrue(BackupScreens.mainShows(restart, "Lunch"));
        assertFalse(BackupScreens.mainShows(restart, "Taxi"));

        shadowOf(backup).clickMenuItem(R.id.action_clean_google);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitDrive(backup, "driveService");
        // After cleaning, the folder query finds no Tinote folder.
        assertEquals(0, list(FOLDERS).size());
    }

    @Test
    public void cancelledSignInAndMissingDriveBackupEndTheProgress() throws Exception {
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class).setup().get();
        restore.findViewById(R.id.tv_restore_from_google).performClick();
        // Kept now, while the progress dialog from the click is still the latest dialog, so later
        // dialogs cannot take its place.
        Dialog progress = ShadowDialog.getLatestDialog();
        ShadowActivity.IntentForResult signIn = shadowOf(restore).getNextStartedActivityForResult();
        shadowOf(restore).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        TestSupport.idle();
        assertFalse(progress.isShowing());

        restore.findViewById(R.id.tv_restore_from_google).performClick();
        signIn = shadowOf(restore).getNextStartedActivityForResult();
        // This time sign-in succeeds, but the server holds no backup, so the restore ends with the
        // restore_failed toast and the progress closed.
        shadowOf(restore).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        awaitDrive(restore, "driveRepository");
        assertFalse(progress.isShowing());
        assertEquals(restore.getString(R.string.restore_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupPassesOverTheFolderInTheTrash() throws Exception {
        // Creates a Tinote folder directly on the server and moves it to the trash; the backup
        // must not put its file there.
        String trashed = send("POST", "drive/v3/files",
                "{\"name\":\"Tinote\",\"mimeType\":\"application/vnd.google-apps.folder\"}").get("id").getAsString();
        send("PATCH", "drive/v3/files/" + trashed, "{\"trashed\":true}");
        BackupScreens.addTransaction("Lunch");
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        backup.findViewById(R.id.tv_save_to_google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(backup).getNextStartedActivityForResult();
        shadowOf(backup).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        awaitDrive(backup, "driveService");

        assertEquals(0, list("'" + trashed + "' in parents").size());
        // Exactly one Tinote folder outside the trash exists, and the backup file went into it.
        JsonArray folders = list(FOLDERS + "and trashed = false ");
        assertEquals(1, folders.size());
        assertEquals(1, list("'" + id(folders) + "' in parents").size());
    }

    private JsonObject send(String method, String path, String json) throws Exception {
        // Sends the JSON body with the given method and returns the reply parsed as a JSON object;
        // try-with-resources closes the response.
        Request request = new Request.Builder().url(server.url() + path)
                .method(method, RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static String day() {
        // Two-digit day, two-digit month and four-digit year with no separators, the prefix the
        // backup file name is checked against.
        return new SimpleDateFormat("ddMMyyyy", Locale.US).format(new Date());
    }

    private static String id(JsonArray files) {
        return files.get(0).getAsJsonObject().get("id").getAsString();
    }

    /** Lets the screen's DriveServiceHelper work: its one thread, then the main looper, a few steps. */
    private static void awaitDrive(Activity screen, String helperField) throws Exception {
        // Each of the four steps runs pending main-looper work, then submits an empty task to the
        // helper's executor and waits up to 20 seconds for it; on one thread that task finishes
        // only after the work queued before it. Repeating lets a chain of main-thread callbacks
        // and Drive tasks settle. The helper field is read again at every step, so whichever
        // helper the screen holds at that moment is the one awaited.
        for (int step = 0; step < 4; step++) {
            TestSupport.idle();
            Object helper = field(screen, helperField);
            ((ExecutorService) field(helper, "executor")).submit(() -> null).get(20, TimeUnit.SECONDS);
        }
        TestSupport.idle();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, so the named field must be
        // declared there; setAccessible lets private fields be read.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private JsonArray list(String q) throws Exception {
        // The query is URL-encoded into q, and the files array of the reply is returned.
        String body = new String(get("drive/v3/files?q=" + URLEncoder.encode(q, "UTF-8")), StandardCharsets.UTF_8);
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("files");
    }

    private byte[] get(String path) throws Exception {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
