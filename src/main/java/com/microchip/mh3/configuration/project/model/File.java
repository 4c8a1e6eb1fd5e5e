/*
 * Holds one generated file's manifest entry in a form that can be serialized, and converts it to
 * and from GenerateState.FileEntry. Building from a FileEntry stores the enum type by name and
 * both paths as forward-slash strings. populate reverses this: it rebuilds the type from its name,
 * turns the paths back into relative paths and derives the full destination path. The no-argument
 * constructor and setters let a deserializer fill the fields, and the path setters normalize
 * slashes the same way the constructor does.
 */
package com.microchip.mh3.configuration.project.model;

import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.utils.PathUtil;

import java.nio.file.Paths;

public class File{
	
	private String type;
	private String name;
	private String security;
	private String logicalPath;
	private String physicalPath;
	private String generatedChecksum;
	private String userChecksum;
	
	public File() {	} // Required for deserialization
	
	public File(GenerateState.FileEntry file) {
		// Stored by enum name so valueOf in populate can restore it; a name that matches no
		// constant makes populate throw IllegalArgumentException.
		type            = file.type.name();
		name            = file.outputName;
		security        = file.security;
		logicalPath     = Environment.toForwardSlash(file.projectPath.toString());
		physicalPath    = Environment.toForwardSlash(file.destPath.toString());
		generatedChecksum = file.generatedChecksum;
		userChecksum      = file.userChecksum;
	}
	
	public GenerateState.FileEntry populate() {
		GenerateState.FileEntry file = new GenerateState.FileEntry();
		file.type              = GenerateState.LogicalType.valueOf(type);
		file.outputName        = name;
		file.security          = security;
		file.projectPath       = PathUtil.getAsRelative(logicalPath);
		file.destPath          = PathUtil.getAsRelative(physicalPath);
		// destFullPath is not stored; it is derived, for example destPath "src/config" with name
		// "app.c" gives src/config/app.c.
		file.destFullPath      = Paths.get(file.destPath.toString(), file.outputName);
		file.generatedChecksum = generatedChecksum;
		file.userChecksum      = userChecksum;
		return file;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSecurity() {
		return security;
	}

	public void setSecurity(String security) {
		this.security = security;
	}

	public String getLogicalPath() {
		return logicalPath;
	}

	public void setLogicalPath(String logicalPath) {
		// Normalized like the constructor, so a value set by a deserializer takes the same form as
		// one copied from a FileEntry.
		this.logicalPath = Environment.toForwardSlash(logicalPath);
	}

	public String getPhysicalPath() {
		return physicalPath;
	}

	public void setPhysicalPath(String physicalPath) {
		this.physicalPath = Environment.toForwardSlash(physicalPath);
	}

	public String getGeneratedChecksum() {
		return generatedChecksum;
	}

	public void setGeneratedChecksum(String generatedChecksum) {
		this.generatedChecksum = generatedChecksum;
	}

	public String getUserChecksum() {
		return userChecksum;
	}

	public void setUserChecksum(String userChecksum) {
		this.userChecksum = userChecksum;
	}
}
