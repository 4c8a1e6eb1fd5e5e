/*
 * Holds one Float value that is saved as text and read back with Float.valueOf.
 */
package com.microchip.h3.database.attribute;

import com.microchip.utils.odm.DataNode;

public class FloatAttribute 
extends Attribute
{
    private Float value;
    
    public FloatAttribute(String name)
    {
       super(name);
       this.value = 0.0F;       
    }
    
    public FloatAttribute(String name, float val)
    {
       super(name);
       this.value = val;       
    }
    
    @Override
    public Float getValue()
    {
        return value;
    }
    
    @Override
    public boolean setValue(Object val, boolean track)
    {
        if(val == null || !(val instanceof Float)) {
            return false;
        }
        
        // Float.equals compares bit patterns, so NaN matches NaN, while 0.0f and -0.0f count as
        // different.
        if(this.value.equals((Float)val)) {
            return false;
        }
        
        this.value = (Float)val;
        setTracked(track);
        return true;        
    }
    
    @Override
    public void saveState(DataNode attrNode)
    { 
        if(tracked && persistent) 
        {
            DataNode keyNode = attrNode.addChild("Float");
            keyNode.setAttribute("id", name);            
            DataNode valueNode = keyNode.addChild("Value");
            valueNode.setValue(String.valueOf(value));
        }
    }
        
    @Override
    public void loadState(DataNode floatNode) throws Exception
    {
        // tracked is set before the value, so a loaded attribute stays tracked even when the
        // loaded value equals the current one. Text that can't be parsed raises
        // NumberFormatException out of loadState.
        this.tracked = true;
        DataNode valueNode = floatNode.getFirstChildByName("Value");
        this.setValue(Float.valueOf(valueNode.getValue()), true);
    }
    
    @Override
    public String toString()
    {
        return String.valueOf(value);
    }
}
