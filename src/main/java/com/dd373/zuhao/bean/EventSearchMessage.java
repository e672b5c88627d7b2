package com.dd373.zuhao.bean;

import com.dd373.zuhao.hall.bean.HallSelectBean;

/**
 * EventBus message of the route search: type is the route level, message the route picked there.
 */
public class EventSearchMessage {

    private int type;
    private HallSelectBean message;

    public EventSearchMessage(int type, HallSelectBean message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public HallSelectBean getMessage() {
        return message;
    }
}
