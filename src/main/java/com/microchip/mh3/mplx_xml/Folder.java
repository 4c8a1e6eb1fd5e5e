package com.microchip.mh3.mplx_xml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.w3c.dom.Element;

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

    // the logicalFolder element read from the project file (its other attributes and
    // children are kept on write), or null for a new folder
    Element element;

    Folder parent;
    public List<Folder> children;
    public List<Item> items;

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
     * Items are unique per folder by exact physical path; a repeat is ignored.
     */
    public void addItem(Item item) {
        // check for duplicate
        for (Item i : items) {
            if (i.physicalPath.equals(item.physicalPath)) {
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
            if (i.physicalPath.getFileName().toString().equals(name)) {
                return i;
            }
        }
        return null;
    }

    public Item findItemByPath(Path path) {
        for (Item i : items) {
            if (i.physicalPath.equals(path)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Looks for the item with this physical path in this folder and all folders below it.
     */
    public Optional<Item> findItemRecursively(Path path) {
        Item item = findItemByPath(path);
        if (item != null) {
            return Optional.of(item);
        }
        for (Folder f : children) {
            Optional<Item> found = f.findItemRecursively(path);
            if (found.isPresent()) {
                return found;
            }
        }
        return Optional.empty();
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
