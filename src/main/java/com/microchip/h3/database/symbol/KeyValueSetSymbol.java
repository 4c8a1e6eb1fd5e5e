/*
 * A configuration symbol whose stored integer is an index into an ordered list of key, value and
 * description entries held in the "pairs" attribute. The "outputMode" attribute decides whether
 * toString and populateState emit the selected entry's key or its value. The non-persistent
 * "displayMode" attribute decides which edits raise state and visual change events. Key-list edits
 * are delegated to the pairs attribute, and clearKeys drops the dynamic and user values before
 * emptying the list. loadState applies both mode attributes after the base state has been loaded.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.DatabaseGenerateState;
import com.microchip.h3.database.attribute.EnumAttribute;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.KeyValueSetSymbolLocalInterface;
import com.microchip.h3.database.scriptinterface.symbol.KeyValueSetSymbolRemoteInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;
import com.microchip.utils.odm.DataNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KeyValueSetSymbol extends ConfigSymbol<Integer>
{
    public enum OutputMode
    {
        Key,
        Value
    }
    
    public enum DisplayMode
    {
        Key,
        Value,
        Description
    }

    
    public KeyValueSetSymbol(String id, Boolean anonymous)
    {
        super(id, anonymous);
        
        // The default selection is index 0, the first pair.
        defaultValue = 0;

        attributes.put("pairs", new KeyValuePairListAttribute("pairs"));
                
        // The enum names become the attribute's allowed strings in declaration order, so the
        // default DisplayMode.Key.ordinal() of 0 selects "Key".
        List<String> strs = new ArrayList<String>();
        for (DisplayMode value : DisplayMode.values()) {
            strs.add(value.toString());
        }
        
        String[] vals = strs.toArray(new String[0]);

        this.attributes.put("displayMode", new EnumAttribute("displayMode", vals, Integer.valueOf(DisplayMode.Key.ordinal())));
        // The attribute is marked non-persistent, but loadState still applies a displayMode found
        // in a node.
        this.attributes.get("displayMode").setPersistent(false);

        // The list is reused, so it must be cleared; without this, vals would be {Key, Value,
        // Description, Key, Value} instead of the two OutputMode names.
        strs.clear();
        for (OutputMode value : OutputMode.values()) {
            strs.add(value.toString());
        }
        
        vals = strs.toArray(new String[0]);
        this.attributes.put("outputMode", new EnumAttribute("outputMode", vals, Integer.valueOf(OutputMode.Key.ordinal())));
    }
    
    public String getSymbolType()
    {
        return "KeyValueSet";
    }

    /**
     * When id is null, this tries __KEYVALUESETSYMBOL_0, _1 and so on until comp has no symbol
     * with that id, and marks the result anonymous; if _0 and _1 are taken, the result is _2. A
     * supplied id that already exists in comp throws.
     */
    public static KeyValueSetSymbol Create(FrameworkComponent comp, String id) throws Exception
    {
        // Create default anonymous id string
        int i = 0;
        boolean anonymous = false;
        if(id == null)
        {
            id = "__KEYVALUESETSYMBOL_"+String.valueOf(i++);
            while(comp.getSymbolByID(id) != null)
            {
                id = "__KEYVALUESETSYMBOL_"+String.valueOf(i++);
            }
            anonymous = true;
        }

        // An explicit id must not already exist in comp, while a generated one has already passed
        // the loop's check.
        if( (id != null) && (comp.getSymbolByID(id) == null))
        {
            if(anonymous)
            {
                comp.getDatabase().writeDebugMessage(String.format("Creating anonymous keyvalueset symbol %s:%s", comp.getID(), id), true);
            }
            else
            {
                comp.getDatabase().writeDebugMessage(String.format("Creating keyvalueset symbol %s:%s", comp.getID(), id), true);
            }
            
            return new KeyValueSetSymbol(id, anonymous);
        }
        else
        {
            throw new Exception("Error creating keyvalueset symbol.  The ID string must be \"None\" or must be unique to this component.");
        }
    }
    
    protected SymbolInterface createLocalInterface() {
        return new KeyValueSetSymbolLocalInterface(this);
    }

    protected SymbolInterface createRemoteInterface(Component requester) {
        return new KeyValueSetSymbolRemoteInterface(this, requester);
    }
    
    /**
     * The numeric value is used as an index into pairs, and outputMode is compared by its string
     * name. For pairs [(A,1),(B,2)] with value 1, outputMode Key gives "B" and outputMode Value
     * gives "2".
     */
    public String toString()
    {
        KeyValuePairListAttribute attr = (KeyValuePairListAttribute)attributes.get("pairs");
        String key = attr.getKeyAtIndex(this.getValue().intValue());
        
        if(attributes.get("outputMode").getValue().equals(OutputMode.Key.toString()))
        {
            return key;
        }
        else
        {
            return attr.getValueForKey(key);
        }
    }

    protected Integer getTypeDefault()
    {
        return 0;
    }

    /**
     * The stored value is parsed as a decimal index, and non-numeric text throws
     * NumberFormatException.
     */
    protected Integer fromString(String str)
    {
        return Integer.valueOf(str);
    }

    public List<KeyValuePairListAttribute.KeyValuePair> getValues()
    {
        KeyValuePairListAttribute attr = (KeyValuePairListAttribute)attributes.get("pairs");
        // The view is read-only, so callers cannot reorder or remove pairs through it; they must
        // use addKey and removeKey.
        return Collections.unmodifiableList(attr.getValue()); 
    }
    
    public boolean addKey(String key, String value, String desc, boolean cb)
    {
        KeyValuePairListAttribute attr = (KeyValuePairListAttribute)attributes.get("pairs");
        return attr.addKey(key, value, desc, cb);
    }
    
    public boolean removeKey(String key, boolean cb)
    {
        KeyValuePairListAttribute attr = (KeyValuePairListAttribute)attributes.get("pairs");
        return attr.removeKey(key, cb);
    }

    /**
     * The dynamic and user values are dropped before the pairs are emptied, so no stored index
     * remains that referred to the old list.
     */
    public void clearKeys(boolean cb)
    {
        forceClearDynamicValue();
        clearUserValue();
        KeyValuePairListAttribute attr = (KeyValuePairListAttribute)attributes.get("pairs");
        attr.clearKeys(cb);
    }

    public Integer getKeyCount()
    {
        KeyValuePairListAttribute attr = (KeyValuePairListAttribute)attributes.get("pairs");
        return attr.getKeyCount();
    }

    /**
     * Returns false and raises nothing if the pairs attribute rejects the change. Events follow
     * only when displayMode is Value, the one mode whose display depends on values.
     */
    public boolean setKeyValue(String key, String value, boolean cb)
    {
        KeyValuePairListAttribute attr = (KeyValuePairListAttribute)attributes.get("pairs");
        if(!attr.setKeyValue(key, value, cb))
        {
            return false;
        }
        
        if(DisplayMode.valueOf((String)attributes.get("displayMode").getValue()) == DisplayMode.Value)
        {
            // The state change is raised immediately, while the visual change is queued through
            // raiseEventLater.
            this.getComponent().getDatabase().raiseEvent(new DatabaseEvents.SymbolStateChangedEvent(this));
            this.getComponent().getDatabase().raiseEventLater(new DatabaseEvents.SymbolVisualChangedEvent(this));
        }
        
        return true;
    }
    
    public boolean setKeyDescription(String key, String description, boolean cb)
    {
        KeyValuePairListAttribute attr = (KeyValuePairListAttribute)attributes.get("pairs");
        if(!attr.setKeyDescription(key, description, cb))
        {
            return false;
        }
        
        // Same pattern as setKeyValue, but events follow only when descriptions are being
        // displayed.
        if(DisplayMode.valueOf((String)attributes.get("displayMode").getValue()) == DisplayMode.Description)
        {
            this.getComponent().getDatabase().raiseEvent(new DatabaseEvents.SymbolStateChangedEvent(this));
            this.getComponent().getDatabase().raiseEventLater(new DatabaseEvents.SymbolVisualChangedEvent(this));
        }
        
        return true;
    }
    
    public OutputMode getOutputMode()
    {
        // OutputMode.valueOf throws IllegalArgumentException if the stored string is not an enum
        // name.
        return OutputMode.valueOf((String)attributes.get("outputMode").getValue());
    }

    public void setOutputMode(OutputMode mode, boolean cb)
    {
        attributes.get("outputMode").setValue(mode.toString(), cb);
    }

    public DisplayMode getDisplayMode()
    {
        return DisplayMode.valueOf((String)attributes.get("displayMode").getValue());
    }

    public void setDisplayMode(DisplayMode mode, boolean cb)
    {
        // An unchanged mode returns here, with no events and the database left as it was.
        if(!attributes.get("displayMode").setValue(mode.toString(), cb)){
            return;
        }
        getComponent().getDatabase().raiseEvent(new DatabaseEvents.SymbolStateChangedEvent(this));
        getComponent().getDatabase().raiseEventLater(new DatabaseEvents.SymbolVisualChangedEvent(this));
        this.component.getDatabase().setDirty(true);
    }
    
    /**
     * Writes the selected key or value into state.values under the component id and then the
     * symbol id. The component's map must already exist in state.values, or the put fails with a
     * NullPointerException.
     */
    public void populateState(DatabaseGenerateState state)
    {
        int selectedValue = this.getValue().intValue();

        KeyValuePairListAttribute attr = (KeyValuePairListAttribute)attributes.get("pairs");
        // An index at or past the key count writes nothing; with 3 pairs, a value of 3 returns
        // here.
        if (selectedValue >= attr.getKeyCount()) {
            return;
        }
        
        String key = attr.getKeyAtIndex(this.getValue().intValue());
        String value = attr.getValueForKey(key);
            
        if(attributes.get("outputMode").getValue().equals(OutputMode.Key.toString()))
        {
            state.values.get(this.component.getID()).put(this.getID(), key);
        }
        else
        {
            state.values.get(this.component.getID()).put(this.getID(), value);
        }
    }
    
    public void loadState(DataNode symbolNode)throws Exception
    {
        super.loadState(symbolNode);

        if(symbolNode.hasAttribute("outputMode"))
        {
            // The modes are restored after super.loadState, with callbacks enabled.
            attributes.get("outputMode").setValue(symbolNode.getAttribute("outputMode"), true);
        }

        if(symbolNode.hasAttribute("displayMode"))
        {
            attributes.get("displayMode").setValue(symbolNode.getAttribute("displayMode"), true);
        }
    }
}
