/*
 * Holds the result of a random match request as five strings: the match id, a room number, a
 * token, a display text and the current diamond balance. Every field is set and read through plain
 * accessors, with no parsing or checks, and stays null until its setter is called.
 */
package com.evtebex.hinow.main.bean.random;

public class RandomMatchResult{
    private String matchId;

    private String roomNumber;

    private String token;

    private String randomText;

    /**
     * Kept as text, so any caller that needs a number must parse it and handle a null or
     * non-numeric value itself.
     */
    private String currentDiamond;

    public String getCurrentDiamond() {
        return currentDiamond;
    }

    public String getMatchId() {
        return matchId;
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

    public void setRandomText(String randomText) {
        this.randomText = randomText;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Includes all five fields; an unset field appears as null inside the quotes.
     */
    @Override
    public String toString() {
        return "RandomMatchResult{"
                + "matchId='"
                + matchId
                + '\''
                + ", roomNumber='"
                + roomNumber
                + '\''
                + ", token='"
                + token
                + '\''
                + ", randomText='"
                + randomText
                + '\''
                + ", currentDiamond='"
                + currentDiamond
                + '\''
                + '}';
    }
}
