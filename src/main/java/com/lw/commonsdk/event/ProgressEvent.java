/*
 * Immutable progress event with a type, a code and an int content, all fixed at construction.
 */
package com.lw.commonsdk.event;

public class ProgressEvent {
    private int type;
    private int code;
    private int content;

    public ProgressEvent(int type, int code, int content) {
        this.type = type;
        this.code = code;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public int getContent() {
        return content;
    }
}
