/*
 * Holds a match response: the match id, the room number, the token for entering that room, a chat
 * text, the current diamond balance and an nsfw score. All fields are plain strings or a float,
 * with no validation or behaviour.
 */
package com.evtebex.main.bean.match;

public class MatchResult {

  /**
   * 匹配返回结果.
   */
  private String matchId;

  /**
   * 匹配后返回的房间号码.
   */
  private String roomNumber;

  /**
   * 自己进入房间后的token.
   */
  private String token;

  /**
   * 文字对话文本.
   */
  private String randomText;

  /**
   * 当前的钻石.
   */
  private String currentDiamond;

  /**
   * Score kept as a float with no range enforced here; when unset it reads 0.
   */
  private float nsfw;

  public String getCurrentDiamond() {
    return currentDiamond;
  }

  public String getMatchId() {
    return matchId;
  }

  public float getNsfw() {
    return nsfw;
  }

  public String getRandomText() {
    return randomText;
  }

  public String getRoomNumber() {
    return roomNumber;
  }

  public String getToken() {
    return token;
  }

  public void setCurrentDiamond(String currentDiamond) {
    this.currentDiamond = currentDiamond;
  }

  public void setMatchId(String matchId) {
    this.matchId = matchId;
  }

  public void setNsfw(float nsfw) {
    this.nsfw = nsfw;
  }

  public void setRandomText(String randomText) {
    this.randomText = randomText;
  }

  public void setRoomNumber(String roomNumber) {
    this.roomNumber = roomNumber;
  }

  public void setToken(String token) {
    this.token = token;
  }

  @Override
  public String toString() {
    // Lists every field, the token included, in declaration order.
    return "MatchResult{" +
        "matchId='" + matchId + '\'' +
        ", roomNumber='" + roomNumber + '\'' +
        ", token='" + token + '\'' +
        ", randomText='" + randomText + '\'' +
        ", currentDiamond='" + currentDiamond + '\'' +
        ", nsfw=" + nsfw +
        '}';
  }
}
