package com.evtebex.main.chat.invitation;

/**
 * A call invitation, outgoing (LocalInvitation) or incoming (RemoteInvitation), driven through
 * numbered states for one room.
 */
public abstract class BaseInvitation {

    public abstract void addInvitationState(int state);

    public abstract boolean containsState(int state);

    public abstract boolean isDestroyed();

    public abstract String getRoomNumber();
}
