/*
 * An empty, final marker object whose type alone carries the meaning.
 */
package com.evtebex.main.event;

public final class RefreshDiamondEvent {

  public RefreshDiamondEvent() {
  }
}
