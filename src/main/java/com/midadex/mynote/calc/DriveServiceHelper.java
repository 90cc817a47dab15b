/*
 * Wraps Drive v3 REST calls for finding, creating, listing and deleting folders and for uploading
 * and downloading files, each returned as a Play services Task. createDriveService builds the
 * Drive client from a signed-in account, and a helper instance is then constructed around that
 * client. Every method queues its blocking network work on one shared single-thread executor, so
 * requests made through one instance run one at a time in submission order. Metadata comes back as
 * DriveFileInfo values, and names placed in query strings pass through escapeQueryValue first.
 */
package com.midadex.mynote.calc;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.midadex.mynote.model.DriveFileInfo;
import com.midadex.mynote.util.DateUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Each instance owns its own executor thread, so calls made through separate instances are not
 * ordered against each other.
 */
public class DriveServiceHelper {
    /**
     * A Drive service object.
     */
    private final Drive drive;
    /**
     * With a single worker thread, a slow request delays every later task from this instance.
     * Tasks.call completes the returned Task with the callable's result or fails it with the
     * thrown exception.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Constructor.
     *
     * @param drive Existing Drive service object.
     */
    public DriveServiceHelper(final Drive drive) {
        this.drive = drive;
    }

    /**
     * folderMimeType marks Drive folders, both in the search filters and in the folder metadata
     * created below.
     */
    public static String folderMimeType = "application/vnd.google-apps.folder";
    public static String sqliteMimeType = "application/x-sqlite3";
    /**
     * Builds an authorized Drive client for the given account. The credential requests only the
     * DRIVE_FILE scope, which limits access to files this app created or opened, so lookups and
     * listings see only those files.
     */
    public static Drive createDriveService(Context context, GoogleSignInAccount googleSignInAccount, String appName) {
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(googleSignInAccount.getAccount());
        // The root URL can be overridden through the mynote.drive_url system property, otherwise
        // the standard Google APIs endpoint is used.
        return new Drive.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), credential).setApplicationName(appName)
                .setRootUrl(System.getProperty("mynote.drive_url", "https://www.googleapis.com/")).build();
    }

    // Escapes a value for use inside a single-quoted Drive query string.
    private static String escapeQueryValue(String value) {
        // Null passes through, and string concatenation then puts the literal text null into the
        // query.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, because reversing the order would
        // double the backslash just added in front of each quote. Example: O'Neil\x becomes
        // O\'Neil\\x.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * The lookup matches a folder's exact name anywhere in the Drive outside the trash. parent is
     * used only when a new folder is created.
     */
    public Task<DriveFileInfo> findOrCreateFolder(final String name, final String parent) {
        // Any IOException from the list or create call fails the returned Task instead of reaching
        // the caller directly.
        return Tasks.call(executor, new Callable<DriveFileInfo>() {
            @Override
            public DriveFileInfo call() throws IOException {
                DriveFileInfo driveFileInfo = new DriveFileInfo();
                FileList result = drive.files().list()
                        .setQ("mimeType = '" + folderMimeType + "' and name = '" + escapeQueryValue(name) + "' and trashed = false ")
                        .setSpaces("drive")
                        .execute();
                Log.d("DriveServiceHelper", "result=" + result);
                // When several folders share the name, the first one the list call returns is used
                // and the rest are ignored.
                if (result.getFiles().size() > 0) {
                    driveFileInfo.fillFrom(result.getFiles().get(0));
                } else {
                    Log.d("DriveServiceHelper", "createFolderIfNotExist: not found");
                    List<String> parents;
                    // A null parent places the new folder under "root", Drive's alias for the top
                    // of My Drive.
                    if  (parent == null) {
                        parents = Collections.singletonList("root");
                    } else {
                        parents = Collections.singletonList(parent);
                    }
                    File folderMetadata = new File()
                            .setParents(parents)
                            .setMimeType(folderMimeType)
                            .setName(name);

                    File file = drive.files().create(folderMetadata)
                            .execute();
                    // A null create result becomes an IOException, so the Task fails instead of
                    // returning an empty DriveFileInfo.
                    if (file == null) {
                        throw new IOException("Null result when requesting file creation.");
                    }
                    driveFileInfo.fillFrom(file);
                }

                return driveFileInfo;
            }
        });
    }

    /**
     * Deletes each folder whose name matches exactly and completes with true once all deletes
     * succeed, including when nothing matched. If one delete throws, the Task fails and folders
     * deleted before it stay deleted.
     */
    public Task<Boolean> deleteFolder(final String name) {
        return Tasks.call(executor, new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                // This query has no trashed filter, so matching folders already in the trash are
                // deleted as well. files().delete removes items permanently rather than moving
                // them to the trash.
                FileList fileList = drive.files().list()
                        .setQ("mimeType = '" + folderMimeType + "' and name = '" + escapeQueryValue(name) + "' ")
                        .setSpaces("drive")
                        .execute();
                for (int i = 0; i < fileList.getFiles().size(); i++){
                    drive.files().delete(fileList.getFiles().get(i).getId()).execute();
                }
                return true;
            }
        });
    }

    /**
     * FileOutputStream creates or truncates the local file before the download starts, and
     * try-with-resources closes it even if the download throws.
     */
    public Task<Void> downloadFile(final java.io.File file, final String fileId) {
        return Tasks.call(executor, new Callable<Void>() {
            @Override
            public Void call() throws IOException {
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    drive.files().get(fileId).executeMediaAndDownloadTo(fos);
                }
                return null;
            }
        });
    }

    /**
     * Lists the direct children of folderId, or of My Drive's root when it is null. Files and
     * folders alike are returned, including trashed ones, since the query does not exclude them.
     */
    public Task<List<DriveFileInfo>> listFiles(final String folderId) {
        return Tasks.call(executor, new Callable<List<DriveFileInfo>>() {
            @Override
            public List<DriveFileInfo> call() throws IOException {
                List<DriveFileInfo> result = new ArrayList<>();
                String fId = folderId;
                if (folderId == null) {
                    fId = "root";
                }
                // setFields limits the response to these properties, so no other metadata reaches
                // fillFrom.
                FileList fileList = drive.files().list()
                        .setQ("'" + escapeQueryValue(fId) + "' in parents")
                        .setFields("files(id, name,size,createdTime,modifiedTime,starred,mimeType)")
                        .setSpaces("drive")
                        .execute();
                for(int i=0;i<fileList.getFiles().size();i++){
                    DriveFileInfo driveFileInfo = new DriveFileInfo();
                    driveFileInfo.fillFrom(fileList.getFiles().get(i));
                    result.add(driveFileInfo);
                }
                return result;
            }
        });
    }

    /**
     * Returns every folder named exactly name, from any parent, that is not in the trash. The list
     * is empty when none match.
     */
    public Task<List<DriveFileInfo>> listFolders(final String name) {
        return Tasks.call(executor, new Callable<List<DriveFileInfo>>() {
            @Override
            public List<DriveFileInfo> call() throws IOException {
                List<DriveFileInfo> result = new ArrayList<>();
                FileList fileList = drive.files().list()
                        .setQ("mimeType = '" + folderMimeType + "' and name = '" + escapeQueryValue(name) + "' and trashed = false ")
                        .setSpaces("drive")
                        .execute();
                for(int i=0;i<fileList.getFiles().size();i++){
                    DriveFileInfo driveFileInfo = new DriveFileInfo();
                    driveFileInfo.fillFrom(fileList.getFiles().get(i));
                    result.add(driveFileInfo);
                }
                return result;
            }
        });
    }

    /**
     * Uploads the local file as a new Drive file under parent, or under root when parent is null.
     * mimetype serves as both the stored type and the upload content type. Each call creates a new
     * file, even if one with the same name already exists.
     */
    public Task<DriveFileInfo> uploadFile(final java.io.File file, final String mimetype, final String parent) {
        return Tasks.call(executor, new Callable<DriveFileInfo>() {
            @Override
            public DriveFileInfo call() throws IOException {
                List<String> parents;
                if  (parent == null) {
                    parents = Collections.singletonList("root");
                } else {
                    parents = Collections.singletonList(parent);
                }
                // The Drive name is the current date as ddMMyyyy, an underscore and the local
                // name, so notes.db becomes eight date digits followed by _notes.db.
                String fileName = DateUtils.formatDate(new Date(), "ddMMyyyy") + "_" + file.getName();
                File metadata = new File()
                        .setParents(parents)
                        .setMimeType(mimetype)
                        .setName(fileName);
                FileContent uploadContent = new FileContent(mimetype, file);
                File googleFile = drive.files().create(metadata, uploadContent).execute();
                DriveFileInfo driveFileInfo = new DriveFileInfo();
                // Only id and name are copied from the response, unlike the other methods, which
                // use fillFrom.
                driveFileInfo.setId(googleFile.getId());
                driveFileInfo.setName(googleFile.getName());
                return driveFileInfo;
            }
        });
    }

}
