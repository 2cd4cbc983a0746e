/*
 * Request body of an upload: wraps the records in dataList, which has a setter only.
 */
package com.lw.commonsdk.entities;

import java.util.List;

public class BaseListRequestEntity {
    private List<RequestBodyEntity> dataList;

    public void setDataList(List<RequestBodyEntity> dataList) {
        this.dataList = dataList;
    }
}
