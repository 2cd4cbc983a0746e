package com.lw.commonsdk.entities;

/** Answer of an upload: data tells which data type the server stored. */
public class BaseListResponseEntity<T> extends BaseResponseEntity<BaseListResponseEntity.PageDataEntity> {

    public static class PageDataEntity {
        private int dataType;

        public int getDataType() {
            return dataType;
        }
    }
}
