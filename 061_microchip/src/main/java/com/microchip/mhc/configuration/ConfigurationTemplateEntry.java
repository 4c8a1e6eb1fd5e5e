/*
 * Holds one template entry of a configuration: a name, a logical path passed through
 * Environment.sanitizeLogicalPath, and two checksum strings. The entry is read from and written to
 * child nodes of a DataNode.
 */
package com.microchip.mhc.configuration;

import com.microchip.mhc.environment.Environment;
import com.microchip.utils.odm.DataNode;

public class ConfigurationTemplateEntry
{
    public String name;
    public String path;
    public String checksum;
    public String projectFileChecksum;

    public ConfigurationTemplateEntry(String name, String path, String checksum, String projectFileChecksum)
    {
        this.name = name;
        this.path = Environment.sanitizeLogicalPath(path);
        this.checksum = checksum;
        this.projectFileChecksum = projectFileChecksum;
    }

    /**
     * A missing Name or Path child leaves that field null.
     */
    public ConfigurationTemplateEntry(DataNode node)
    {
        DataNode c = node.getFirstChildByName("Name");
        if (c != null)
        {
            name = c.getValue();
        }
        c = node.getFirstChildByName("Path");
        if (c != null)
        {
            path = c.getValue();
            path = Environment.sanitizeLogicalPath(path);
        }
        // Absent checksum children default to "" rather than null, so the isEmpty checks in
        // writeData can run on entries built from nodes.
        checksum = "";
        c = node.getFirstChildByName("Checksum");
        if (c != null)
        {
            checksum = c.getValue();
        }
        projectFileChecksum = "";
        c = node.getFirstChildByName("ProjectFileChecksum");
        if (c != null)
        {
            projectFileChecksum = c.getValue();
        }
    }

    public boolean isValid()
    {
        if (name.isEmpty() || path.isEmpty())
        {
            return false;
        }
        return true;
    }

    public void writeData(DataNode node)
    {
        DataNode c = new DataNode("Name");
        c.setValue(name);
        node.addChild(c);
        c = new DataNode("Path");
        c.setValue(path);
        node.addChild(c);
        // Empty checksums are left out, so an entry read without Checksum or ProjectFileChecksum
        // writes back without them, while Name and Path are always written.
        if (!checksum.isEmpty())
        {
            c = new DataNode("Checksum");
            c.setValue(checksum);
            node.addChild(c);

        }
        if (!projectFileChecksum.isEmpty())
        {
            c = new DataNode("ProjectFileChecksum");
            c.setValue(projectFileChecksum);
            node.addChild(c);
        }
    }

    /**
     * Example: path "templates" and name "main.c.ftl" give "templates/main.c.ftl".
     */
    public String getFullPath()
    {
        return path + "/" + name;
    }
}
