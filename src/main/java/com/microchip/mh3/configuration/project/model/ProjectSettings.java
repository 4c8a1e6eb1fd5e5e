/*
 * Holds project-level settings in a form that can be serialized, and copies them to and from a
 * ConfigurationState. The state constructor reads the format version, processor, framework path,
 * project, folder and config names and the settings map. populate writes the same fields back into
 * the given state and returns it. The settings map is passed by reference in both directions, so a
 * change through either object shows in the other.
 */
package com.microchip.mh3.configuration.project.model;

import com.microchip.mh3.configuration.ConfigurationState;

import java.util.HashMap;
import java.util.Map;

public class ProjectSettings{
	
	/**
	 * The "v1.0" default survives only when the no-argument constructor is used and no setter or
	 * deserializer replaces it.
	 */
	private String              format_version = "v1.0";
	private String              processor;
	private String              frameworkPath;
	private String              projectName;
	private String              folderName;
	private String              configName;
	private Map<String, String> settings       = new HashMap<>();

	public ProjectSettings() {	}
	
	public ProjectSettings(ConfigurationState state) {
		this.format_version = state.format_version;
		this.processor      = state.processor;
		this.frameworkPath  = state.frameworkPath;
		this.projectName    = state.projectName;
		this.folderName     = state.folderName;
		this.configName     = state.configName;
		// The map instance itself is shared, not copied.
		this.settings       = state.settings;
	}
	
	public ConfigurationState populate(ConfigurationState state) {
		state.format_version = this.format_version;
		state.processor      = this.processor;
		state.frameworkPath  = this.frameworkPath;
		state.projectName    = this.projectName;
		state.folderName     = this.folderName;
		state.configName     = this.configName;
		// The argument is modified in place and returned, so the caller gets back the same object
		// it passed in.
		state.settings       = this.settings;
		return state;
	}
	
	public String getFormat_version() {
		return format_version;
	}

	public void setFormat_version(String format_version) {
		this.format_version = format_version;
	}

	public String getProcessor() {
		return processor;
	}

	public void setProcessor(String processor) {
		this.processor = processor;
	}

	public String getFrameworkPath() {
		return frameworkPath;
	}

	public void setFrameworkPath(String frameworkPath) {
		this.frameworkPath = frameworkPath;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	public Map<String, String> getSettings() {
		return settings;
	}

	public void setSettings(Map<String, String> settings) {
		this.settings = settings;
	}
}
