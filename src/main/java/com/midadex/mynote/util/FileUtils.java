package com.midadex.mynote.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.midadex.mynote.MyApplication;
import com.midadex.mynote.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Copy current database to backup location.
     * It is saved in the backup folder of the app's external files directory
     * @return is success
     */
    public static boolean backupDatabase() {
        // The mkdirs result is ignored. If the folder cannot be made, the copy fails and returns
        // false.
        new File(getBackupDirPath()).mkdirs();
        return copyFile(getDatabasePath(), getBackupFilePath());
    }

    /**
     * Overwrites destPath. Any exception, including a null stream from the resolver, returns
     * false.
     */
    public static boolean copyUriToFile(Context context, Uri srcUri, String destPath) {
        try (InputStream in = context.getContentResolver().openInputStream(srcUri);
             OutputStream out = new FileOutputStream(destPath)) {

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copy all data from src file to dest file
     * @param srcFilePath source file path
     * @param destFilePath dest file path
     * @return is success
     */
    public static boolean copyFile(String srcFilePath, String destFilePath) {
        // Overwrites destFilePath and logs a "campaign_details" event on both success and failure.
        // An error mid-copy leaves the destination partly written.
        try (InputStream in = new FileInputStream(new java.io.File(srcFilePath));
             OutputStream out = new FileOutputStream(destFilePath)) {

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
            Bundle params = new Bundle();
            params.putString("content", "Passs copy file");
            MyApplication.logEvent("campaign_details", params);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            Bundle params = new Bundle();
            params.putString("content", e.getMessage());
            MyApplication.logEvent("campaign_details", params);
        }
        return false;
    }

    public static boolean deleteFile(String filePath) {
        java.io.File file = new java.io.File(filePath);
        return file.delete();
    }

    /**
     * @return Backup folder in the app's external files directory
     */
    public static String getBackupDirPath() {
        return getExternalStoragePath() + File.separator + "Tinote";
    }

    /**
     * @return file path for backup database
     */
    public static String getBackupFilePath() {
        // Example result: <external files dir>/Tinote/TinoteBk.db.
        return getBackupDirPath() + File.separator + "TinoteBk.db";
    }

    /**
     * @return inner database file path
     */
    public static String getDatabasePath() {
        Context context = MyApplication.getContext();
        String path;
        int sdk = Build.VERSION.SDK_INT;
        // Before API 17 the data directory is taken to be /data/data/<package>.
        if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            path = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            path = "/data/data/" + context.getPackageName() + "/databases/";
        }
        return path + "Tinote.db";
    }

    /**
     * @return inner database file
     */
    public static File getDatabaseFile() {
        java.io.File file = new java.io.File(getDatabasePath());
        return file;
    }

    /**
     * @return external storage path
     */
    public static String getExternalStoragePath() {
        File file = MyApplication.getContext().getExternalFilesDir(null);
        return file.getPath();
    }

    /**
     * Gives the same value as getExternalStoragePath.
     */
    public static String getAppExternalPath() {
        return MyApplication.getContext().getExternalFilesDir(null).getPath();
    }

    /**
     * Open image at file path in a chooser with params image/*
     * @param context Context
     * @param imageFile image file
     */
    public static void openImage(Context context, File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The authority must match the FileProvider declared in the manifest as
        // "<package>.provider", or this call throws IllegalArgumentException.
        Uri photoURI = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".provider",
                imageFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(photoURI, "image/*");
        Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.open_with));
        // Needed because the context passed in may not be an activity.
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }

    /**
     * Overwrites the live database file in place, so a failed copy can leave it truncated.
     */
    public static boolean restoreDatabase(Context context, Uri backupFile) {
        return copyUriToFile(context, backupFile, getDatabasePath());
    }

    /**
     * Restore data base from backup file
     * @param backupFile backup file
     * @return is success
     */
    public static boolean restoreDatabaseFrom(String backupFile) {
        // Has the same overwrite behaviour as restoreDatabase, but reads from a file path.
        return copyFile(backupFile, getDatabasePath());
    }
}
