/*
 * Carries one source path between the generate state and its serialized form: the constructor
 * takes the path of a GenerateState.SourcePath, and populate returns a new
 * GenerateState.SourcePath holding that path.
 */
package com.microchip.mh3.configuration.project.model;

import com.microchip.mh3.generate.GenerateState;

/**
 * Serializable form of a GenerateState.SourcePath.
 */
public class SourcePath{

	private String path;
	private String security;

	public SourcePath() { } // Required for deserialization

	public SourcePath(GenerateState.SourcePath sourcePath) {
		path = sourcePath.path;
	}

	public GenerateState.SourcePath populate() {
		GenerateState.SourcePath sourcePath = new GenerateState.SourcePath();
		sourcePath.path = path;
		return sourcePath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSecurity() {
		return security;
	}

	public void setSecurity(String security) {
		this.security = security;
	}
}
