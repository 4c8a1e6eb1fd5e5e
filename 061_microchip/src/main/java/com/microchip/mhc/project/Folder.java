package com.microchip.mhc.project;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the logical folder tree, holding items and child folders.
 */
public class Folder {
    // the actual folder name (as appears in the file system)
    String name;

    // the displayed folder name (may be something like "Header Files" to be
    // friendlier to a human)
    String displayName;

    // specifies whether the folder should be marked in MPLAB as containing
    // "Project Files"
    boolean projectFiles;

    Folder parent;
    List<Folder> children;
    List<Item> items;

    public Folder() {
        parent = null;
        children = new ArrayList<>();
        items = new ArrayList<>();
    }

    public Folder getParent() {
        return parent;
    }

    public int size() { return items.size(); }

    public void removeFolder(Folder folder) {
        // Removes by identity, since Folder doesn't override equals.
        children.remove(folder);
    }

    /**
     * Items are unique per folder by exact path string; a repeat is ignored.
     */
    public void addItem(Item item) {
        // check for duplicate
        for (Item i : items) {
            if (i.path.equals(item.path)) {
                return;
            }
        }
        items.add(item);
    }

    public void removeItem(Item item) { items.remove(item); }

    // many file manipulation functions are done by path (to prevent conflicts)
    // sometimes we need to be able to find by just a file name.
    public Item findItemByName(String name) {
        // Items in different directories may share a file name; the first one added wins.
        for (Item i : items) {
            File f = new File(i.path);
            if (f.getName().equals(name)) {
                return i;
            }
        }
        return null;
    }

    public Item findItemByPath(String path) {
        for (Item i : items) {
            if (i.path.equals(path)) {
                return i;
            }
        }
        return null;
    }

    public Folder findFolderByDisplayName(String name) {
        // Searches direct children only, not deeper levels.
        for (Folder f : children) {
            if (f.displayName.equals(name)) {
                return f;
            }
        }
        return null;
    }

}
