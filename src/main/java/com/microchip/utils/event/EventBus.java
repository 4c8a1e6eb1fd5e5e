/*
 * Queues events and delivers them to registered handlers in one of three ways: at once through
 * raiseEvent, later on the Swing event thread through raiseEventLater, or after a one-shot Swing
 * Timer through raiseDelayedEvent. An event is dropped before queuing if its exact class or its
 * type string is masked, or if no handler is registered. broadcastEvents drains the queue in FIFO
 * order against a copy of the handler list and applies each handler's class filters. A handler
 * whose handleEvent throws is logged and removed. The runnable field marks a pending deferred
 * drain, so many raiseEventLater calls schedule only one invokeLater.
 */
package com.microchip.utils.event;

import com.microchip.h3.database.DatabaseEvents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * EventBus which can take either an Event, or interested EventHandlers.
 */
public class EventBus {

  /**
   * log may be null; every use of logIntf checks for null first.
   */
  public EventBus(LogInterface log){
    this.logIntf = log;
    handlers = new ArrayList<>();
    eventQueue = new ArrayList<>();
    classMasks = new HashSet<>();
    typeMasks = new HashSet<>();
    runnable = null;
  }

  /**
   * Once eventQueue is null, both raise methods and broadcastEvents return without doing anything.
   */
  public void destroy(){
    handlers = null;
    eventQueue = null;
    this.runnable = null;
  }

  /**
   * Add an EventHandler, which will receive a callback when events
   * are raised.
   */
  public void addHandler(EventHandler l) {
    // Registration uses equals, so a handler added twice still gets each event once.
    if (l == null || handlers.contains(l)) {
      return;
    }
    handlers.add(l);
  }

  /**
   * Remove an EventHandler, which will receive no further callbacks.
   */
  public void removeHandler(EventHandler l) {
    handlers.remove(l);
  }

  /**
   * Raise an Event and send it immediately to all registered EventHandlers.
   */
  public void raiseEvent(Event evt){
    // With no handlers registered the event is discarded, not kept for handlers added later.
    if (eventQueue == null || handlers.isEmpty()){
      return;
    }

    if(this.isMasked(evt)) {
      return;
    }
    // Event.equals compares getID, which by default is the simple class name. Queue [A1, B] plus a
    // unique A2 becomes [B, A2].
    if(evt.isUnique() && eventQueue.contains(evt))
        eventQueue.remove(evt);
    eventQueue.add(evt);
    // This drains every queued event, including ones from raiseEventLater, and clears runnable so
    // the pending EventRunnable does nothing.
    broadcastEvents();
  }

  public void raiseEventLater(Event evt){
    if (eventQueue == null || handlers.isEmpty()){
      return;
    }

    if(this.isMasked(evt)) {
      return;
    }
    if(evt.isUnique() && eventQueue.contains(evt))
        eventQueue.remove(evt);
    eventQueue.add(evt);
    // A drain is already scheduled and it will pick up this event too.
    if (runnable != null){
      return;
    }
    runnable = new EventRunnable();
    SwingUtilities.invokeLater(runnable);
  }

  /**
   * Masks and the no-handler check are applied when the timer fires, not now. The callback runs
   * after the event is queued but before any handler sees it.
   */
  public void raiseDelayedEvent(Event evt, int delay, DelayedEventCallback callback){
    DelayedEvent delayEvt = new DelayedEvent(evt, delay, callback);
    delayEvt.run();
  }

  public void broadcastEvents(){
    // Cleared first so that an EventRunnable already scheduled finds null and skips its drain.
    this.runnable = null;

    if (eventQueue == null){
      return;
    }

    if (eventQueue.isEmpty()){
      return;
    }

    // Handlers added during this drain get nothing until a later broadcastEvents call.
    List<EventHandler> list = new ArrayList<>(handlers);
    while(!eventQueue.isEmpty()){
      Event evt=null;
      try{
        evt = eventQueue.remove(0);
      } catch(ArrayIndexOutOfBoundsException ex){
        break;
      }
      if (evt == null){
        continue;
      }

      Iterator<EventHandler> itr = list.iterator();
      try {
          // LogDebugEvent is never logged here. Any logger exception is swallowed so delivery goes
          // on.
          if (logIntf != null && !(evt instanceof DatabaseEvents.LogDebugEvent)) {
              logIntf.handleMessage(String.format("Broadcasting event: %s - %s", evt.getID(), evt.getMessage()));
          }
      } catch (Exception ex){
      }

      while(itr.hasNext()){
        EventHandler hndlr = itr.next();
        // A failing handler is dropped from the copy and from the registered list, so it misses
        // the rest of this drain and all later events.
        if(!this.broadcastToHandler(hndlr, evt)) {
            itr.remove();
            handlers.remove(hndlr);
        }
      }
    }
  }

  /**
   * Broadcast the given Event to an EventHandler.
   */
  private boolean broadcastToHandler(EventHandler h, Event evt){
    // Null or empty filters accept every event. Otherwise handleEvent runs once for each matching
    // filter, so a filter for a class and another for its superclass deliver the same event twice.
    Class<?>[] filters = h.getEventFilters();
    if(filters == null || filters.length == 0){
      return handleEvent(h, evt);
    } else {
      for(Class<?> clazz : filters)
        if(clazz.isInstance(evt)){
          if (!handleEvent(h, evt)) {
              return false;
          }
        }
    }
    return true;
  }

  /**
   * Send the event to the given EventHandler.
   */
  private boolean handleEvent(EventHandler l, Event evt){
    // Any Exception, not only a checked one, counts as failure and leads to removal.
    try{
      l.handleEvent(evt);
    } catch (Exception ex){
      // the log interface may be null
      if (logIntf != null) {
        logIntf.handleException(String.format("Exception thrown while attempting to handle an event: %s:%s", l.getHandlerName(), evt.getID()), ex);
      }
      return false;
    }
    return true;
  }

  public boolean isMasked(Event evt) {
      if(evt == null) {
          return false;
      }
      // A class mask matches the exact runtime class only, not its subclasses.
      return classMasks.contains(evt.getClass()) || typeMasks.contains(evt.getType());
  }

  public void addEventMask(Class<?> clazz) {
      if(classMasks.contains(clazz)) {
          return;
      }
      // Masks are checked only when an event is raised, so already-queued events are delivered now
      // instead.
      broadcastEvents(); // Clear out the queue before adding the mask.
      classMasks.add(clazz);
  }

  /**
   * Events dropped while the mask was active stay lost.
   */
  public void removeEventMask(Class<?> clazz) {
      classMasks.remove(clazz);
  }

  public void addTypeMask(String type) {
      if(typeMasks.contains(type)) {
          return;
      }
      broadcastEvents();
      typeMasks.add(type);
  }

  public void removeTypeMask(String type) {
      typeMasks.remove(type);
  }

  private class DelayedEvent implements ActionListener {

    Timer timer;
    Event evt;
    DelayedEventCallback cb;

    public DelayedEvent(Event evt, int delay, DelayedEventCallback cb){
      timer = new Timer(delay, this);
      // Fires once, after delay milliseconds, on the Swing event thread.
      timer.setRepeats(false);
      this.evt = evt;
      this.cb = cb;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      raiseEventLater(evt);
      if (cb != null){
        cb.onDelayedEventHandled(evt);
      }
    }

    public void run(){
      timer.start();
    }
  }

  public interface DelayedEventCallback {
    public void onDelayedEventHandled(Event evt);
  }

  public interface LogInterface {
      void handleMessage(String message);
      void handleException(String message, Exception ex);
  }

  private List<EventHandler> handlers;
  private Set<Class<?>> classMasks;
  private Set<String> typeMasks;
  private List<Event> eventQueue;
  private LogInterface logIntf;

  private class EventRunnable implements Runnable {
    @Override
    public void run(){
      // broadcastEvents() could broadcast events while waiting to run...so lets check to see if we should broadcast before calling
      if (runnable == null){
        return;
      }
      broadcastEvents();
    }
  }

  /**
   * Non-null only between scheduling a deferred drain and the start of the next broadcastEvents.
   */
  private EventRunnable runnable;
}
