/*
 * Keeps the id and name of a Google Drive file. They come from a Drive API File through fillFrom
 * or are set directly.
 */
package com.midadex.mynote.model;

import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;

public class DriveFileInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Overwrites both fields from the File, so a File fetched without those fields sets them to
     * null, because the Drive API fills only requested fields. A null file throws
     * NullPointerException at the first line.
     */
    public void fillFrom(File file) {
        name = file.getName();
        id = file.getId();

        // The extra values below are read but not kept.
        if (file.getMimeType() != null) {
            String mimeType = file.getMimeType();
        }

        if (file.getSize() != null) {
            long fileSize = file.getSize();
        }

        if (file.getCreatedTime() != null) {
            DateTime createTime = file.getCreatedTime();
        }

        if (file.getModifiedTime() != null) {
            DateTime modifiedTime = file.getModifiedTime();
        }

        if (file.getStarred() != null) {
            Boolean isStarred = file.getStarred();
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
