/*
 * Restores the app database from a Google Drive file, a document picked on the device, or the
 * fixed backup path. The Drive path signs in when needed and lists the files of the first "Tinote"
 * folder in a single-choice dialog. It then downloads the chosen file to
 * FileUtils.getDatabaseFile(). The other two paths check storage permission and hand the work to
 * FileService. Each path ends in a toast, and success restarts to the main screen. In portrait a
 * native ad may load into the template view; it is destroyed with the activity.
 */
package com.midadex.mynote.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import com.midadex.mynote.R;
import com.midadex.mynote.calc.DriveServiceHelper;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.model.DriveFileInfo;
import com.midadex.mynote.business.FileService;
import com.midadex.mynote.util.AppUtils;
import com.midadex.mynote.util.FileUtils;
import com.midadex.mynote.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class RestoreActivity extends BaseActivity {
    @BindView(R.id.container_template_native_ads)
    FrameLayout mAdContainerView;
    @BindView(R.id.template_native_ads)
    TemplateView mNativeAds;
    @BindView(R.id.tv_file_path_bk_on_device)
    TextView mTvPathBk;
    /**
     * Created in restoreFromGoogle or onSignedIn for each Drive restore; null before the first
     * one.
     */
    private DriveServiceHelper driveRepository = null;
    /**
     * Set to the first file when the chooser opens and updated on each tap, so OK without a tap
     * restores the first listed file.
     */
    private DriveFileInfo selectedFile;
    private UnifiedNativeAd nativeAd;
    // Which restore asked for the storage permission, so a grant carries that one out.
    private boolean pathRestorePending;

    private void onRestoreFinished(Boolean success, Exception exception) {
        // No progress dialog is shown on the device-picker path, so this handler has none to
        // dismiss.
        if (success) {
            AppUtils.showStyledToast(this,
                    getString(R.string.restore_successfully));
            restartToMain();
        } else {
            AppUtils.showStyledToast(this,
                    getString(R.string.restore_failed));
        }
    }

    private void onGoogleFailure(Exception exception) {
        AppUtils.showStyledToast(this, getString(R.string.restore_failed));
        dismissProgressDialog();
    }

    /**
     * Only the first folder named "Tinote" is used, and its files are listed. If no folder
     * matches, the chooser is not shown and the restore fails.
     */
    private void onDriveFoldersFound(List folders) {
        if (folders.size() > 0) {
            // The folder item is cast to DriveFileInfo for its id, whose files are then listed;
            // the chooser opens on success and a failure toasts and ends the progress.
            driveRepository
                    .listFiles(((DriveFileInfo) folders.get(0)).getId())
                    .addOnSuccessListener(files -> showFileChooser(files))
                    .addOnFailureListener(e -> onGoogleFailure(e));
        } else {
            // onDriveFailure does not read the exception, so null is passed.
            onDriveFailure(null);
        }
    }

    private void onDriveFailure(Exception exception) {
        AppUtils.showStyledToast(this, getString(R.string.restore_failed));
        dismissProgressDialog();
    }

    private void onFileSelected(List list, DialogInterface dialog, int which) {
        // which is an index into the names array, which showFileChooser builds in the same order
        // as list, so it picks the matching DriveFileInfo.
        selectedFile = (DriveFileInfo) list.get(which);
        AppUtils.showStyledToast(getApplicationContext(),
                "File 0:" + selectedFile.getName());
    }

    private void onRestoreSuccess(Void result) {
        AppUtils.showStyledToast(this,
                getString(R.string.restore_successfully));
        restartToMain();
        dismissProgressDialog();
    }

    private void onRestoreError(Exception exception) {
        AppUtils.showStyledToast(this,
                getString(R.string.restore_failed));
        dismissProgressDialog();
    }

    private void onConfirmRestore(DialogInterface dialog, int which) {
        dialog.dismiss();
        // With no file selected, OK only closes the dialog and nothing is downloaded.
        if (selectedFile != null) {
            showProgress();
            // The Drive file with the selected id is downloaded to the file
            // FileUtils.getDatabaseFile() returns; each outcome toasts and dismisses the second
            // progress dialog.
            driveRepository.downloadFile(
                    FileUtils.getDatabaseFile(),
                    selectedFile.getId()
            ).addOnSuccessListener(result -> onRestoreSuccess(result))
                    .addOnFailureListener(exception -> onRestoreError(exception));
        }
    }

    private void showFileChooser(List list) {
        // The progress shown since restoreFromGoogle ends here, before the chooser opens.
        dismissProgressDialog();

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.select_file_title));

        List<String> fileNames = new ArrayList<>();
        for (DriveFileInfo file :
                (List<DriveFileInfo>) list
        ) {
            fileNames.add(file.getName());
        }

        // Storing item 0 matches the checked index 0 passed to setSingleChoiceItems, so the stored
        // choice and the highlighted row agree at the start. An empty list checks nothing and
        // leaves selectedFile as it was.
        if (list.size() > 0) {
            selectedFile = (DriveFileInfo) list.get(0);
        }

        builder.setSingleChoiceItems(fileNames.toArray(new String[fileNames.size()]), 0,
                (dialog, which) -> onFileSelected(list, dialog, which));
        builder.setPositiveButton(getString(R.string.ok),
                (dialog, which) -> onConfirmRestore(dialog, which));

        builder.setNegativeButton(getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onFilePathRestoreDone(Boolean success, Exception exception) {
        if (success) {
            AppUtils.showStyledToast(this,
                    getString(R.string.restore_successfully));
            restartToMain();
        } else {
            AppUtils.showStyledToast(this,
                    getString(R.string.restore_failed));
        }
    }

    // load Native Ads
    private void loadNativeAd() {
        AdLoader.Builder adLoaderBuilder =
                new AdLoader.Builder(this,
                        getString(R.string.native_ad_unit_id));
        // Each loaded ad goes to onNativeAdLoaded, which also handles an activity destroyed while
        // loading.
        adLoaderBuilder.forUnifiedNativeAd((ad) -> onNativeAdLoaded(ad));

        AdLoader adLoader = adLoaderBuilder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void listDriveFiles() {
        // Null only when neither restoreFromGoogle nor onSignedIn has created the helper yet.
        if (driveRepository != null) {
            driveRepository.listFolders("Tinote")
                    .addOnSuccessListener(folders -> onDriveFoldersFound(folders))
                    .addOnFailureListener(exception -> onDriveFailure(exception));
        }
    }

    @OnClick(R.id.tv_restore_from_google)
    public void restoreFromGoogle() {
        // A previous sign-in is reused when present; otherwise sign-in runs first and onSignedIn
        // builds the helper and lists files the same way.
        GoogleSignInAccount gAccount =
                GoogleSignIn.getLastSignedInAccount(getApplicationContext());
        // Progress starts before either branch, so a cancelled sign-in, each failure callback and
        // the chooser all dismiss it.
        showProgress();
        if (gAccount == null) {
            requestGoogleSignIn();
        } else {
            driveRepository = new DriveServiceHelper(
                    DriveServiceHelper.createDriveService(
                            getApplicationContext(),
                            gAccount,
                            "Tinote"
                    )
            );
            listDriveFiles();
        }
    }

    private void requestGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                .build();
        GoogleSignInClient signInClient =
                GoogleSignIn.getClient(this, gso);
        // 11 is handled in onActivityResult, which passes a successful result to
        // handleSignInResult.
        startActivityForResult(signInClient.getSignInIntent(),
                11);
    }

    @OnClick(R.id.tv_restore_from_device)
    public void restoreFromDevice() {
        // The picker opens here only if the helper returns true. Otherwise the grant branch in
        // onRequestPermissionsResult opens it.
        pathRestorePending = false;
        if (PermissionUtils.requestStoragePermission(this)) {
            openFilePicker();
        }
    }

    @OnClick(R.id.iv_restore)
    public void restoreFromFilePath() {
        // Set so a permission grant in onRequestPermissionsResult reruns this method instead of
        // opening the picker. The restore reads FileUtils.getBackupFilePath(), the same path shown
        // in mTvPathBk.
        pathRestorePending = true;
        if (PermissionUtils.requestStoragePermission(this)) {
            FileService.getInstance(this)
                    .restoreDatabaseFrom(FileUtils.getBackupFilePath(),
                            (ResultCallback<Boolean>)
                                    (result, exception) ->
                                            onFilePathRestoreDone(result, exception)
                    );
        }
    }

    private void handleSignInResult(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(account -> onSignedIn(account))
                .addOnFailureListener(exception -> {
                    Log.e("RestoreActivity", "Unable to sign in.", exception);
                    onGoogleFailure(exception);
                });
    }

    private void onSignedIn(GoogleSignInAccount account) {
        driveRepository = new DriveServiceHelper(
                DriveServiceHelper.createDriveService(
                        getApplicationContext(),
                        account,
                        "Tinote"
                )
        );
        listDriveFiles();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.restore_data);
    }

    @Override
    protected int getMenuRes() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_restore;
    }

    private void onNativeAdLoaded(UnifiedNativeAd ad) {
        // An ad that arrives after the activity is destroyed is released at once instead of being
        // attached to dead views.
        if (isDestroyed()) {
            ad.destroy();
            return;
        }
        nativeAd = ad;
        mNativeAds.setStyles(AppUtils.buildAdStyle(this));
        mNativeAds.setNativeAd(nativeAd);
        // The container becomes visible only once an ad is set.
        mAdContainerView.setVisibility(View.VISIBLE);
        recordNativeAdShown();
    }

    public void openFilePicker() {
        // Any MIME type is accepted. The returned file goes to FileService.restoreDatabase, under
        // request code 12.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent,
                12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11 and 12 match the codes used in requestGoogleSignIn and openFilePicker. A cancelled
        // sign-in ends the progress shown before it; other cancelled results are ignored.
        switch (requestCode) {
            // restore from device storage or google drive
            case 11:
                if (resultCode == RESULT_OK && data != null) {
                    handleSignInResult(data);
                } else {
                    dismissProgressDialog();
                }
                break;
            case 12:
                // Without RESULT_OK, or with null data, the request is dropped silently.
                if (resultCode == RESULT_OK) {
                    Uri fileUri = null;
                    if (data != null) {
                        fileUri = data.getData();
                        if (fileUri != null) {
                            // check file
                            FileService.getInstance(this)
                                    .restoreDatabase(fileUri,
                                            (ResultCallback<Boolean>)
                                                    (result, exception) ->
                                                            onRestoreFinished(result, exception)
                                    );
                        } else {
                            AppUtils.showStyledToast(this,
                                    getString(R.string.restore_failed));
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 7:
                // Any denied entry blocks the restore that asked. An empty grantResults array leaves
                // granted true.
                boolean granted = true;
                for (int grant : grantResults) {
                    if (grant == PackageManager.PERMISSION_DENIED) {
                        granted = false;
                        break;
                    }
                }
                // With pathRestorePending set, the grant reruns restoreFromFilePath, which asks
                // the permission helper again before restoring; otherwise the grant opens the
                // picker for restoreFromDevice.
                if (granted && pathRestorePending) {
                    restoreFromFilePath();
                } else if (granted) {
                    // permission was granted
                    openFilePicker();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init
        try {
            // Any exception in this block is caught and dropped, so the remaining steps are
            // skipped while the screen stays open.
            mTvPathBk.setText(FileUtils.getBackupFilePath());
            // ads
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT
            ) {
                // load native ad into the template view
                if (shouldShowNativeAd()) {
                    loadNativeAd();
                }
            } else {
                // In landscape the ad container is hidden and no ad is requested.
                mAdContainerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // nativeAd is set only by onNativeAdLoaded, so it stays null when no ad arrived.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    // lang nghe nut quay lai
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // lang nghe nut X
            case android.R.id.home:
                finish();
                // The exit animation slides this screen out to the right; 0 means no enter
                // animation.
                overridePendingTransition(0, R.anim.trans_right_out);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
