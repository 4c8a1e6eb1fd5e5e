package com.microchip.mh3.plugin.ptc.tools;

import java.util.EnumMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Observer bus of the touch configurator: one Observable per event id. Observers registered for an
 * id get update(observable, data); EventManager.getEventId(observable) tells them which id it was.
 */
public class EventManager {

    public enum Id {
        TOUCH_CHAN_ENABLE_CNT, BOOST_ENABLED, CLEAR_SENSOR_SELECTION, DS_CSD_MINIMUM, EVENT_SYSTEM_ENABLED,
        POST_SENSOR_CREATE, POST_SENSOR_DELETED, PRE_SENSOR_DELETED, PTC_CLOCK_FREQ, SENSOR_AUTO_TUNE
    }

    private static class IdObservable extends Observable {

        final Id id;

        IdObservable(Id id) {
            this.id = id;
        }

        void send(Object data) {
            // notifyObservers does nothing unless the changed flag is set, and it clears the flag
            // again, so every send has to set it first.
            setChanged();
            notifyObservers(data);
        }
    }

    private static final EventManager instance = new EventManager();
    private final Map<Id, IdObservable> events = new EnumMap<>(Id.class);

    public static EventManager instance() {
        return instance;
    }

    public void registerEvent(Id id, Observer observer) {
        // The observable is only created on the first registration for an id, so ids nobody
        // registered for have no entry.
        events.computeIfAbsent(id, IdObservable::new).addObserver(observer);
    }

    /**
     * One argument is handed on as it is, several as an Object[], none (or null) as null.
     */
    public void sendEvent(Id id, Object... args) {
        IdObservable event = events.get(id);
        // With no registration for the id the event is dropped.
        if (event != null) {
            event.send(args == null || args.length == 0 ? null : args.length == 1 ? args[0] : args);
        }
    }

    public void clearEvents() {
        // Observers are detached before the map is emptied, so an observable still held elsewhere
        // stops reaching them.
        events.values().forEach(Observable::deleteObservers);
        events.clear();
    }

    public static Id getEventId(Observable observable) {
        return observable instanceof IdObservable ? ((IdObservable) observable).id : null;
    }
}
