/*
 * A symbol holding a target string and a list of string values kept in a string array attribute,
 * edited through addValue and clearValues. When enabled, populateState records its id, its
 * component's id as namespace, its target and a copy of its values in state.listEntries. toString
 * gives the symbol id rather than any value.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.DatabaseGenerateState;
import com.microchip.h3.database.attribute.StringArrayAttribute;
import com.microchip.h3.database.attribute.StringAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.ListEntrySymbolInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;

import java.util.ArrayList;
import java.util.List;

public class ListEntrySymbol extends Symbol
{
    //Attributes:
    //values (StringArray)
    //target (String)
    
    public ListEntrySymbol(String id, Boolean anonymous)
    {
        super(id, anonymous);

        attributes.put("target", new StringAttribute("target"));
        attributes.put("values", new StringArrayAttribute("values"));
    }
    
    public String getSymbolType()
    {
        return "ListEntry";
    }

    /**
     * Returns a new array on each call, so changes to it do not reach the attribute.
     */
    public String[] getValues()
    {
        StringArrayAttribute attr = (StringArrayAttribute)attributes.get("values");
        return attr.getValue().toArray(new String[0]);
    }

    public void addValue(String value, boolean cb)
    {
        StringArrayAttribute attr = (StringArrayAttribute)attributes.get("values");
        attr.addString(value, cb);
    }

    public void clearValues(boolean cb)
    {
        StringArrayAttribute attr = (StringArrayAttribute)attributes.get("values");
        attr.clearStrings(cb);
    }

    public String getTarget()
    {
        return (String)this.attributes.get("target").getValue();
    }

    public void setTarget(String target, boolean cb)
    {
        this.attributes.get("target").setValue(target, cb);
    }

    /**
     * When id is null, this tries __LISTENTRYSYMBOL_0, _1 and so on until comp has no symbol with
     * that id, and marks the result anonymous. An explicit id that already exists throws.
     */
    public static ListEntrySymbol Create(FrameworkComponent comp, String id) throws Exception
    {
        // Create default anonymous id string
        int i = 0;
        boolean anonymous = false;
        if(id == null)
        {
            id = "__LISTENTRYSYMBOL_"+String.valueOf(i++);
            while(comp.getSymbolByID(id) != null)
            {
                id = "__LISTENTRYSYMBOL_"+String.valueOf(i++);
            }
            anonymous = true;
        }

        if( (id != null) && (comp.getSymbolByID(id) == null))
        {
            if(anonymous)
            {
            comp.getDatabase().writeDebugMessage(String.format("Creating anonymous listentry symbol %s:%s", comp.getID(), id), true);
            }
            else
            {
            comp.getDatabase().writeDebugMessage(String.format("Creating listentry symbol %s:%s", comp.getID(), id), true);
            }
            
            return new ListEntrySymbol(id, anonymous);
        }
        else
        {
            throw new Exception("Error creating listentry symbol.  The ID string must be \"None\" or must be unique to this component.");
        }
    }
    
    protected SymbolInterface createLocalInterface() {
        return new ListEntrySymbolInterface(this);
    }

    protected SymbolInterface createRemoteInterface(Component requester) {
        // The requester is ignored, and the same interface type as the local one is returned.
        return new ListEntrySymbolInterface(this);
    }

    public String toString()
    {
        return this.getID();
    }
    
    public void populateState(DatabaseGenerateState state)
    {
        // A disabled symbol contributes no entry.
        if(!getEnabled())
        {
            return;
        }
        
        DatabaseGenerateState.ListEntry list = new DatabaseGenerateState.ListEntry();
        list.id = this.getID();
        list.namespace = this.component.getID();
        list.target = (String)attributes.get("target").getValue();
        // The values are copied into a new list, so later edits to the attribute do not change the
        // recorded entry. The cast assumes the attribute holds a List<String>.
        list.values = new ArrayList<String>((List<String>)attributes.get("values").getValue());
        state.listEntries.add(list);        
    }
}
