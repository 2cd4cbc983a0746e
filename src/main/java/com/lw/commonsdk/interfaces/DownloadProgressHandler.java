/*
 * Receives a download's progress, its failure, or the finished file.
 */
package com.lw.commonsdk.interfaces;

import java.io.File;

public interface DownloadProgressHandler {
    void onProgress(int progress, long fileSize, long speed);

    void onError(Throwable e);

    void onCompleted(File file);
}
