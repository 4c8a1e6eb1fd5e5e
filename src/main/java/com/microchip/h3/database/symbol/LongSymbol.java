/*
 * A 64-bit integer configuration symbol bounded by "min" and "max" attributes, which default to
 * the full long range. getValue clamps the stored value into [min, max] instead of rejecting it,
 * so toString and every caller of getValue see the clamped result. setMin and setMax refuse a
 * bound that would cross the other one. On a real change they notify the database and write a
 * debug message.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.attribute.LongAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.LongSymbolLocalInterface;
import com.microchip.h3.database.scriptinterface.symbol.LongSymbolRemoteInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;
import com.microchip.utils.odm.DataNode;

public class LongSymbol extends ConfigSymbol<Long>
{
    //Attributes:
    //min(Long)
    //max(Long)

    public LongSymbol(String id, Boolean anonymous)
    {
        super(id, anonymous);

        defaultValue = Long.valueOf(0);
        
        this.attributes.put("min", new LongAttribute("min", Long.MIN_VALUE));
        this.attributes.put("max", new LongAttribute("max", Long.MAX_VALUE));
    }

    public String getSymbolType()
    {
        return "Long";
    }


    /**
     * When id is null, this tries __LONGSYMBOL_0, _1 and so on until comp has no symbol with that
     * id, and marks the result anonymous. An explicit id that already exists throws.
     */
    public static LongSymbol Create(FrameworkComponent comp, String id) throws Exception
    {
        // Create default anonymous id string
        int i = 0;
        boolean anonymous = false;
        if(id == null)
        {
            id = "__LONGSYMBOL_"+String.valueOf(i++);
            while(comp.getSymbolByID(id) != null)
            {
                id = "__LONGSYMBOL_"+String.valueOf(i++);
            }
            anonymous = true;
        }

        if( (id != null) && (comp.getSymbolByID(id) == null))
        {
            if(anonymous)
            {
            comp.getDatabase().writeDebugMessage(String.format("Creating anonymous long symbol %s:%s", comp.getID(), id), true);
            }
            else
            {
            comp.getDatabase().writeDebugMessage(String.format("Creating long symbol %s:%s", comp.getID(), id), true);
            }
            
            return new LongSymbol(id, anonymous);
        }
        else
        {
            throw new Exception("Error creating long symbol.  The ID string must be \"None\" or must be unique to this component.");
        }
    }

    public Long getMin()
    {
        return (Long)attributes.get("min").getValue();
    }

    public void setMin(Long i, boolean cb)
    {
        Long lval = (Long)attributes.get("max").getValue();
        // A min above the current max is ignored silently, while an equal value is allowed; with
        // max 10, setMin(11) does nothing and setMin(10) is accepted.
        if(i > lval) return;
        // Notification and logging happen only when the attribute reports that its value changed.
        if(!attributes.get("min").setValue(i, cb)) return;
        this.component.getDatabase().notifySymbolValueChanged(this);
        component.getDatabase().writeDebugMessage(String.format("Setting min value %s:%s:%s", this.component.getID(), this.getID(), i.toString()), true);
    }

    public Long getMax()
    {
        return (Long)attributes.get("max").getValue();
    }

    public void setMax(Long i, boolean cb)
    {
        Long lval = (Long)attributes.get("min").getValue();
        // A max below the current min is ignored silently, while an equal value is allowed; with
        // min 5, setMax(4) does nothing.
        if(i < lval) return;
        if(!attributes.get("max").setValue(i, cb)) return;
        this.component.getDatabase().notifySymbolValueChanged(this);
        component.getDatabase().writeDebugMessage(String.format("Setting max value %s:%s:%s", this.component.getID(), this.getID(), i.toString()), true);
    }

    /**
     * Clamps on every read without changing the stored value; with min 0 and max 100, a stored 150
     * reads as 100 and a stored -5 reads as 0.
     */
    public Long getValue()
    {
        Long val = super.getValue();
        
        if(val < (Long)attributes.get("min").getValue()) return (Long)attributes.get("min").getValue();
        if(val > (Long)attributes.get("max").getValue()) return (Long)attributes.get("max").getValue();
        
        return val;
    }

    public String toString()
    {
        return String.valueOf(this.getValue());
    }

    protected SymbolInterface createLocalInterface() {
        return new LongSymbolLocalInterface(this);
    }

    protected SymbolInterface createRemoteInterface(Component requester) {
        return new LongSymbolRemoteInterface(this, requester);
    }

    public void loadState(DataNode symbolNode)throws Exception
    {
        super.loadState(symbolNode);
    }
    
    protected Object getTypeDefault()
    {
        return Long.valueOf(0);
    }

    protected Long fromString(String str)
    {
        // Parses decimal text, and invalid text throws NumberFormatException.
        return Long.valueOf(str);
    }
}
