package com.microchip.mh3.plugin.packageplugin;

import java.nio.file.Path;
import java.util.Objects;

/**
 * Base for a loaded plugin. Dependencies are validated and initialized depth-first through the
 * manager, and equality is by plugin ID only.
 */
public abstract class PluginContainer {

    public enum PluginState {
        UNINITIALIZED,
        IN_PROGRESS,
        INITIALIZED;
    }
    
    public enum Validation {
        NON_VALIDATED, 
        IN_PROGRESS,
        INVALID, 
        VALID
    }

    protected final PluginConfiguration pluginConfiguration;
    protected PackagePlugin packagePlugin;
    private PluginState pluginState = PluginState.UNINITIALIZED;
    private Validation isValid = Validation.NON_VALIDATED;

    public PluginContainer(PluginConfiguration pluginConfiguration) {
        this.pluginConfiguration = pluginConfiguration;
    }

    public boolean isImmediate() {
        return pluginConfiguration.getLoadingType().equals(PluginConfiguration.LoadingType.IMMEDIATE);
    }

    public boolean isHeadlessApplicable() {
        return pluginConfiguration.isHeadlessApplicable();
    }

    public String getPluginID() {
        return pluginConfiguration.getPluginID();
    }
    
    public Path getPackagePath(){
        return pluginConfiguration.getPackagePath();
    }

    /**
     * Validates the dependencies of this PluginContainer, detecting cyclic dependencies.
     * @return the resulting validation state
     */
    public final Validation validate() {
        // A finished result is cached, so each container is walked at most once per outcome.
        if (isValid == Validation.VALID || isValid == Validation.INVALID) {
            return isValid;
        }
        
        // Re-entering while IN_PROGRESS means the dependency walk came back to this plugin, so a
        // cycle exists.
        if(isValid == Validation.IN_PROGRESS){
            throw new PluginException("Cyclic dependecy detected. " + pluginConfiguration.getName() + " is already being validated. ");
        }
        
        if(isValid == Validation.NON_VALIDATED){
            isValid = Validation.IN_PROGRESS;
        }

        try {
            pluginConfiguration
                    .getDependencies()
                    .forEach(PackagePluginManager.singleton()::validateDependencies);
            
        } catch (PluginException ex) {
            // A failure in any dependency marks this plugin INVALID permanently; later calls
            // return INVALID without throwing.
            isValid = Validation.INVALID;
            throw ex;
        }

        return isValid = Validation.VALID;
    }

    public final void initialize() throws PluginException {
        
        if (pluginState == PluginState.INITIALIZED) {
            return;
        } 
        
        // Same cycle detection as validate(), using the initialization state.
        if(pluginState == PluginState.IN_PROGRESS) {
            throw new PluginException("Cyclic dependecy detected. " + pluginConfiguration.getName() + " is already being initialized. ");
        }

        if(pluginState == PluginState.UNINITIALIZED){
            pluginState = PluginState.IN_PROGRESS;
        }
        
        try {
            // Dependencies are initialized before initializeSub(), so a plugin can rely on them
            // being ready.
            pluginConfiguration
                    .getDependencies()
                    .forEach(PackagePluginManager.singleton()::initialize);

            initializeSub();
            
        } catch (PluginException ex) {
            // On failure the state goes back to UNINITIALIZED, so a later call retries.
            pluginState = PluginState.UNINITIALIZED;
            throw ex;
        }

        pluginState = PluginState.INITIALIZED;
    }

    public abstract void initializeSub() throws PluginException;
    public abstract void close();

    /**
     * Based only on the plugin ID, matching equals(); two containers with the same ID are
     * interchangeable in sets.
     */
    @Override
    public final int hashCode() {
        int hash = 7;
        hash = 83 * hash + Objects.hashCode(this.getPluginID());
        return hash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PluginContainer)) {
            return false;
        }
        final PluginContainer other = (PluginContainer) obj;
        if (!Objects.equals(this.getPluginID(), other.getPluginID())) {
            return false;
        }
        return true;
    }
}
