/*
 * Sends plain-text log messages over the event bus as DatabaseLogEvent objects, raised through the
 * bus's raiseEvent; each event reports "Database" as both its type and its ID.
 */
package com.microchip.h3.database;

import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventBus;

public class DatabaseEventLogger {
    private final EventBus bus;
    
    public DatabaseEventLogger(
            final EventBus  bus
    ){
        this.bus = bus;
    }
    
    /**
     * Uses the bus's raiseEvent, unlike the database's message writers, which use raiseEventLater.
     */
    public void log(final String msg){
        bus.raiseEvent(new DatabaseLogEvent(msg));
    }
    
    public static class DatabaseLogEvent extends Event {
        private final String message;

        public DatabaseLogEvent(final String message){
           this.message = message;
        }
        
        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String getType() {
            return "Database";
        }

        @Override
        public String getID() {
            return "Database";
        }
    }
}
