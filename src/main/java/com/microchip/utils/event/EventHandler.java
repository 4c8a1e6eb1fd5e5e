package com.microchip.utils.event;

/**
 * An EventHandler, which can register with the {@link EventBus} to receive Events.
 */
public interface EventHandler {
  String getHandlerName();
  /**
   * Return null or an empty array to receive every event.
   */
  Class<?>[] getEventFilters();
  /**
   * Throwing here removes this handler from the bus for good.
   */
  void handleEvent(Event evt) throws Exception;
}
