/*
 * Base for named configuration values that can be changed, saved to and restored from a DataNode
 * tree. In each subclass here, setValue returns true only when the value really changes, and in
 * that case passes its track flag to setTracked. saveState writes a node only when the attribute
 * is both tracked and persistent. Equality and ordering depend on the name alone.
 */
package com.microchip.h3.database.attribute;

import com.microchip.utils.odm.DataNode;

public abstract class Attribute implements Comparable<Attribute>
{
    /**
     * Marks a value that has been set with tracking and so is written by saveState.
     */
    protected boolean tracked;
    protected String name;
    protected boolean persistent;
    
    public Attribute(String name)
    {
        this.name = name;
        this.tracked = false;
        // Attributes persist by default; setPersistent(false) stops saveState from writing them
        // even when they are tracked.
        this.persistent = true;
    }
    
    public String getName()
    {
        return name;
    }
    
    public abstract Object getValue();
    
    public abstract boolean setValue(Object val, boolean track);
    
    /**
     * Two attributes with the same name are equal even if their subclasses differ.
     */
    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof Attribute)) {
            return false;
        }
        
        return name.equals(((Attribute)o).name);
    }
    
    @Override
    public int compareTo(Attribute attr)
    {
        return name.compareTo(attr.name);
    }
    
    public boolean getTracked()
    {
        return tracked;
    }
    
    /**
     * Tracking is sticky: once true it stays true through this method. The subclasses' loadState
     * methods reset the field directly.
     */
    public void setTracked(boolean track)
    {
        if(tracked) {
            return;
        }
        
        tracked = track;
    }
    
    public void setPersistent(boolean per)
    {
        this.persistent = per;
    }
    
    public abstract void saveState(DataNode attrNode);
    
    public abstract void loadState(DataNode node) throws Exception;
}
