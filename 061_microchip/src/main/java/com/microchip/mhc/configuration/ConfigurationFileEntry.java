/*
 * Holds one file entry of a configuration: a name plus a logical path passed through
 * Environment.sanitizeLogicalPath. The entry is read from, or written to, Name and Path child
 * nodes.
 */
package com.microchip.mhc.configuration;

import com.microchip.mhc.environment.Environment;
import com.microchip.utils.odm.DataNode;

public class ConfigurationFileEntry
{
    public String name;
    public String path;

    public ConfigurationFileEntry(String name, String path)
    {
        this.name = name;
        this.path = Environment.sanitizeLogicalPath(path);
    }

    /**
     * A missing Name or Path child leaves that field null.
     */
    public ConfigurationFileEntry(DataNode node)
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
    }

    public boolean isValid()
    {
        if (name.isEmpty() || path.isEmpty())
            return false;

        return true;
    }

    /**
     * Name is added before Path, the same child names the DataNode constructor reads back.
     */
    public void writeData(DataNode node)
    {
        DataNode c = new DataNode("Name");
        c.setValue(name);

        node.addChild(c);

        c = new DataNode("Path");
        c.setValue(path);

        node.addChild(c);
    }

    /**
     * Example: path "src/config" and name "a.c" give "src/config/a.c".
     */
    public String getFullPath()
    {
        return path + "/" + name;
    }
}
