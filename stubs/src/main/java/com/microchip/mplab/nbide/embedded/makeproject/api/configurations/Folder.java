// Stand-in for the IDE's project API: a logical folder of a project, holding files and folders.
// A folder has a fixed name and the display name the project shows.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Folder
{
    private static int folderCount;

    private final MakeConfigurationBook book;
    private final Folder parent;
    private final String name;
    private String displayName;
    private final Vector<Folder> folders = new Vector<>();
    private final List<Item> items = new ArrayList<>();

    Folder(MakeConfigurationBook book, Folder parent, String name)
    {
        this.book = book;
        this.parent = parent;
        this.name = name;
        this.displayName = name;
    }

    /**
     * Adds the file, unless the project already holds the same physical file: then null.
     */
    public Item addItem(Item item)
    {
        if (book.findItemByFile(new java.io.File(item.getAbsolutePath())) != null)
        {
            return null;
        }
        item.attach(this, book.getConfs());
        items.add(item);
        book.setModified();
        return item;
    }

    public Folder addNewFolder(boolean projectFiles)
    {
        Folder folder = new Folder(book, this, "f" + (++folderCount));
        folders.add(folder);
        book.setModified();
        return folder;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getName()
    {
        return name;
    }

    public Folder findFolderByDisplayName(String displayName)
    {
        return folders.stream().filter(f -> f.displayName.equals(displayName)).findFirst().orElse(null);
    }

    public Folder findFolderByName(String name)
    {
        return folders.stream().filter(f -> f.name.equals(name)).findFirst().orElse(null);
    }

    public Item findItemByName(String name)
    {
        return items.stream().filter(i -> i.getName().equals(name)).findFirst().orElse(null);
    }

    /**
     * The folders in this one, and with deep also the folders within them.
     */
    public Vector<Folder> getAllFolders(boolean deep)
    {
        Vector<Folder> all = new Vector<>();
        for (Folder folder : folders)
        {
            all.add(folder);
            if (deep)
            {
                all.addAll(folder.getAllFolders(true));
            }
        }
        return all;
    }

    /**
     * The files in this folder and in the folders within it.
     */
    public Item[] getAllItemsAsArray()
    {
        List<Item> all = new ArrayList<>(items);
        for (Folder folder : getAllFolders(true))
        {
            all.addAll(folder.items);
        }
        return all.toArray(new Item[0]);
    }

    public Item[] getItemsAsArray()
    {
        return items.toArray(new Item[0]);
    }

    public Folder getParent()
    {
        return parent;
    }

    /**
     * The name of the top logical folder that holds this one.
     */
    public String getRoot()
    {
        Folder folder = this;
        while (folder.parent != null && folder.parent.parent != null)
        {
            folder = folder.parent;
        }
        return folder.name;
    }

    public void removeAll()
    {
        items.clear();
        folders.clear();
        book.setModified();
    }

    public void removeFolder(Folder folder)
    {
        folders.remove(folder);
        book.setModified();
    }

    public void removeItem(Item item)
    {
        items.remove(item);
        book.setModified();
    }

    public int size()
    {
        return items.size() + folders.size();
    }

    @Override
    public String toString()
    {
        return displayName;
    }
}
