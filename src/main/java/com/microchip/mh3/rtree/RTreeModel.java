package com.microchip.mh3.rtree;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the root node of an RTree and tells the trees that show it when its structure changes.
 */
public class RTreeModel
{
    protected RTreeRootNode rootNode;

    private final List<Runnable> listeners = new ArrayList<Runnable>();

    public RTreeRootNode getRootNode()
    {
        return rootNode;
    }

    /**
     * Lays out every tree that shows this model again: call after nodes were added, removed,
     * expanded, shown or hidden.
     */
    public void notifyTreeStructureChanged()
    {
        // Iterates over a copy, so a listener may add or remove listeners, as RTree.setModel does,
        // during the notification.
        for (Runnable listener : new ArrayList<Runnable>(listeners))
            listener.run();
    }

    /**
     * Package-private: only RTree registers here.
     */
    void addListener(Runnable listener)
    {
        listeners.add(listener);
    }

    void removeListener(Runnable listener)
    {
        listeners.remove(listener);
    }
}
