package com.evtebex.main.bean.call;

/**
 * Holds a username, an action text and an int highlight colour. The username and the action come
 * from the constructor; the setters can replace any of them later.
 */
public class ChatNotification {
    private String username;
    private String action;
    private int highLightColor;

    public ChatNotification(String username, String action) {
        this.username = username;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public String getUsername() {
        return username;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "ChatNotification{" +
                "username='" + username + '\'' +
                ", action='" + action + '\'' +
                ", highLightColor=" + highLightColor +
                '}';
    }
}
