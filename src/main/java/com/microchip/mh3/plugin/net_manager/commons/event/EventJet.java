package com.microchip.mh3.plugin.net_manager.commons.event;

import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javafx.application.Platform;

/**
 * Hands the core's events to typed listeners on the JavaFX thread, since the listeners change
 * observable lists and nodes that the views show.
 */
public class EventJet implements EventHandler {

    private static EventJet instance;

    public static synchronized EventJet singleton() {
        if (instance == null) {
            instance = new EventJet();
            Events.addHandler(instance);
        }
        return instance;
    }

    private static class Listener<E> {
        final Class<E> type;
        final Consumer<E> consumer;

        Listener(Class<E> type, Consumer<E> consumer) {
            this.type = type;
            this.consumer = consumer;
        }

        void offer(Event evt) {
            if (type.isInstance(evt)) {
                consumer.accept(type.cast(evt));
            }
        }
    }

    private final List<Listener<?>> listeners = new CopyOnWriteArrayList<>();

    private EventJet() {
    }

    public <E> void addEventListener(Class<E> type, Consumer<E> consumer) {
        listeners.add(new Listener<>(type, consumer));
    }

    @Override
    public String getHandlerName() {
        return getClass().getSimpleName();
    }

    @Override
    public Class<?>[] getEventFilters() {
        return null;
    }

    @Override
    public void handleEvent(Event evt) {
        if (listeners.stream().noneMatch(listener -> listener.type.isInstance(evt))) {
            return;
        }
        // A failing listener is logged and the others still run; nothing is thrown back to the bus.
        Platform.runLater(() -> listeners.forEach(listener -> {
            try {
                listener.offer(evt);
            } catch (Exception ex) {
                Log.printException(ex);
            }
        }));
    }
}
