// Stand-in for the OEM osense SDK's EventConfig: the event types a callback subscribes to.
package com.oplus.osense.eventinfo;

import java.util.Set;

public class EventConfig {

  private final Set<Integer> eventSet;

  public EventConfig(Set<Integer> eventSet) {
    this.eventSet = eventSet;
  }

  public Set<Integer> getEventSet() {
    return eventSet;
  }

  @Override
  public String toString() {
    return "EventConfig{eventSet=" + eventSet + "}";
  }
}
