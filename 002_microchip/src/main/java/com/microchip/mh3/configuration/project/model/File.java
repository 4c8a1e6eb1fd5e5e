/*
 * Mirrors a GenerateState.FileEntry as plain string fields with bean accessors, so one
 * generated-file record can be held in simple form and turned back into an entry. The entry
 * constructor flattens the logical type to its enum constant name and both paths to strings.
 * populate() reverses this into a fresh entry and rebuilds the full destination path, which this
 * class does not store.
 */
package com.microchip.mh3.configuration.project.model;

import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.utils.PathUtil;

import java.nio.file.Paths;

public class File
{
    private String type;
    private String name;
    private String security;
    private String logicalPath;
    private String physicalPath;

    private String generatedChecksum;
    private String userChecksum;

    public File(){}

    /**
     * Requires type, projectPath and destPath on the entry to be non-null, since each is
     * dereferenced here.
     */
    public File(GenerateState.FileEntry file)
    {
        this.type = file.type.name();
        this.name = file.outputName;
        this.security = file.security;
        this.logicalPath = file.projectPath.toString();
        this.physicalPath = file.destPath.toString();

        this.generatedChecksum = file.generatedChecksum;
        this.userChecksum = file.userChecksum;
    }

    public GenerateState.FileEntry populate()
    {
        GenerateState.FileEntry file = new GenerateState.FileEntry();
        // valueOf needs the stored string to match a LogicalType constant name exactly; any other
        // text, or null, makes it throw.
        file.type = GenerateState.LogicalType.valueOf(this.type);
        file.outputName = this.name;
        file.security = this.security;
        file.projectPath = PathUtil.getAsRelative(this.logicalPath);
        file.destPath = PathUtil.getAsRelative(this.physicalPath);
        // destFullPath is derived rather than stored: a destPath of "src/config" with name "app.c"
        // gives "src/config/app.c".
        file.destFullPath = Paths.get(file.destPath.toString(),file.outputName);
        file.generatedChecksum = this.generatedChecksum;
        file.userChecksum = this.userChecksum;

        return file;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getSecurity()
    {
        return security;
    }

    public void setSecurity(String security)
    {
        this.security = security;
    }

    public String getLogicalPath()
    {
        return logicalPath;
    }

    public void setLogicalPath(String logicalPath)
    {
        this.logicalPath = logicalPath;
    }

    public String getPhysicalPath()
    {
        return physicalPath;
    }

    public void setPhysicalPath(String physicalPath)
    {
        this.physicalPath = physicalPath;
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
