package com.microchip.mh3.mplx_launcher;

import com.microchip.mh3.mplx_launcher.core.CoreIDE;

import java.util.HashMap;
import java.util.Map;

/**
 * The start the IDE calls: opens the core on the IDE's main project, one core at a time. The IDE
 * calls it on the Swing thread, where the core shows its modal startup dialogs.
 */
public class Launcher {

    private static Launcher instance;

    private boolean running;

    public static Launcher getInstance() {
        if (instance == null) {
            instance = new Launcher();
        }
        return instance;
    }

    /**
     * Starts the core with the framework at frameworkPath (ending in a separator) and returns its
     * startup result; while a core is open, a second launch returns 0 and starts nothing.
     */
    public int launch(String frameworkPath) throws Exception {
        if (running) {
            return 0;
        }
        // Set before startup, so a launch that arrives while the core's modal dialogs are open
        // returns 0.
        running = true;
        Map<String, Object> args = new HashMap<>();
        args.put("FrameworkPath", frameworkPath);
        int result;
        try {
            result = new CoreIDE().startup(args);
        } catch (Exception e) {
            // Cleared so that a later launch can try again.
            running = false;
            throw e;
        }
        // After a 0 result the flag stays set until the core calls shutdown().
        if (result != 0) {
            running = false;
        }
        return result;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Called by the core once it has shut down: the next launch starts a new core.
     */
    public void shutdown() {
        running = false;
    }
}
