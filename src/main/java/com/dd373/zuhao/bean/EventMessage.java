package com.dd373.zuhao.bean;

/**
 * EventBus message for MainActivity. Type 1 carries a game id and opens the hall tab on that game;
 * type 100 tells the Mine tab that the user has been logged out.
 */
public class EventMessage {

    private int type;
    private String message;

    public EventMessage(int type, String message) {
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
