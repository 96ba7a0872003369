/*
 * Holds the three inputs that StorageUtils.getFile reads to build a target file: a directory type
 * index, whether to use shared public storage, and the file name. Fields keep Java defaults until
 * set, so an unset type is 0 (the first entry of StorageUtils' directory list), public storage is
 * off, and the name is null.
 */
package com.sylarix.androidframe.common.file;

/**
 * 存文件的参数：目录类型、是否放公共目录、文件名（见 StorageUtils.getFile）
 */
public class FileSaveParams {

    private int type;
    private boolean publicDirectory;
    private String fileName;

    public int getType() {
        return type;
    }

    /** 目录类型，按 StorageUtils 里 Environment 目录的顺序取（如 8 = DCIM） */
    public void setType(int type) {
        this.type = type;
    }

    public boolean isPublicDirectory() {
        return publicDirectory;
    }

    public void setPublicDirectory(boolean publicDirectory) {
        this.publicDirectory = publicDirectory;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
