/*
 * Checks the package plugin side of the launcher list. After the standalone core opens a
 * SAMC21J18A project, the package plugin manager is initialized and must add a "Graphics Package
 * Tool" launcher. Clicking it must log a line naming the package the tool runs from, and close
 * must take the launcher away again. A log listener collects message texts, so the run is seen
 * through the log rather than through any window of the plugin.
 */
package com.microchip.mh3.plugin.packageplugin;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.mcc.harmony.HarmonyWindowManager;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.WindowManager;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The stand-in graphics package's Java package plugin, started by the package plugin manager as
 * the standalone core does after opening a configuration: its menu item appears and runs it.
 */
class PackagePluginMenuTest {
    @AfterEach
    void close() throws Exception {
        FrameworkFixture.destroy();
    }

    @Test
    void packagePluginMenuItemAppearsAndRuns(@TempDir Path project) throws Exception {
        FrameworkFixture.load(project, "SAMC21J18A");
        SwingUtilities.invokeAndWait(StandaloneCore::new);
        List<String> messages = new ArrayList<>();
        // The listener is registered before initialize, so messages written while the plugins
        // start are captured too.
        Log.addLogListener(new Log.LogListener() {
            @Override
            public void logLevelChanged(Log.Level level) {
            }

            @Override
            public void logMessageWritten(Log.Message message) {
                messages.add(message.text);
            }
        });
        SwingUtilities.invokeAndWait(() -> PackagePluginManager.singleton().initialize());
        // get throws NoSuchElementException when no launcher has this text, which fails the test
        // at this point.
        JMenuItem item = ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet().stream()
                .filter(launcher -> launcher.getText().equals("Graphics Package Tool")).findFirst().get();
        SwingUtilities.invokeAndWait(item::doClick);
        // Draining after the click lets queued work write its log line before the messages are
        // checked.
        FrameworkFixture.drain();
        // Only the start and the end of the line are fixed, since the package path in between
        // depends on where the package lies.
        assertTrue(messages.stream().anyMatch(m -> m.startsWith("Graphics Package Tool 1.0.0 runs from package ")
                && m.endsWith("gfx")), messages.toString());

        SwingUtilities.invokeAndWait(() -> PackagePluginManager.singleton().close());
        // The same JMenuItem instance must be gone from the launcher map once the manager closes.
        assertFalse(((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.containsKey(item));
    }
}
