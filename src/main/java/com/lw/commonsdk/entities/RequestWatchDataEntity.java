package com.lw.commonsdk.entities;

/** State of the server's export of the account data: 1 processing, 2 done (dataFileUrl set). */
public class RequestWatchDataEntity {
    private int processStatus;
    private String dataFileUrl;

    public int getProcessStatus() {
        return processStatus;
    }

    public String getDataFileUrl() {
        return dataFileUrl;
    }
}
