/*
 * Routes messages to the Harmony3Library log by level and, for user-level messages, to registered
 * LogListener objects as well. Every write overload ends in write(String, Severity, String,
 * Level), which may hop to the JavaFX thread before writeLog does the dispatch. initialize
 * subscribes a handler on the shared event bus that turns database log events into writes, so it
 * depends on Events being initialized first. Messages are formatted by Message.toString, with the
 * subsystem and severity as optional prefixes.
 */
package com.microchip.mh3.log;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mcc.harmony.Harmony3Library;
import com.microchip.mh3.event.Events;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

/**
 * Log
 * 
 * This is a very simple logging system.  It forwards messages to the
 * Harmony3Library log according to their level.
 */
public class Log {
    
    private static boolean _initialized = false;
    private static boolean testLogEnable = true; 
    private static List<Message> _bufferedMessages = new ArrayList<>();
    static BufferedOutputStream bio = null;
    public static String logFilePath = null;
    
    /**
     * Registers the handler for database log events.
     */
    public static void initialize() 
    {
        if ( _initialized )
            return;
        
        logHandler = new LogEventHandler();
        Events.addHandler(logHandler);
        _initialized = true;
    }
    
    public static void destroy()
    {
        if ( !_initialized )
            return;
        
        Events.removeHandler(logHandler);
        _initialized = false;
    }
    
    public static class Message
    {
        public String system;
        public Severity severity;
        public String text;
        public Level level;
        
        public Message(String system, Severity severity, String text, Level level)
        {
            this.system = system;
            this.severity = severity;
            this.text = text;
            this.level = level;
        }

        @Override
        public String toString() 
        {
            // Each part is added only when present: system "Help", severity Info and text "ready"
            // give "<Help>[Info]: ready", while an empty system and Severity.None give just
            // "ready".
            String str = "";
            if ( !system.isEmpty() )
                str = str + "<" + system + ">";
            if (severity != Severity.None)
                str = str + "[" + severity.toString() + "]";
            if ( !str.isEmpty() )
                str = str + ": ";
            str = str + text;
            
            return str;
        }
    }

     
    /**
     * Deprecated form that writes with no subsystem and no severity, at user level.
     */
    @Deprecated
    public static void write(String str)
    {
        write( str, Level.USER );
    }

    @Deprecated
    public static void write(String str, Level lvl)
    {
        write("", Severity.None, str, lvl);
    }

    public static enum Subsystem {
        None, HConfig, Init, History, Configuration, MHC, Generate, Help, FreeMarker, Plugin, Event, Other
    }
    
    public static enum Severity {
        None, Info, Error, Warning
    }

    /**
     * writeLog handles only USER, DEBUG and ALL; a message at NONE is dropped.
     */
    public static enum Level {
        NONE, USER, DEBUG, ALL
    }
    
    /**
     * Defaults the level to USER, so the message also reaches the log listeners.
     */
    public static void write(Subsystem sys, Severity severity, String str)
    {
            write( sys, severity, str, Level.USER);
    }

    public static void write(String sys, Severity severity, String str)
    {
            write( sys, severity, str, Level.USER);
    }

    /**
     * The enum constant's name becomes the subsystem text; for example, Subsystem.Help gives
     * "<Help>".
     */
    public static void write(Subsystem sys, Severity severity, String str, Level lvl)
    {
            write( sys.name(), severity, str, lvl);
    }

    /**
     * When called on the Swing event thread, the write is deferred to the JavaFX thread, so
     * messages can appear out of order with writes made on other threads. Without a running
     * JavaFX toolkit (no window started it) the message is written at once.
     */
    public static void write(String sys, Severity severity, String str, Level lvl)
    {
        if(SwingUtilities.isEventDispatchThread()){
          try{
            Platform.runLater(()->{
              writeLog(sys, severity, str, lvl);
            });
          }catch(IllegalStateException toolkitNotStarted){
            writeLog(sys, severity, str, lvl);
          }
        }else{
            writeLog(sys, severity, str, lvl);
        }
    }
    
    private  static void writeLog(String sys, Severity severity, String str, Level lvl){
        // Exactly one branch runs per level: USER goes to the listeners and the info log, DEBUG to
        // the debug log, and ALL to the all log.
        if ( lvl == Level.USER ){
               // The user's messages also reach the log listeners, such as the console window.
               _notifyLogListeners(new Message( sys, severity, str, lvl ));
               // A new Message is built for the library log; listeners got their own instance, so
               // changes a listener makes to its copy do not show here.
               Harmony3Library.harmonyInfoLog(Harmony3Library.class,new Message( sys, severity, str, lvl ).toString());
        }else if(lvl == Level.DEBUG){
              Harmony3Library.harmonyDebugLog(Harmony3Library.class,new Message( sys, severity, str, lvl ).toString());
        }else if(lvl == Level.ALL){
              Harmony3Library.harmonyAllLog(Harmony3Library.class,new Message( sys, severity, str, lvl ).toString());
        }
    }
    
    
    /**
     * Always ALL, whatever setLevel was given; setLevel stores nothing.
     */
    public static Level getLevel()
    {
        return Level.ALL;
    }

    public static void setLevel(Level lvl)
    {
    }

    public static void writeBufferedMessages()
    {

        // The buffered message list starts empty.
        for ( Message msg : _bufferedMessages )
            _notifyLogListeners(msg);
        _bufferedMessages.clear();
        
    }

    /**
     * Written at DEBUG level, so the exception reaches the debug log but not the log listeners.
     */
    public static void printException(Exception ex)
    {
        write("Log", Severity.Error, "Exception cause: " + ex.toString(), Level.DEBUG );
    }
    
    public static void printThrowable(Throwable t)
    {
        // Each line is written only when there is something to show: a null or empty message and a
        // null cause are skipped.
        if ( t.getMessage() != null && !t.getMessage().isEmpty() )
        write("Log", Severity.Error, "Exception message: " + t.getMessage(), Level.DEBUG );
        
        if ( t.getCause() != null )
        write("Log", Severity.Error, "Exception cause: " + t.getCause(), Level.DEBUG );
    }
    
    public interface LogListener
    {
        public void logLevelChanged( Level level );
        public void logMessageWritten( Message message );
    }
    /**
     * A copy-on-write set: adding the same listener twice keeps one entry, and a listener may add
     * or remove listeners during notification without breaking the loop, which walks a snapshot.
     */
    private static Set<LogListener> _logListeners = new CopyOnWriteArraySet<>();

    public static void addLogListener( LogListener l )
    {
        if ( _logListeners == null )
            return; 
        
        _logListeners.add(l);
    }

    public static void removeLogListener( LogListener l )
    {
        if ( _logListeners == null )
            return;
        
        _logListeners.remove(l);
    }

    private static void _notifyLogListeners( Message msg )
    {
        if ( _logListeners == null )
            return;

        // Listeners run on the thread that runs writeLog, which is the JavaFX thread when write
        // was called from the Swing event thread.
        for ( LogListener l : _logListeners )
            l.logMessageWritten(msg);
    }

    private static LogEventHandler logHandler;
    private static class LogEventHandler implements EventHandler
    {

        @Override
        public String getHandlerName() 
        {
            return this.getClass().getSimpleName();
        }

        /**
         * Only these four database log events are delivered, and handleEvent tests for each in
         * turn.
         */
        private final static Class[] FILTER = {DatabaseEvents.LogInfoEvent.class, 
            DatabaseEvents.LogDebugEvent.class,
            DatabaseEvents.LogWarningEvent.class,
            DatabaseEvents.LogErrorEvent.class };
        @Override
        public Class<?>[] getEventFilters() 
        {
            return FILTER;
        }

        @Override
        public void handleEvent(Event evt) throws Exception 
        {
            // Info, warning and error events are written at USER level, so they also reach the
            // listeners; each kind gets its own subsystem label.
            if ( evt instanceof DatabaseEvents.LogInfoEvent )
                Log.write( "Configuration Database-info", Severity.Info, ((DatabaseEvents.LogInfoEvent)evt).msg, Level.USER );
            else if ( evt instanceof DatabaseEvents.LogDebugEvent )
            {
                // The event's all flag picks the library's all log over its debug log.
                if(((DatabaseEvents.LogDebugEvent)evt).all== true)
                     Log.write( "Configuration Database-all", Severity.Info, ((DatabaseEvents.LogDebugEvent)evt).msg, Level.ALL);
                else
                     Log.write( "Configuration Database -debug", Severity.Info, ((DatabaseEvents.LogDebugEvent)evt).msg, Level.DEBUG );
            }
            else if ( evt instanceof DatabaseEvents.LogWarningEvent )
                Log.write( "Configuration Database-warning", Severity.Info, ((DatabaseEvents.LogWarningEvent)evt).msg, Level.USER );
            else if ( evt instanceof DatabaseEvents.LogErrorEvent )
            {
                DatabaseEvents.LogErrorEvent errEvt = (DatabaseEvents.LogErrorEvent)evt;
                Log.write( "Configuration Database-error", Severity.Error, errEvt.msg, Level.USER );
                // An attached exception is logged after the message, at debug level.
                if ( errEvt.ex != null )
                    printException(errEvt.ex);
            }
                
        }
        
    }

}
