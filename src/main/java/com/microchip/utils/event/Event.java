package com.microchip.utils.event;

import java.util.Objects;

/**
 * An Event, used for communication with the H3 EventBus.
 */
public abstract class Event {
  public Event() {
  }

  public String getID() {
    return this.getClass().getSimpleName();
  }

  public String getType() {
    return "generic";
  }

  public String getMessage() {
    return "";
  }

  // A unique event replaces an equal event already waiting in the queue, so any event that returns true
  // should override {@code equals()} and {@code hashcode()} to match equivalent events.
  public boolean isUnique() {
    return false;
  }

  /**
   * Equality is by getID(), which is the simple class name, so any two instances of the same class
   * are equal whatever their fields hold.
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Event)) {
      return false;
    }
    Event evt = (Event) o;
    return evt.getID().equals(this.getID());
  }

  @Override
  public int hashCode(){
    int hash = 5;
    // The hash is derived only from getID(), which keeps it consistent with equals().
    hash = 29 * hash + Objects.hashCode(this.getID());
    return hash;
  }

  // Mark this event as vetoed.
  public void veto(){
    // Nothing in this class clears the flag once it is set.
    veto = true;
  }
  
  public boolean isVetoed(){
    return veto;
  }
  
  private boolean veto = false;
}
