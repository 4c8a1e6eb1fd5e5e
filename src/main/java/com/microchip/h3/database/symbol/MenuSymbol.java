/*
 * A visible symbol carrying a label and a description. A label change raises a state change event
 * immediately, while a description change, stored after Utils.formatDescription, queues a visual
 * change event. Both setters mark the database dirty, but only when the attribute reports a
 * change. Creation uses the same anonymous id scheme as the other symbols, with the prefix
 * __MENUSYMBOL_.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.Utils;
import com.microchip.h3.database.attribute.StringAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.MenuSymbolInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;

public class MenuSymbol extends VisibleSymbol
{
    public MenuSymbol(String id, Boolean anonymous)
    {
        super(id, anonymous);
        attributes.put("label", new StringAttribute("label"));
        attributes.put("description", new StringAttribute("description"));
    }
    
    public String getSymbolType()
    {
        return "Menu";
    }


    /**
     * When id is null, this tries __MENUSYMBOL_0, _1 and so on until comp has no symbol with that
     * id, and marks the result anonymous. An explicit id that already exists throws.
     */
    public static MenuSymbol Create(FrameworkComponent comp, String id) throws Exception
    {
        // Create default anonymous id string
        int i = 0;
        boolean anonymous = false;
        if(id == null)
        {
            id = "__MENUSYMBOL_"+String.valueOf(i++);
            while(comp.getSymbolByID(id) != null)
            {
                id = "__MENUSYMBOL_"+String.valueOf(i++);
            }
            anonymous = true;
        }

        if( comp.getSymbolByID(id) == null)
        {
            if(anonymous)
            {
            comp.getDatabase().writeDebugMessage(String.format("Creating anonymous menu symbol %s:%s", comp.getID(), id), true);
            }
            else
            {
            comp.getDatabase().writeDebugMessage(String.format("Creating menu symbol %s:%s", comp.getID(), id), true);
            }
            
            return new MenuSymbol(id, anonymous);
        }
        else
        {
            throw new Exception("Error creating menu symbol.  The ID string must be \"None\" or must be unique to this component.");
        }
    }

    public String getLabel()
    {
        return (String)attributes.get("label").getValue();
    }    

    public void setLabel(String lbl, boolean cb)
    {
        if(!attributes.get("label").setValue(lbl,cb)) return;

        this.component.getDatabase().raiseEvent(new DatabaseEvents.SymbolStateChangedEvent(this));
        this.component.getDatabase().setDirty(true);
    }    

    public String getDescription()
    {
        return (String)attributes.get("description").getValue();
    }    

    public void setDescription(String desc, boolean cb)
    {
        // The formatted text is what is compared and stored, so a description that formats to the
        // current text changes nothing and raises no event.
        if(!attributes.get("description").setValue(Utils.formatDescription(desc), cb)) return;

        this.component.getDatabase().raiseEventLater(new DatabaseEvents.SymbolVisualChangedEvent(this));
        this.component.getDatabase().setDirty(true);
    }    

    protected SymbolInterface createLocalInterface() {
        return new MenuSymbolInterface(this);
    }

    protected SymbolInterface createRemoteInterface(Component requester) {
        // The requester is ignored, and the same interface type as the local one is returned.
        return new MenuSymbolInterface(this);
    }

}
