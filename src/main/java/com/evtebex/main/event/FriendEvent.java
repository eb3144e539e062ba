/*
 * Pairs an action code, one of the constants 1 to 8, with an optional uid and alias. The three
 * constructors leave unset fields null. For example, new FriendEvent(REFRESH) has action 2 and a
 * null uid and alias.
 */
package com.evtebex.main.event;

public class FriendEvent {

  public static final int DELETE = 1;
  public static final int REFRESH = 2;
  public static final int UPDATE_ALIAS = 3;
  public static final int BLOCK = 4;
  public static final int FREE_CHAT = 5;
  public static final int CANCEL_FREE_CHAT = 6;
  public static final int MUTED = 7;
  public static final int CANCEL_MUTED = 8;


  /**
   * Any int is accepted; nothing checks it against the constants above.
   */
  private int action;
  private String uid;
  private String alias;

  public FriendEvent(int action) {
    this.action = action;
  }

  public FriendEvent(int action, String uid) {
    this.action = action;
    this.uid = uid;
  }

  public FriendEvent(int action, String uid, String alias) {
    this.action = action;
    this.uid = uid;
    this.alias = alias;
  }

  public int getAction() {
    return action;
  }

  public String getAlias() {
    return alias;
  }

  public String getUid() {
    return uid;
  }

  public void setAction(int action) {
    this.action = action;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  /**
   * The alias is not included in this string.
   */
  @Override
  public String toString() {
    return "FriendEvent{" +
        "action=" + action +
        ", uid='" + uid + '\'' +
        '}';
  }
}
