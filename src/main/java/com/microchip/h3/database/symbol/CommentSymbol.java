/*
 * Defines a display-only symbol whose text is kept in a "text" StringAttribute. getLabel and
 * setLabel read and write that text, because the symbol has no separate label. The symbol is made
 * visible when it is built. Changing the text logs a message, raises a SymbolVisualChangedEvent
 * and marks the database dirty. The database is reached through the owner component. Local and
 * remote callers get the same CommentSymbolInterface, and no requester is recorded.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.attribute.StringAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.CommentSymbolInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;

public class CommentSymbol extends VisibleSymbol
{
    /**
     * This constructor leaves the text at the StringAttribute default. Create uses it, so the text
     * is normally supplied later through setLabel.
     */
    public CommentSymbol(String id, Boolean anonymous) 
    {
        super(id, anonymous);
        this.attributes.put("text", new StringAttribute("text"));
        // Comments are made visible at construction, whatever VisibleSymbol sets, and false is
        // passed as the second argument.
        this.attributes.get("visible").setValue(true, false);
    }    
    public CommentSymbol(String id, Boolean anonymous, String text) 
    {
        super(id, anonymous);
        this.attributes.put("text", new StringAttribute("text", text));
        this.attributes.get("visible").setValue(true, false);
    }
    
    public String getSymbolType() {
        return "Comment";
    } 

    /**
     * Uses the same unique-ID scheme as the other Create methods, with the prefix
     * "__COMMENTSYMBOL_".
     */
    public static CommentSymbol Create(FrameworkComponent comp, String id) throws Exception {
        int i = 0;
        boolean anonymous = false;
        if (id == null) {
            id = "__COMMENTSYMBOL_" + String.valueOf(i++);
            while (comp.getSymbolByID(id) != null) {
                id = "__COMMENTSYMBOL_" + String.valueOf(i++);
            }
            anonymous = true;
        }
        if (comp.getSymbolByID(id) != null) {
            throw new Exception("Error creating comment symbol.  The ID string must be \"None\" or must be unique to this component.");
        }
        if (anonymous) {
            comp.getDatabase().writeDebugMessage(String.format("Creating anonymous comment symbol %s:%s", comp.getID(), id), true);
        } else {
            comp.getDatabase().writeDebugMessage(String.format("Creating comment symbol %s:%s", comp.getID(), id), true);
        }
        return new CommentSymbol(id, anonymous);
    } 
    
    public String getLabel() {
        return (String) this.attributes.get("text").getValue();
    }
    
    public void setLabel(String txt, boolean cb) {
        // If the attribute's setValue returns false, the method stops before logging, raising the
        // event or setting the dirty flag.
        if (!this.attributes.get("text").setValue(txt, cb)) {
            return;
        }
        // These calls need the symbol to be attached to a component that has an owner component
        // with a database.
        this.getComponent().getOwnerComponent().getDatabase().writeDebugMessage(String.format("Setting comment label %s:%s", getComponent().getOwnerComponent().getID(), getID()), true);
        // ConfigSymbol.setLabel calls notifySymbolValueChanged. A comment text change is instead
        // reported as a visual change and marks the database dirty.
        this.getComponent().getOwnerComponent().getDatabase().raiseEventLater(new DatabaseEvents.SymbolVisualChangedEvent(this));
        this.getComponent().getOwnerComponent().getDatabase().setDirty(true);
    }
    
    protected SymbolInterface createLocalInterface() {
        return new CommentSymbolInterface(this);
    }

    protected SymbolInterface createRemoteInterface(Component requester) {
        // Remote requests get the same interface type as local ones, and the requester argument is
        // not used.
        return new CommentSymbolInterface(this);
    }        
}
