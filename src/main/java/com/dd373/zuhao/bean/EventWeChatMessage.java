package com.dd373.zuhao.bean;

/**
 * EventBus message from WXEntryActivity. Type 1 carries the WeChat login code.
 */
public class EventWeChatMessage {

    private int type;
    private String message;

    public EventWeChatMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
