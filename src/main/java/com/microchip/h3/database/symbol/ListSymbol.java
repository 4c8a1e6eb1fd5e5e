/*
 * A symbol that adds no attributes of its own. When enabled, it registers a list item in
 * state.lists during generation, identified by its id with its component's id as namespace.
 * Creation uses the same anonymous id scheme as the other symbols, with the prefix __LISTSYMBOL_.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.DatabaseGenerateState;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.ListSymbolInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;

public class ListSymbol extends Symbol
{
    public ListSymbol(String id, Boolean anonymous)
    {
        super(id, anonymous);
    }
    
    public String getSymbolType()
    {
        return "List";
    }


    /**
     * When id is null, this tries __LISTSYMBOL_0, _1 and so on until comp has no symbol with that
     * id, and marks the result anonymous. An explicit id that already exists throws.
     */
    public static ListSymbol Create(FrameworkComponent comp, String id) throws Exception
    {
        // Create default anonymous id string
        int i = 0;
        boolean anonymous = false;
        if(id == null)
        {
            id = "__LISTSYMBOL_"+String.valueOf(i++);
            while(comp.getSymbolByID(id) != null)
            {
                id = "__LISTSYMBOL_"+String.valueOf(i++);
            }
            anonymous = true;
        }

        if( (id != null) && (comp.getSymbolByID(id) == null))
        {
            if(anonymous)
            {
                comp.getDatabase().writeDebugMessage(String.format("Creating anonymous list symbol %s:%s", comp.getID(), id), true);
            }
            else
            {
                comp.getDatabase().writeDebugMessage(String.format("Creating list symbol %s:%s", comp.getID(), id), true);
            }
            
            return new ListSymbol(id, anonymous);
        }
        else
        {
            throw new Exception("Error creating list symbol.  The ID string must be \"None\" or must be unique to this component.");
        }
    }
    
    protected SymbolInterface createLocalInterface() {
        return new ListSymbolInterface(this);
    }

    protected SymbolInterface createRemoteInterface(Component requester) {
        // The requester is ignored, and the same interface type as the local one is returned.
        return new ListSymbolInterface(this);
    }

    public void populateState(DatabaseGenerateState state)
    {
        // A disabled symbol adds no list item.
        if(!getEnabled())
        {
            return;
        }
        
        DatabaseGenerateState.ListItem item = new DatabaseGenerateState.ListItem();
        item.id = this.getID();
        // The namespace is the owning component's id, so the item is identified by the pair of
        // component id and symbol id.
        item.namespace = this.component.getID();
        state.lists.add(item);        
    }
}
