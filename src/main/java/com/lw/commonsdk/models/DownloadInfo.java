/*
 * A mutable holder for a download's file, sizes, speed, progress and error, each set on its own.
 * Nothing checks that the values agree, so progress is whatever the writer computed.
 */
package com.lw.commonsdk.models;

import java.io.File;

/** State of a running download (size in bytes, speed in bytes per second, progress 0-100). */
public class DownloadInfo {
    private File mFile;
    private long mFileSize;
    private long mCurrentSize;
    private long mSpeed;
    private int mProgress;
    /**
     * The failure is kept as the Throwable itself rather than as text.
     */
    private Throwable mErrorMsg;

    public File getFile() {
        return mFile;
    }

    public void setFile(File file) {
        mFile = file;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public void setCurrentSize(long currentSize) {
        mCurrentSize = currentSize;
    }

    public long getSpeed() {
        return mSpeed;
    }

    public void setSpeed(long speed) {
        mSpeed = speed;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public void setErrorMsg(Throwable errorMsg) {
        mErrorMsg = errorMsg;
    }
}
