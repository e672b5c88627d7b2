package com.dd373.zuhao.bean;

/**
 * EventBus message of the app update. Type 101 is posted once the update download has ended and
 * lets StartActivity go on with the start.
 */
public class EventUpdataMessage {

    private int type;

    public EventUpdataMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
