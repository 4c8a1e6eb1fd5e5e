package com.microchip.mh3;

import com.microchip.utils.event.Event;

import java.util.Map;

/**
 * The running configurator core. Each flavour (standalone, headless, IDE) extends it; the
 * instance created last is the one {@link #getInstance()} returns.
 */
public abstract class Core
{
    public enum Type
    {
        Standalone,
        Headless,
        IDE
    }

    /**
     * Raised when the whole configuration is being saved.
     */
    public static class GlobalSaveEvent extends Event
    {
        public GlobalSaveEvent()
        {
        }
    }

    protected static Core _instance;

    protected boolean _shuttingDown = false;
    /**
     * Both flags start false; only subclasses change them.
     */
    protected boolean _restarting = false;

    public Core()
    {
        // Every constructor call overwrites the shared instance, so the core built last is the one
        // getInstance returns everywhere.
        _instance = this;
    }

    public static Core getInstance()
    {
        // Null until some subclass has been constructed.
        return _instance;
    }

    public abstract Type getType();

    public abstract int startup(Map<String, Object> args) throws Exception;

    public abstract void restart();

    public abstract boolean isShuttingDown();

    public abstract void requestShutdown(boolean force);

    /**
     * Subclasses decide what save and force mean; this class gives no default.
     */
    public abstract void shutdown(boolean save, boolean force);

    public abstract void save();

    public abstract void saveAs();

    public abstract void promptForLoad() throws Exception;

    public abstract void load(String path) throws Exception;

    /**
     * Opens the configuration at path, closing any open one. A core that opens no configuration
     * of its own leaves these three as they are.
     */
    public void open(String path) throws Exception
    {
    }

    public void close()
    {
    }

    /**
     * Builds the configuration database for the open configuration.
     */
    public void parseDatabase() throws Exception
    {
    }
}
