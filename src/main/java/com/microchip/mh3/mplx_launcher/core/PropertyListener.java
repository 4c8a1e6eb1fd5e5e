package com.microchip.mh3.mplx_launcher.core;

import com.microchip.mh3.Core;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.mplx_launcher.environment.MPLXEnvironment;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.netbeans.spi.project.ProjectConfigurationProvider;

/**
 * Keeps the core in step with the IDE project: the core works on the main project's active
 * configuration, so a change of the active configuration restarts it on the new one.
 */
public class PropertyListener implements PropertyChangeListener {

    /**
     * The listener of the running core.
     */
    public static PropertyListener instance;

    /**
     * Kept so that unlisten() removes the listener from the same provider it was added to, even if
     * the main project has changed since.
     */
    private static ProjectConfigurationProvider<?> provider;

    public PropertyListener() {
        instance = this;
    }

    /**
     * Starts listening to the main project's configurations.
     */
    public static void listen() {
        // listen() registers whatever instance holds, so a PropertyListener must be constructed
        // first. A project without a configuration provider is simply not watched.
        provider = MPLXEnvironment.project().getLookup().lookup(ProjectConfigurationProvider.class);
        if (provider != null) {
            provider.addPropertyChangeListener(instance);
        }
    }

    public static void unlisten() {
        if (provider != null) {
            provider.removePropertyChangeListener(instance);
            provider = null;
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Other provider properties are ignored, and no restart is attempted while no core is
        // running.
        if (ProjectConfigurationProvider.PROP_CONFIGURATION_ACTIVE.equals(evt.getPropertyName()) && Core.getInstance() != null) {
            Log.write(Log.Subsystem.Init, Log.Severity.Info, "Active configuration changed to " + evt.getNewValue() + ", restarting.", Log.Level.USER);
            Core.getInstance().restart();
        }
    }
}
