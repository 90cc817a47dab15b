/*
 * Runs RestoreActivity against the real database file and backups made by FileUtils. Each test
 * adds a transaction, makes a backup or not, adds another, then restores and checks which one the
 * restarted MainActivity shows. A successful restore is expected to start MainActivity; a missing
 * backup must instead show the restore_failed toast, start nothing and leave the database bytes
 * unchanged. BackupScreens supplies the drawer intent and the transaction helpers.
 */
package com.midadex.mynote.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;
import com.midadex.mynote.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Restore from the fixed backup path and from a picked document. */
@RunWith(RobolectricTestRunner.class)
public class RestoreActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        // Storage permission is granted by default; the first test denies it to take the request
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static RestoreActivity openRestore() {
        // Built from the intent the drawer's restore item gives, so it starts as when opened from
        // MainActivity.
        return Robolectric.buildActivity(RestoreActivity.class, BackupScreens.fromDrawer(R.id.nav_restore)).setup().get();
    }

    @Test
    public void restoreFromFixedPathDropsLaterTransactions() {
        BackupScreens.addTransaction("Lunch");
        // The backup holds Lunch only, and Taxi comes after it, so a working restore must bring
        // Lunch back and drop Taxi.
        assertTrue(FileUtils.backupDatabase());
        BackupScreens.addTransaction("Taxi");
        RestoreActivity restore = openRestore();
        // Denied after the screen is built, so the click must ask for the permission instead of
        // restoring at once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The grant carries out the restore that asked for it.
        restore.findViewById(R.id.iv_restore).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is delivered by hand, as the system would after the prompt; the restore then
        // has to run from this callback.
        restore.onRequestPermissionsResult(7, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.idle();
        Intent restart = shadowOf(restore).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(BackupScreens.mainShows(restart, "Lunch"));
        assertFalse(BackupScreens.mainShows(restart, "Taxi"));
    }

    @Test
    public void restoreFromPickedDocumentBringsItsData() throws Exception {
        BackupScreens.addTransaction("Lunch");
        // The copy sits in the backup directory under the name the content URI ends in, so the
        // picked document is meant to resolve to it.
        File picked = new File(FileUtils.getBackupDirPath(), "picked_backup.db");
        picked.getParentFile().mkdirs();
        // A raw copy of the live database taken after Lunch serves as the picked backup.
        Files.copy(FileUtils.getDatabaseFile().toPath(), picked.toPath());
        BackupScreens.addTransaction("Taxi");
        RestoreActivity restore = openRestore();

        restore.findViewById(R.id.tv_restore_from_device).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(restore).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // Drops the picker intent so that the next started activity read below is the restart.
        shadowOf(restore).clearNextStartedActivities();
        shadowOf(restore).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://com.midadex.mynote.provider/tinote/picked_backup.db")));
        TestSupport.idle();
        Intent restart = shadowOf(restore).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(BackupScreens.mainShows(restart, "Lunch"));
        assertFalse(BackupScreens.mainShows(restart, "Taxi"));
    }

    @Test
    public void missingBackupShowsFailureAndKeepsTheDatabase() throws Exception {
        BackupScreens.addTransaction("Lunch");
        // The bytes are read before the attempt so the comparison can show the failed restore
        // wrote nothing.
        byte[] before = Files.readAllBytes(FileUtils.getDatabaseFile().toPath());
        RestoreActivity restore = openRestore();

        // No backup was made in this test, so the fixed path holds nothing to restore.
        restore.findViewById(R.id.iv_restore).performClick();
        TestSupport.idle();
        assertEquals(restore.getString(R.string.restore_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(restore).getNextStartedActivity());
        assertArrayEquals(before, Files.readAllBytes(FileUtils.getDatabaseFile().toPath()));
    }
}
