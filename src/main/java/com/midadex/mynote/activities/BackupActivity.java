/*
 * Lets the user back up the app database to device storage or to a Google Drive folder, open or
 * share the device copy, and delete either backup. A device save goes from the permission check
 * through FileService.backupDatabase to onSaveDeviceResult, which stores the backup path in
 * mTvLocalFile for shareFile to read later. A Drive save or delete uses the last signed-in account
 * or starts a sign-in whose request code tells onActivityResult which flow to resume, and each
 * Drive step first rebuilds the shared driveService field. A native ad is requested only in
 * portrait, kept in nativeAd and released in onDestroy.
 */
package com.midadex.mynote.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.midadex.mynote.MyApplication;
import com.midadex.mynote.R;
import com.midadex.mynote.business.FileService;
import com.midadex.mynote.calc.DriveServiceHelper;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.model.DriveFileInfo;
import com.midadex.mynote.util.AppUtils;
import com.midadex.mynote.util.DialogUtils;
import com.midadex.mynote.util.FileUtils;
import com.midadex.mynote.util.PermissionUtils;

import java.io.File;

public class BackupActivity extends BaseActivity {
    private static final String TAG = "BackupActivity";
    /**
     * Used both as the name passed to createDriveService and as the Drive folder that uploads go
     * into and that a delete removes.
     */
    private static final String DRIVE_FOLDER = "Tinote";
    /**
     * Request codes 9 and 10 let onActivityResult tell an upload sign-in from a delete sign-in, so
     * they must stay distinct.
     */
    private static final int REQUEST_CODE_SAVE_GOOGLE_DRIVE = 9;
    private static final int REQUEST_CODE_DELETE_GOOGLE_DRIVE = 10;
    /**
     * Rebuilt from the current account before each Drive operation; uploadToGoogle dereferences
     * it, so it must be assigned before that call.
     */
    private DriveServiceHelper driveService;
    @BindView(R.id.vg_device_info)
    ViewGroup mVGDeviceInfo;
    @BindView(R.id.tv_file_path_bk_on_device)
    TextView mTvLocalFile;
    @BindView(R.id.vg_google_info)
    ViewGroup mVGGoogleInfo;
    @BindView(R.id.tv_file_name_google)
    TextView mTvGoogleFile;
    @BindView(R.id.container_template_native_ads)
    FrameLayout mAdContainerView;
    @BindView(R.id.template_native_ads)
    TemplateView mNativeAds;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    /**
     * Held so the ad can be destroyed together with the activity.
     */
    private UnifiedNativeAd nativeAd;

    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(BackupActivity.this,
                getString(R.string.native_ad_unit_id));

        // The ad arrives asynchronously, possibly after the activity is gone, which
        // onNativeAdLoaded checks for.
        builder.forUnifiedNativeAd(nativeAd -> {
            onNativeAdLoaded(nativeAd);
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @OnClick(R.id.iv_goto_file)
    public void goToFile(){
        openBackupFolder();
    }

    private void openBackupFolder() {
        try {

            Uri selectedUri = Uri.parse(FileUtils.getBackupDirPath() + File.separator);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(selectedUri, "resource/folder");

            // The first intent asks for a folder viewer; if none resolves, the fallback opens the
            // backup file itself with any MIME type. Exceptions from either start, such as no app
            // handling the intent, are caught and ignored.
            if (intent.resolveActivityInfo(getPackageManager(), 0) != null) {
                startActivity(intent);
            } else {
                // if you reach this place, it means there is no any file
                // explorer app installed on your device
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setDataAndType(Uri.parse(FileUtils.getBackupFilePath()), "*/*");
                startActivity(viewIntent);
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Ads are loaded only in portrait; in landscape the ad container is hidden. Failures
            // here are ignored so the screen still opens.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (shouldShowNativeAd()){
                    loadNativeAd();
                }
            }else mAdContainerView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.backup_data);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_backup, menu);
        return true;
    }

    @Override
    protected int getMenuRes() {return 0;}

    @Override
    protected int getLayoutRes() {return R.layout.activity_backup;}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Back navigation closes the screen with a slide-out animation instead of the default
            // transition.
            case android.R.id.home:
                finish();
                overridePendingTransition(0, R.anim.trans_right_out);
                return true;
            case R.id.action_clean_device:
                confirmDeleteDevice();
                return true;
            case R.id.action_clean_google:
                confirmDeleteGoogle();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // storage permission request
            case 7:
                boolean isPermissionGranted = true;
                for (int r : grantResults) {
                    if (r == PackageManager.PERMISSION_DENIED) {
                        isPermissionGranted = false;
                        break;
                    }
                }
                if (isPermissionGranted) {
                    saveToDeviceStorage();
                }
                break;
        }
    }

    @OnClick(R.id.tv_save_to_device)
    public void saveToDevice() {
        // A true result runs the backup now; otherwise it waits for the permission result handled
        // under code 7.
        if (PermissionUtils.requestStoragePermission(this)) {
            saveToDeviceStorage();
        }
    }

    @OnClick(R.id.tv_save_to_google)
    public void saveToGoogle() {
        final GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
        // Progress is shown before either branch, so the sign-in branch depends on
        // onActivityResult or a sign-in failure listener to dismiss it.
        showProgress();
        if (signInAccount == null) {
            requestGoogleSignIn(REQUEST_CODE_SAVE_GOOGLE_DRIVE);
        } else {
            driveService =
                    new DriveServiceHelper(
                            DriveServiceHelper.createDriveService(getApplicationContext(), signInAccount, DRIVE_FOLDER));
            uploadToGoogle();
        }
    }

    /**
     * The request code passes through the sign-in screen to onActivityResult, which picks the
     * upload or delete continuation. Email and the Drive file scope are requested.
     */
    private void requestGoogleSignIn(int requestCode) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestEmail();
        builder.requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"));
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this, builder.build());
        startActivityForResult(signInClient.getSignInIntent(), requestCode);
    }

    private void handleSignInForDelete(Intent data) {
        // A failed sign-in is logged and ends the progress.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        // On success deleteFromGoogleDrive is called again; with an account now signed in it takes
        // the delete branch instead of asking for sign-in once more.
        task.addOnSuccessListener(this::onSignInForDelete)
                .addOnFailureListener(
                        exception -> {
                            Log.e(TAG, "Unable to sign in.", exception);
                            dismissProgressDialog();
                        });
    }

    private void onSignInForDelete(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, "Signed in as " + googleSignInAccount.getEmail());
        deleteFromGoogleDrive();
    }

    /**
     * Unlike the delete path, the account returned by sign-in is used directly to build
     * driveService.
     */
    private void onSignInForUpload(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, "Signed in as " + googleSignInAccount.getEmail());
        driveService =
                new DriveServiceHelper(
                        DriveServiceHelper.createDriveService(getApplicationContext(), googleSignInAccount, DRIVE_FOLDER));
        uploadToGoogle();
    }

    private void handleSignInForUpload(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        task.addOnSuccessListener(this::onSignInForUpload)
                .addOnFailureListener(
                        exception -> {
                            Log.e(TAG, "Unable to sign in.", exception);
                            dismissProgressDialog();
                        });
    }

    /**
     * Finds the Drive folder or creates it, then hands its info to uploadToGoogleDrive; a failure
     * here goes to onGoogleSaveError, which ends the progress.
     */
    private void uploadToGoogle() {
        driveService.findOrCreateFolder(DRIVE_FOLDER,
                        null)
                .addOnSuccessListener(this::uploadToGoogleDrive)
                .addOnFailureListener(e -> {
                    onGoogleSaveError(e);
                });
    }

    private void saveToDeviceStorage() {
        // The progress shown here is dismissed by onSaveDeviceResult on either outcome.
        showProgress();
        FileService.getInstance(this).backupDatabase((ResultCallback<Boolean>) (result, e) -> onSaveDeviceResult(result,e));
    }

    private void onNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // When the ad arrives after the activity is destroyed it is released at once and no views
        // are touched.
        if (isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        this.nativeAd = nativeAd;
        mNativeAds.setStyles(AppUtils.buildAdStyle(this));
        mNativeAds.setNativeAd(nativeAd);
        mAdContainerView.setVisibility(View.VISIBLE);
        recordNativeAdShown();
    }

    @Override
    protected void onDestroy() {
        // Releases the loaded ad's resources; nativeAd stays null when no ad has loaded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SAVE_GOOGLE_DRIVE:
                // A cancelled or failed sign-in returns without data or without RESULT_OK, and
                // then only the progress is dismissed.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleSignInForUpload(data);
                }else {
                    dismissProgressDialog();
                }
                break;
            case REQUEST_CODE_DELETE_GOOGLE_DRIVE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleSignInForDelete(data);
                }else {
                    dismissProgressDialog();
                }
                break;
        }
        // The base class still sees every result after the routing above.
        super.onActivityResult(requestCode, resultCode, data) ;
    }

    private void uploadToGoogleDrive(DriveFileInfo folder) {

        Log.d(TAG, "folder= " + folder.getName());

        // Uploads the database file with the SQLite MIME type into the folder found above. The
        // complete listener dismisses progress after both success and failure, while the success
        // listener reveals the Drive file name and the failure listener toasts the error and logs
        // its message to analytics.
        driveService.uploadFile(FileUtils.getDatabaseFile(),
                        DriveServiceHelper.sqliteMimeType, folder.getId())
                .addOnSuccessListener((result) -> {
                    mVGGoogleInfo.setVisibility(View.VISIBLE);
                    mTvGoogleFile.setText("File name is :" + result.getName());
                    AppUtils.showStyledToast(this, getString(R.string.save_successfully));
                })
                .addOnCompleteListener(task -> {
                    dismissProgressDialog();
                })
                .addOnFailureListener(e -> {
                    AppUtils.showStyledToast(this, getString(R.string.save_failed) + ". Error=" + e.getMessage());
                    Bundle params = new Bundle();
                    params.putString("content", e.getMessage());
                    MyApplication.logEvent("login",params);
                });
    }

    /**
     * Handles failure to find or create the folder: ends the progress, shows the message, and
     * records it as an analytics event.
     */
    private void onGoogleSaveError(Exception e) {
        dismissProgressDialog();
        AppUtils.showAppToast("Error= " + e.getMessage());
        Bundle params = new Bundle();
        params.putString("content", e.getMessage());
        MyApplication.logEvent("login",params);
        Log.d(TAG, "e= " + e.getMessage());
    }

    private void deleteFromGoogleDrive() {
        final Context context = getApplicationContext();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // Without a signed-in account a sign-in starts with code 10 and the delete resumes through
        // handleSignInForDelete; the progress from confirmDeleteGoogle stays up until then.
        if (account == null) {
            requestGoogleSignIn(REQUEST_CODE_DELETE_GOOGLE_DRIVE);
        } else {
            driveService =
                    new DriveServiceHelper(
                            DriveServiceHelper.createDriveService(context, account, DRIVE_FOLDER));
            // Removes the whole backup folder; both outcomes show a toast and end the progress.
            driveService.deleteFolder(DRIVE_FOLDER).addOnSuccessListener((result) -> {
                AppUtils.showAppToast(getString(R.string.delete_successfully));
                dismissProgressDialog();
            }).addOnFailureListener((e) -> {
                AppUtils.showAppToast(getString(R.string.delete_failed));
                dismissProgressDialog();
            });
        }
    }

    private void confirmDeleteGoogle() {
        DialogUtils.showAlertDialog(this,
                getString(R.string.delete_backup_google_confirm),
                getString(R.string.delete),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Progress is shown only after the user confirms, and deleteFromGoogleDrive or
                    // the sign-in handlers dismiss it.
                    showProgress();
                    deleteFromGoogleDrive();
                },
                getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss());
    }

    private void confirmDeleteDevice() {
        DialogUtils.showAlertDialog(this,
                getString(R.string.delete_backup_device_confirm),
                getString(R.string.delete),
                (dialog, which) -> {
                    deleteDeviceBackup(dialog,which);
                },
                getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss());
    }

    /**
     * Device deletion shows no progress dialog; the callback only reports the outcome with a
     * toast.
     */
    private void deleteDeviceBackup(DialogInterface dialog, int which) {
        dialog.dismiss();
        FileService.getInstance(getApplicationContext()).deleteFile(FileUtils.getBackupFilePath(), (ResultCallback<Boolean>) (result, e) -> showDeleteDeviceResult(result,e));
    }

    private void showDeleteDeviceResult(Boolean result, Exception e) {
        if (result) {
            AppUtils.showAppToast(getString(R.string.delete_successfully));
        } else {
            AppUtils.showAppToast(getString(R.string.delete_failed));
        }
    }

    private void onSaveDeviceResult(Boolean result, Exception e) {
        // On success the path is written into mTvLocalFile, which shareFile reads later, and the
        // share button is shown. On failure the info group is still shown but sharing is hidden
        // and the earlier path text is left as it was.
        if (result) {
            AppUtils.showStyledToast(BackupActivity.this, getString(R.string.save_successfully));
            mVGDeviceInfo.setVisibility(View.VISIBLE);
            mTvLocalFile.setText(FileUtils.getBackupFilePath());
            mIvShare.setVisibility(View.VISIBLE);
        } else {
            AppUtils.showStyledToast(BackupActivity.this,getString(R.string.save_failed));
            mVGDeviceInfo.setVisibility(View.VISIBLE);
            mIvShare.setVisibility(View.GONE);
        }
        dismissProgressDialog();
    }

    @OnClick(R.id.iv_share)
    public void shareActionFile(){
        shareFile();
    }
    private void shareFile(){
        try {
            // The path comes from the text view, so sharing relies on a successful save having
            // filled it.
            String filePath = mTvLocalFile.getText().toString();
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws and the catch below shows the error.
            Uri uri = FileProvider.getUriForFile(this, "com.midadex.mynote.provider", new File(filePath));

            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            intentShareFile.setType("application/octet-stream");
            intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intentShareFile, "Share File"));
        }catch (Exception e){
            AppUtils.showToast(this,"Error share file: "+e.getMessage());
        }
    }
}
