/*
 * Moves the seven project fields between a ConfigurationState and the inherited
 * ProjectSettingsYaml fields. The constructor reads them from a state, and populate writes them
 * back.
 */
package com.microchip.mh3.configuration.project.model;

import com.microchip.mh3.configuration.ConfigurationState;
import com.microchip.mh3.utils.ProjectSettingsYaml;

public class ProjectSettings extends ProjectSettingsYaml
{
    public ProjectSettings()
    {
    }

    public ProjectSettings(ConfigurationState state)
    {
        this.format_version = state.format_version;
        this.processor = state.processor;
        this.frameworkPath = state.frameworkPath;
        this.projectName = state.projectName;
        this.folderName = state.folderName;
        this.configName = state.configName;
        this.settings = state.settings;
    }

    /**
     * Mutates the passed state in place and returns that same object; settings is assigned by
     * reference, so both sides share one settings object.
     */
    public ConfigurationState populate(ConfigurationState state)
    {
        state.format_version = this.format_version;
        state.processor = this.processor;
        state.frameworkPath = this.frameworkPath;
        state.projectName = this.projectName;
        state.folderName = this.folderName;
        state.configName = this.configName;
        state.settings = this.settings;

        return state;
    }
}
