package com.evtebex.main.im.impl;

/**
 * A task of the IM client that can be started and stopped again.
 */
public interface ITask {

    void start();

    void stop();
}
