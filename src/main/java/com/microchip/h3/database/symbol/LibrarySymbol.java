/*
 * A symbol describing a library through a source path, a destination path, an output name and a
 * security setting that defaults to "NON_SECURE". The two path setters pass their input through
 * Utils.sanitizeLogicalPath before storing it. During generation an enabled symbol resolves its
 * source against the owning component's module path, appends a LibraryEntry to state.libraries,
 * and then calls the base populateState.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.DatabaseGenerateState;
import com.microchip.h3.database.Utils;
import com.microchip.h3.database.attribute.StringAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.LibrarySymbolInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;

import java.io.File;

public class LibrarySymbol extends Symbol
{
    public LibrarySymbol(String id, Boolean anonymous)
    {
        super(id, anonymous);

        attributes.put("source", new StringAttribute("source"));
        attributes.put("dest", new StringAttribute("dest"));
        attributes.put("name", new StringAttribute("name"));
        attributes.put("security", new StringAttribute("security", "NON_SECURE"));
    }
    
    public String getSymbolType()
    {
        return "Library";
    }

    /**
     * When id is null, this tries __LIBRARYSYMBOL_0, _1 and so on until comp has no symbol with
     * that id, and marks the result anonymous. An explicit id that already exists throws.
     */
    public static LibrarySymbol Create(FrameworkComponent comp, String id) throws Exception
    {
        // Create default anonymous id string
        int i = 0;
        boolean anonymous = false;
        if(id == null)
        {
            id = "__LIBRARYSYMBOL_"+String.valueOf(i++);
            while(comp.getSymbolByID(id) != null)
            {
                id = "__LIBRARYSYMBOL_"+String.valueOf(i++);
            }
            anonymous = true;
        }

        if( (id != null) && (comp.getSymbolByID(id) == null))
        {
            if(anonymous)
            {
                comp.getDatabase().writeDebugMessage(String.format("Creating anonymous library symbol %s:%s", comp.getID(), id), true);
            }
            else
            {
                comp.getDatabase().writeDebugMessage(String.format("Creating library symbol %s:%s", comp.getID(), id), true);
            }
            
            return new LibrarySymbol(id, anonymous);
        }
        else
        {
            throw new Exception("Error creating library symbol.  The ID string must be \"None\" or must be unique to this component.");
        }
    }
    
    public String getSourcePath()
    {
        return (String)attributes.get("source").getValue();
    }

    public void setSourcePath(String path, boolean cb)
    {
        attributes.get("source").setValue(Utils.sanitizeLogicalPath(path), cb);
    }

    
    public String getDestPath()
    {
        return (String)attributes.get("dest").getValue();
    }

    public void setDestPath(String path, boolean cb)
    {
        attributes.get("dest").setValue(Utils.sanitizeLogicalPath(path), cb);
    }

    public String getOutputName()
    {
        return (String)attributes.get("name").getValue();
    }

    public void setOutputName(String name, boolean cb)
    {
        attributes.get("name").setValue(name, cb);
    }

    public String getSecurity()
    {
        return (String)attributes.get("security").getValue();
    }

    public void setSecurity(String security, boolean cb)
    {
        attributes.get("security").setValue(security, cb);
    }

    /**
     * Always returns an empty string, because the symbol has no value text.
     */
    public String toString()
    {
        return "";
    }
    
    protected SymbolInterface createLocalInterface() {
        return new LibrarySymbolInterface(this);
    }

    /**
     * The requester is ignored, and the same interface type as the local one is returned.
     */
    protected SymbolInterface createRemoteInterface(Component requester) {
        return new LibrarySymbolInterface(this);
    }

    public void populateState(DatabaseGenerateState state)
    {
        // A disabled symbol adds no entry and also skips the base populateState.
        if(!getEnabled())
        {
            return;
        }
        
        DatabaseGenerateState.LibraryEntry lib = new DatabaseGenerateState.LibraryEntry();
        
        try {
            // The source is joined to the module path with "/" and canonicalized; module "/m" and
            // source "lib/x.a" give "/m/lib/x.a". Any exception here, including a failed cast of
            // the owner, is ignored, and lib.source keeps the LibraryEntry's default.
            File f = new File(((FrameworkComponent)this.component.getOwnerComponent()).getModule().getPath() + "/" + attributes.get("source").getValue());
            lib.source=f.getCanonicalPath();
        } catch (Exception e) {}
        
        
        // The destination, name and security values are copied as stored, without path resolution.
        lib.dest=(String)attributes.get("dest").getValue();
        lib.name=(String)attributes.get("name").getValue();
        lib.security=(String)attributes.get("security").getValue();

        state.libraries.add(lib);        
        
        super.populateState(state);
    }

}
