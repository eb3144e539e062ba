package com.evtebex.base.ui.impl;

/**
 * Event bus registration of a base screen. Screens that return true from requireEventBus are
 * registered when created and unregistered on release.
 */
public interface IEventBus {

    boolean requireEventBus();

    void registerEventBus();

    void unregisterEventBus();
}
