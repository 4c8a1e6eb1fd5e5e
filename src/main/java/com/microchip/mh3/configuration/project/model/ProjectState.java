/*
 * Holds the manifest part of a ConfigurationState in a form that can be serialized: files,
 * libraries, settings and source paths plus a format version. The state constructor converts each
 * manifest entry into its model type through that type's constructor. populate converts them back
 * with each model's populate and puts freshly built lists into the manifest. The list fields are
 * final, but their contents can still be changed.
 */
package com.microchip.mh3.configuration.project.model;

import com.microchip.mh3.configuration.ConfigurationState;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ProjectState{
	
	public String         format_version = "v1.0";
	/**
	 * Final and set in every constructor; the four-list constructor keeps the given lists without
	 * copying them.
	 */
	public final List<File> files;
	public final List<Library> libraries;
	public final List<Setting> settings;
	public final List<SourcePath> sourcePaths;
	
	public ProjectState(List<File> files, List<Library> libraries, List<Setting> settings, List<SourcePath> sourcePaths) {
		this.files = files;
		this.libraries = libraries;
		this.settings = settings;
		this.sourcePaths = sourcePaths;
	};

	public ProjectState() {
		this.format_version = "v1.0";
		this.files = new ArrayList<File>();
		this.libraries = new ArrayList<Library>();
		this.settings = new ArrayList<Setting>();
		this.sourcePaths = new ArrayList<SourcePath>();
	}
	
	// Copy state elements
	public ProjectState(ConfigurationState state) {
		this.format_version = state.format_version;
		// Each stream keeps the manifest's order and collects into a new list, so later changes to
		// the manifest lists do not affect this object.
		this.files = state.manifest.files.stream()
				.map(File::new)
				.collect(Collectors.toList());
		this.libraries = state.manifest.libraries.stream()
				.map(Library::new)
				.collect(Collectors.toList());
		this.settings = state.manifest.settings.stream()
				.map(Setting::new)
				.collect(Collectors.toList());
		this.sourcePaths = state.manifest.sourcePaths.stream()
				.map(SourcePath::new)
				.collect(Collectors.toList());
	}
	
	// Copy the state values into the configuration
	public ConfigurationState populate(ConfigurationState state) {
		state.format_version = this.format_version;
		// Each manifest list is replaced outright rather than merged, so any entries the state
		// held before are dropped.
		state.manifest.files = this.files.stream()
				.map(File::populate)
				.collect(Collectors.toList());
		state.manifest.libraries = this.libraries.stream()
				.map(Library::populate)
				.collect(Collectors.toList());
		state.manifest.settings = this.settings.stream()
				.map(Setting::populate)
				.collect(Collectors.toList());
		state.manifest.sourcePaths = this.sourcePaths.stream()
				.map(SourcePath::populate)
				.collect(Collectors.toList());
		return state;
	}
	
	public String getFormat_version() {
		return format_version;
	}

	public List<File> getFiles() {
		return files;
	}

	public List<Library> getLibraries() {
		return libraries;
	}

	public List<Setting> getSettings() {
		return settings;
	}

	public List<SourcePath> getSourcePaths() {
		return sourcePaths;
	}
	
}
