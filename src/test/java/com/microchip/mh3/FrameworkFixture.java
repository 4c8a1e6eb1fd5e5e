package com.microchip.mh3;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.core.python.PythonCore;
import com.microchip.mh3.core.standalone.StandaloneProjectInterface;
import com.microchip.mh3.data.DataModel;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.PluginManager;
import com.microchip.mh3.project.Project;
import com.microchip.mh3.state.State;
import com.microchip.mh3.ui.componentgraph.GraphDesignerUI;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

/**
 * Loads the configuration database of the stand-in framework (stubs/framework; tests run in its
 * mhc folder) for a device the way the cores do: a configuration "default" is created in
 * {@code <project>/firmware/src/config/default}, opened by the script core's loadConfiguration
 * (Database.initialize -> parseFramework -> Harmony3Library.loadFramework, which loads the core
 * component). Then {@code Database.get()} holds it until {@link #destroy()}.
 */
public final class FrameworkFixture
{
    /** The framework root, with the trailing separator the cores expect. */
    public static final String FRAMEWORK = Paths.get("..").toAbsolutePath().normalize() + "/";

    /**
     * Static helpers only.
     */
    private FrameworkFixture()
    {
    }

    /** Returns the configuration folder. */
    public static Path load(Path project, String device) throws Exception
    {
        // Closes a previous database first, so tests can load again for a reload.
        destroy();
        Events.initialize();
        Log.initialize();
        Project.initialize(new StandaloneProjectInterface());
        State.initialize();
        DataModel.initialize();
        Configuration.initialize();
        PluginManager.initialize();
        Environment.setFrameworkPath(FRAMEWORK);
        Path config = project.resolve("firmware/src/config/default");
        // The project folder's name becomes the configuration's project name.
        Configuration.create(project.getFileName().toString(), config.toString(), "default", device, FRAMEWORK, false, false);
        // On the Swing thread, as the window loads it: the event bus's queue is not shared across
        // threads, and the script's symbol events would otherwise be delivered during the load.
        boolean[] loaded = new boolean[1];
        // A one-element array carries the result out of the lambda, which cannot assign a local.
        SwingUtilities.invokeAndWait(() -> loaded[0] = new PythonCore().loadConfiguration(config.resolve("default.mhc").toString()));
        // Fails here rather than later on a null Database.get().
        if (!loaded[0])
            throw new IllegalStateException("configuration database not loaded for " + device);
        drain();
        return config;
    }

    /**
     * Saves the database state into the configuration's .mhc folder as the window does; its graph
     * designer provides the graph settings saved beside the components, once its first rebuild on
     * the Swing thread has run.
     */
    public static void saveState() throws Exception
    {
        drain();
        // The designer is created on the Swing thread and kept by nothing here. The drain after it
        // lets its first rebuild run before the save.
        SwingUtilities.invokeAndWait(() -> new GraphDesignerUI(Database.get()));
        drain();
        Database.get().saveState(Environment.projectStatePath());
    }

    /** Lets the symbol events the database hands to the Swing thread be delivered. */
    public static void drain() throws Exception
    {
        // Each round trip waits for everything queued before it. Three of them also deliver events
        // queued while handling earlier events.
        for (int i = 0; i < 3; i++)
            SwingUtilities.invokeAndWait(() -> { });
    }

    public static void destroy() throws Exception
    {
        drain();
        // Closes only a loaded database, since load also calls this before anything is open.
        if (Database.get() != null)
            new PythonCore().close();
        PluginManager.unloadPlugins();
    }
}
