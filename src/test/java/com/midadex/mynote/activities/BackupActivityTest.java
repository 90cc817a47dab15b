/*
 * Runs BackupActivity through a device backup round trip under Robolectric. With the storage
 * permission granted, the first test saves a copy of the database, checks its bytes and the path
 * the screen shows, then shares the file, opens it and deletes it from the menu. The second test
 * denies the permission and checks that no backup file is written. Each test begins with
 * TestSupport.reset(), and TestSupport.idle() follows each action whose result the assertions
 * read.
 */
package com.midadex.mynote.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;
import com.midadex.mynote.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Backup to a device file, share it, open its folder, delete it. */
@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {
    /**
     * The one permission the tests grant or deny; the save click asks for it before any file is
     * written.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void savesSharesOpensAndDeletesTheDeviceBackup() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        BackupScreens.addTransaction("Lunch");
        // Built from the intent the drawer item sends, so the screen starts the way the main menu
        // starts it.
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class,
                BackupScreens.fromDrawer(R.id.nav_backup)).setup().get();

        backup.findViewById(R.id.tv_save_to_device).performClick();
        TestSupport.idle();
        File file = new File(FileUtils.getBackupFilePath());
        assertTrue(file.getPath().endsWith("Tinote/TinoteBk.db"));
        // The saved file must be a byte-for-byte copy of the live database file.
        assertArrayEquals(Files.readAllBytes(FileUtils.getDatabaseFile().toPath()), Files.readAllBytes(file.toPath()));
        assertEquals(file.getPath(), ((TextView) backup.findViewById(R.id.tv_file_path_bk_on_device)).getText().toString());

        backup.findViewById(R.id.iv_share).performClick();
        // The share click starts a chooser, and the ACTION_SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(backup).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's provider rather than a file path, so the
        // receiving app reads it through the provider.
        assertEquals("content://com.midadex.mynote.provider/tinote/TinoteBk.db", stream.toString());

        TestSupport.idle(); // ButterKnife takes one click per main-looper turn
        // No folder viewer is installed here, so the folder icon opens the file itself.
        backup.findViewById(R.id.iv_goto_file).performClick();
        assertEquals(file.getPath(), shadowOf(backup).getNextStartedActivity().getData().toString());

        // Cleaning asks for confirmation first; the positive button of the latest dialog confirms
        // the delete.
        shadowOf(backup).clickMenuItem(R.id.action_clean_device);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(file.exists());
    }

    @Test
    public void deniedPermissionSavesNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();

        backup.findViewById(R.id.tv_save_to_device).performClick();
        // Robolectric records the permission request without answering it, so the denied result is
        // handed to the callback directly.
        backup.onRequestPermissionsResult(7, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.idle();
        // Shows that the click asked for the storage permission, and the next line that nothing
        // was written after the denial.
        assertEquals(STORAGE, shadowOf(backup).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(new File(FileUtils.getBackupFilePath()).exists());
    }
}
