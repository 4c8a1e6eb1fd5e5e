package com.microchip.mh3.configuration.project.model;

import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.generate.GenerateState;

/**
 * Serializable form of a GenerateState.LibraryEntry: the library name, the folder it was copied
 * to below the configuration (the entry's dest) and its security.
 */
public class Library{

	private String name;
	private String path;
	private String security;

	public Library() { } // Required for deserialization

	public Library(GenerateState.LibraryEntry lib) {
		name     = lib.name;
		// A null dest stays null. Any other value is stored with forward slashes, so the stored
		// form does not depend on the host separator.
		path     = lib.dest == null ? null : Environment.toForwardSlash(lib.dest);
		security = lib.security;
	}

	public GenerateState.LibraryEntry populate() {
		GenerateState.LibraryEntry lib = new GenerateState.LibraryEntry();
		lib.name     = name;
		// The path is copied back unchanged, so dest receives the forward-slash form.
		lib.dest     = path;
		lib.security = security;
		return lib;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		// Normalized the same way as in the constructor, so deserialized paths also use forward
		// slashes.
		this.path = path == null ? null : Environment.toForwardSlash(path);
	}

	public String getSecurity() {
		return security;
	}

	public void setSecurity(String security) {
		this.security = security;
	}
}
