// Stand-in for the IDE's project API: a file of a project, its path relative to the project
// folder, with how each configuration builds it.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

import java.io.File;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class Item
{
    private String path;
    private String normalizedPath;
    private Folder folder;
    private ItemConfiguration[] itemConfigurations = new ItemConfiguration[0];

    /**
     * @param path the file's path relative to the project folder
     */
    public Item(FileObject file, String path)
    {
        this.path = path;
        this.normalizedPath = file != null ? FileUtil.toFile(file).getAbsolutePath() : path;
    }

    void attach(Folder folder, Configurations confs)
    {
        this.folder = folder;
        if (itemConfigurations.length != confs.size())
        {
            itemConfigurations = new ItemConfiguration[confs.size()];
            for (int i = 0; i < confs.size(); i++)
            {
                itemConfigurations[i] = new ItemConfiguration(confs.getConf(i));
            }
        }
    }

    public String getAbsolutePath()
    {
        return normalizedPath;
    }

    public String getPath()
    {
        return path;
    }

    public String getName()
    {
        return new File(path).getName();
    }

    /**
     * Renames the file on disk and in the project.
     */
    public void rename(String newName)
    {
        File file = new File(normalizedPath);
        File renamed = new File(file.getParentFile(), newName);
        if (!newName.equals(getName()) && file.renameTo(renamed))
        {
            path = path.substring(0, path.length() - getName().length()) + newName;
            normalizedPath = renamed.getPath();
        }
    }

    /**
     * The folder the file is, or was last, in.
     */
    public Folder getFolder()
    {
        return folder;
    }

    public ItemConfiguration[] getItemConfigurations()
    {
        return itemConfigurations;
    }
}
