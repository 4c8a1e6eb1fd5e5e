package com.microchip.h3.database.scriptinterface.component;

import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.CommentSymbol;
import com.microchip.h3.database.symbol.FileSymbol;
import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.HexSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.LibrarySymbol;
import com.microchip.h3.database.symbol.ListEntrySymbol;
import com.microchip.h3.database.symbol.ListSymbol;
import com.microchip.h3.database.symbol.LongSymbol;
import com.microchip.h3.database.symbol.MenuSymbol;
import com.microchip.h3.database.symbol.SettingSymbol;
import com.microchip.h3.database.symbol.SourcePathSymbol;
import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.h3.database.symbol.Symbol;

/**
 * The base interface object that is presented to .jar scripts to allow them to create symbols
 * and access/modify them.
 */
public abstract class ComponentBaseInstantiateInterface extends ComponentBaseInterface {

    /**
     * Constructor
     *
     * @param comp    Component to proxy
     */
    public ComponentBaseInstantiateInterface(FrameworkComponent comp) {
        // Every create method below follows the same steps: refuse if locked, build the symbol,
        // resolve the parent, add it, and hand back its interface.
        super(comp);
    }

    /**
     * Create a Boolean symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          Boolean symbol object
     * @throws Exception
     */
    public SymbolInterface createBooleanSymbol(String id, SymbolInterface parent) throws Exception {
        // A locked component gets no new symbols; null is returned before any symbol object is
        // built.
        if (component.getLocked()) return null;
        
        // The symbol is built before it is added; if addSymbol refuses it, the new object is
        // dropped and null is returned.
        Symbol sym = BooleanSymbol.Create(component, id);
        Symbol parentSym = null;
        // A null parent wrapper becomes a null parent symbol, which is passed on to addSymbol as
        // it is.
        if (parent != null)
        {
            parentSym = parent.symbol;
        }
        // null is returned both when the component is locked and when addSymbol fails, so callers
        // cannot tell the two apart.
        if (!component.addSymbol(sym, parentSym)) return null;
        // Scripts get the symbol's own script-facing interface, not the Symbol object.
        return sym.getLocalInterface();
    }

    /**
     * Create a combo symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @param values    "Combo box" values.
     * @return          Combo symbol object
     * @throws Exception
     */
    public SymbolInterface createComboSymbol(String id, SymbolInterface parent, String[] values) throws Exception {
        // Same steps as createBooleanSymbol: locked gives null before anything is built.
        if (component.getLocked()) return null;
        
        // The combo values array is passed to Create as given; this method does not check it.
        Symbol sym = ComboSymbol.Create(component, id, values);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }

    /**
     * Create a comment symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          Comment symbol object
     * @throws Exception
     */
    public SymbolInterface createCommentSymbol(String id, SymbolInterface parent) throws Exception {
        // Same steps: locked gives null, and a failed add drops the symbol and returns null.
        if (component.getLocked()) return null;
        
        Symbol sym = CommentSymbol.Create(component, id);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }

    /**
     * Create a file symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          File symbol object
     * @throws Exception
     */
    public SymbolInterface createFileSymbol(String id, SymbolInterface parent) throws Exception {
        // Same steps: locked gives null, and a failed add drops the symbol and returns null.
        if (component.getLocked()) return null;
        
        Symbol sym = FileSymbol.Create(component, id);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }

    /**
     * Create a float symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          Float symbol object
     * @throws Exception
     */
    public SymbolInterface createFloatSymbol(String id, SymbolInterface parent) throws Exception {
        // Same steps: locked gives null, and a failed add drops the symbol and returns null.
        if (component.getLocked()) return null;
        
        Symbol sym = FloatSymbol.Create(component, id);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }

    /**
     * Create a hex symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          Hex symbol object
     * @throws Exception
     */
    public SymbolInterface createHexSymbol(String id, SymbolInterface parent) throws Exception {
        // Same steps: locked gives null, and a failed add drops the symbol and returns null.
        if (component.getLocked()) return null;
        
        Symbol sym = HexSymbol.Create(component, id);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }

    /**
     * Create an integer symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          Integer symbol object
     * @throws Exception
     */
    public SymbolInterface createIntegerSymbol(String id, SymbolInterface parent) throws Exception {
        // Same steps: locked gives null, and a failed add drops the symbol and returns null.
        if (component.getLocked()) return null;
        
        Symbol sym = IntegerSymbol.Create(component, id);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }

    /**
     * Create a key/value set symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          Key/value set symbol object
     * @throws Exception
     */
    public SymbolInterface createKeyValueSetSymbol(String id, SymbolInterface parent) throws Exception {
        // Same steps: locked gives null, and a failed add drops the symbol and returns null.
        if (component.getLocked()) return null;
        
        Symbol sym = KeyValueSetSymbol.Create(component, id);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }
    
    /**
     * Create a library symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          Library symbol object
     * @throws Exception
     */
    public SymbolInterface createLibrarySymbol(String id, SymbolInterface parent) throws Exception {
        // Same steps: locked gives null, and a failed add drops the symbol and returns null.
        if (component.getLocked()) return null;
        
        Symbol sym = LibrarySymbol.Create(component, id);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }

    /**
     * Create a list symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          List symbol object
     * @throws Exception
     */
    public SymbolInterface createListSymbol(String id, SymbolInterface parent) throws Exception {
        // Same steps: locked gives null, and a failed add drops the symbol and returns null.
        if (component.getLocked()) return null;
        
        Symbol sym = ListSymbol.Create(component, id);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }

    /**
     * Create a list entry symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          List entry symbol object
     * @throws Exception
     */
    public SymbolInterface createListEntrySymbol(String id, SymbolInterface parent) throws Exception {
        // The parent is passed as given; this method does not check that it is a list symbol.
        if (component.getLocked()) return null;
        
        Symbol sym = ListEntrySymbol.Create(component, id);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }

    /**
     * Create a long symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          Long symbol object
     * @throws Exception
     */
    public SymbolInterface createLongSymbol(String id, SymbolInterface parent) throws Exception {
        // Same steps: locked gives null, and a failed add drops the symbol and returns null.
        if (component.getLocked()) return null;
        
        Symbol sym = LongSymbol.Create(component, id);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }

    /**
     * Create a menu symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          Menu symbol object
     * @throws Exception
     */
    public SymbolInterface createMenuSymbol(String id, SymbolInterface parent) throws Exception {
        // Same steps: locked gives null, and a failed add drops the symbol and returns null.
        if (component.getLocked()) return null;
        
        Symbol sym = MenuSymbol.Create(component, id);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }

    /**
     * Create a setting symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          Setting symbol object
     * @throws Exception
     */
    public SymbolInterface createSettingSymbol(String id, SymbolInterface parent) throws Exception {
        // Same steps: locked gives null, and a failed add drops the symbol and returns null.
        if (component.getLocked()) return null;

        Symbol sym = SettingSymbol.Create(component, id);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }


    /**
     * Create a source path symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          Source path symbol object
     * @throws Exception
     */
    public SymbolInterface createSourcePathSymbol(String id, SymbolInterface parent) throws Exception {
        // Same steps: locked gives null, and a failed add drops the symbol and returns null.
        if (component.getLocked()) return null;
        
        Symbol sym = SourcePathSymbol.Create(component, id);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }

    /**
     * Create a string symbol.
     *
     * @param id        Symbol ID
     * @param parent    Parent symbol
     * @return          String symbol object
     * @throws Exception
     */
    public SymbolInterface createStringSymbol(String id, SymbolInterface parent) throws Exception {
        // Same steps: locked gives null, and a failed add drops the symbol and returns null.
        if (component.getLocked()) return null;
        Symbol sym = StringSymbol.Create(component, id);
        Symbol parentSym = null;
        if (parent != null) {
            parentSym = parent.symbol;
        }
        if (!component.addSymbol(sym, parentSym)) return null;
        return sym.getLocalInterface();
    }
}
