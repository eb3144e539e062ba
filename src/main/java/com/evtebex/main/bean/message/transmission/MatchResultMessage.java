/*
 * Holds three strings that describe a match result: a match id, the matched user's id and a room
 * number. Each field has a plain getter and setter, and nothing is checked or derived.
 */
package com.evtebex.main.bean.message.transmission;

public class MatchResultMessage {
    private String matchId;
    private String matchUserId;
    private String roomNumber;

    public String getMatchId() {
        return matchId;
    }

    public String getMatchUserId() {
        return matchUserId;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchUserId(String matchUserId) {
        this.matchUserId = matchUserId;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so an unset field prints as
        // 'null' inside its quotes.
        return "MatchResultMessage{" +
                "matchId='" + matchId + '\'' +
                ", matchUserId='" + matchUserId + '\'' +
                ", roomNumber='" + roomNumber + '\'' +
                '}';
    }
}
