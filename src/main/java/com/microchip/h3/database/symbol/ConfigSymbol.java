/*
 * Defines the base for symbols that carry a typed value built from four layers: default, dynamic,
 * BSP and user. A dynamic value is set on behalf of another component and tagged with that
 * component's ID. getValue and getValuePriority resolve the layers in the order user, BSP,
 * dynamic, default, so a lower layer only shows once every higher layer is null. Each setter
 * changes one layer, writes a debug message and calls notifySymbolValueChanged when the symbol has
 * a component with a database. setUserValue does its work inside a dispatchFx task. saveState and
 * loadState persist only the dynamic and user layers, and subclasses supply fromString to parse
 * them back.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.DatabaseGenerateState;
import com.microchip.h3.database.Utils;
import com.microchip.h3.database.attribute.BooleanAttribute;
import com.microchip.h3.database.attribute.StringAttribute;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.utils.odm.DataNode;

import java.util.List;
import java.util.Map;

public abstract class ConfigSymbol<Type> extends VisibleSymbol
{      
    /**
     * The constants are listed from lowest to highest priority; getValue checks the layers in the
     * reverse order.
     */
    public enum ValuePriority
    {
        DEFAULT,
        DYNAMIC,
        BSP,
        USER
    }    
    
    /**
     * DynamicValue pairs a value with the ID of whoever set it. Only that ID can replace it
     * through setDynamicValue or remove it through clearDynamicValue.
     */
    public static class DynamicValue<Type> {
        public String id;
        public Type value;
    }    
    
    public Type defaultValue;
    public Type bspValue;
    /**
     * This field uses the raw type, so getValue and dump cast or stringify its value rather than
     * relying on Type.
     */
    public DynamicValue dynamicValue;
    public Type userValue;        
    
    /**
     * The label attribute starts as the symbol ID, readOnly starts false, and the description
     * attribute is created with no text given.
     */
    public ConfigSymbol(String id, Boolean anonymous) {
        super(id, anonymous);
        this.attributes.put("label", new StringAttribute("label", id));
        this.attributes.put("description", new StringAttribute("description"));
        this.attributes.put("readOnly", new BooleanAttribute("readOnly", false));
        this.dynamicValue = null;
    }
    
    @Override
    public void destroy() {
        // All four layers are dropped before the base class destroy runs.
        this.defaultValue = null;
        this.bspValue = null;
        this.dynamicValue = null;
        this.userValue = null;
        super.destroy();
    }
    
    public String getLabel() {
        return (String) this.attributes.get("label").getValue();
    }
    public void setLabel(String lbl, boolean cb) {
        // If the new label equals the stored one, the method returns without notifying. A real
        // change goes through notifySymbolValueChanged, the same as a value change.
        if (this.attributes.get("label").getValue() != null && this.attributes.get("label").getValue().equals(lbl)) {
            return;
        }
        if (!this.attributes.get("label").setValue(lbl, cb)) {
            return;
        }
        if (this.getComponent() != null && this.getComponent().getDatabase() != null)
        {
            this.getComponent().getDatabase().notifySymbolValueChanged(this);
        }
    }
    public String getDescription() {
        return (String) this.attributes.get("description").getValue();
    }
    public void setDescription(String desc, boolean cb) {
        if (this.attributes.get("description").getValue() != null && this.attributes.get("description").getValue().equals(desc)) {
            return;
        }
        // The description is stored after it passes through Utils.formatDescription.
        if (!this.attributes.get("description").setValue(Utils.formatDescription(desc), cb)) {
            return;
        }
        if (this.getComponent() != null && this.getComponent().getDatabase() != null)
        {
            this.getComponent().getDatabase().notifySymbolValueChanged(this);
        }
    }
    
    public boolean getReadOnly() {
        return (Boolean) this.attributes.get("readOnly").getValue();
    }
    
    /**
     * Changing the flag in either direction also removes the user value. For example, if a user
     * value of 5 sits over a default of 0, calling setReadOnly(true) makes getValue return 0
     * again. clearUserValue may therefore notify once before the notification that follows.
     */
    public void setReadOnly(boolean b, boolean cb) {        
        if (((Boolean) this.attributes.get("readOnly").getValue()).booleanValue() == b) {
            return;
        }
        if (!this.attributes.get("readOnly").setValue(b, cb)) {
            return;
        }
        this.clearUserValue();
        if (this.getComponent() != null && this.getComponent().getDatabase() != null) {
            this.getComponent().getDatabase().writeDebugMessage(String.format("Setting readonly value %s:%s:%b", this.getComponent().getID(), this.getID(), b), true);
            this.getComponent().getDatabase().notifySymbolValueChanged(this);
        }
    }
    
    /**
     * Example: with userValue and bspValue null, a dynamic value of 3 and a default of 0, the
     * result is 3. Once a user value of 7 is set, the result is 7, whatever the layers below hold.
     */
    public Type getValue() {
        if (this.userValue != null) {
            return this.userValue; 
        } else if (this.bspValue != null) {
            return this.bspValue; 
        } else if (this.dynamicValue != null) {
            return (Type) this.dynamicValue.value; 
        } else {
            return this.defaultValue;
        }
    }      
    
    public ValuePriority getValuePriority() {
        if (this.userValue != null) {
            return ValuePriority.USER; 
        } else if (this.bspValue != null) {
            return ValuePriority.BSP; 
        } else if (this.dynamicValue != null) {
            return ValuePriority.DYNAMIC; 
        } else {
            return ValuePriority.DEFAULT;
        }
    }
           
    /**
     * Notifies on every change, including a fall back to a dynamic value; since bspValue is set first,
     * priority is DYNAMIC only when a BSP value was cleared to null under a dynamic one.
     */
    public void setBSPValue(Type val) {
        if (this.bspValue != null && this.bspValue.equals(val)) {
            return;
        }                
        if (this.bspValue == null && val == null) {
            return;
        }
        String strVal = "NULL";
        if (val != null) {
            strVal = val.toString();
        }
        if (this.getComponent() != null && this.getComponent().getDatabase() != null) { 
            this.getComponent().getDatabase().writeDebugMessage(String.format("Setting BSP value %s:%s:%s", this.getComponent().getID(), this.getID(), strVal), true);
        }
        this.bspValue = val;
        if (this.getComponent() != null && this.getComponent().getDatabase() != null) {
            if (this.getValuePriority() == ValuePriority.DEFAULT || this.getValuePriority() == ValuePriority.USER || this.getValuePriority() == ValuePriority.BSP || this.getValuePriority() == ValuePriority.DYNAMIC) {
                this.getComponent().getDatabase().notifySymbolValueChanged(this);
            }                
        }
    }
    
    public boolean setDynamicValue(String id, Type value) {
        // A dynamic value already held by a different ID is kept. In that case an error is written
        // and false is returned. The same ID may overwrite its own value, and this always
        // notifies, even when the value has not changed.
        if (dynamicValue != null && !dynamicValue.id.equals(id)) {
            String msg = String.format("Attempting to overwrite an existing dynamic value for symbol %s:%s with %s:%s.", this.getComponent().getID(), this.getID(), id, value.toString());
            this.getComponent().getDatabase().writeErrorMessage(msg, null);
            return false;
        }
        if (this.getComponent() != null && this.getComponent().getDatabase() != null) {
            this.getComponent().getDatabase().writeDebugMessage(String.format("Setting dynamic value %s:%s", id, value.toString()), true);
        }
        // A fresh DynamicValue is stored every time instead of updating the existing one.
        DynamicValue val = new DynamicValue();
        val.id = id;
        val.value = value;
        this.dynamicValue = val;
        if (this.getComponent() != null && this.getComponent().getDatabase() != null) {
            this.getComponent().getDatabase().notifySymbolValueChanged(this);
        }
        return true;
    }
    
    public boolean clearDynamicValue(String requestSource, boolean noNotify) {
        boolean notify = false;
        // Only the ID that set the dynamic value can clear it; any other ID, or no dynamic value
        // at all, returns false.
        if (this.dynamicValue == null || !requestSource.equals(this.dynamicValue.id)) {
            return false;
        } else {
            if (this.getComponent() != null && this.getComponent().getDatabase() != null) {            
                this.getComponent().getDatabase().writeDebugMessage(String.format("Clearing dynamic value %s", this.getID()), true);
            }
            if (!noNotify) {
                notify = true;
            }
            this.dynamicValue = null;
            // No notification is sent when noNotify is true. None is sent either when a user value
            // hides the layer that just changed.
            if (this.getComponent() != null && this.getComponent().getDatabase() != null && this.getValuePriority() != ValuePriority.USER) {
                if (notify) {
                    this.getComponent().getDatabase().notifySymbolValueChanged(this);
                }
            }                
            return true;
        }
    }
    
    /**
     * Unlike clearDynamicValue, this ignores the owner ID, writes no debug message and has no way
     * to suppress the notification, except that it stays silent while a user value wins.
     */
    public void forceClearDynamicValue() {
        this.dynamicValue = null;
        if (this.getComponent() != null && this.getComponent().getDatabase() != null && this.getValuePriority() != ValuePriority.USER) {                        
            this.getComponent().getDatabase().notifySymbolValueChanged(this);                        
        } 
    }
    
    public void setUserValue(final Type value) {
        // The equality check, the assignment and the notification all run inside the task handed
        // to dispatchFx, not in the calling code. The database is reached through
        // getOwnerComponent.
        ServiceFactory.getDispatchService().dispatchFx(()->
        {
            ConfigSymbol me = this;        
            // Setting the same user value again returns without notifying.
            if (me.userValue != null && me.userValue.equals(value)) {
                return;
            }
            me.userValue = value;
            if (me.getComponent() != null && me.getComponent().getOwnerComponent().getDatabase() != null) {
                me.getComponent().getOwnerComponent().getDatabase().writeDebugMessage(String.format("Setting user value %s:%s:%s", me.getComponent().getID(), me.getID(), value.toString()), true);
                me.getComponent().getOwnerComponent().getDatabase().notifySymbolValueChanged(me);
            }
        });
             
    }
    
    /**
     * Only the user and dynamic layers are cleared; the BSP layer survives. Example: with BSP "A"
     * and user "B", after a reset the priority is BSP and the value is "A", not the default. The
     * dynamic value is dropped whatever its owner ID.
     */
    public void resetToDefault() {
        if (this.getValuePriority() == ValuePriority.DEFAULT) {
            return;
        }
        this.userValue = null;
        this.dynamicValue = null;
        if (this.getComponent() != null && this.getComponent().getDatabase() != null) {
            this.getComponent().getDatabase().writeDebugMessage(String.format("Resetting %s:%s", this.getComponent().getID(), this.getID()), true);
            this.getComponent().getDatabase().notifySymbolValueChanged(this);
        }
    }
    
    public void clearUserValue() {
        // If there is no user value, the method returns early without logging or notifying.
        if (this.userValue == null) {
            return;
        }
        this.userValue = null;
        if (this.getComponent() != null && this.getComponent().getDatabase() != null) {
            this.getComponent().getDatabase().writeDebugMessage(String.format("Clearing user value %s:%s", this.getComponent().getID(), this.getID()), true);
            this.getComponent().getDatabase().notifySymbolValueChanged(this);
        }
    }
    
    public Type getDefaultValue() {
        return defaultValue;
    }
    /**
     * The notification is sent only while the default is the winning layer, because otherwise
     * getValue does not change.
     */
    public void setDefaultValue(Type val) {
        if (this.defaultValue != null && this.defaultValue.equals(val)) {
            return;
        }
        this.defaultValue = val;
        if (this.getComponent() != null && this.getComponent().getDatabase() != null) {
            this.getComponent().getDatabase().writeDebugMessage(String.format("Setting default value %s:%s:%s", this.getComponent().getID(), this.getID(), val.toString()), true);
            if (this.getValuePriority() == ValuePriority.DEFAULT) {
                this.getComponent().getDatabase().notifySymbolValueChanged(this);
            }                
        }
    }                
    
    /**
     * Stores the resolved value, not the individual layers, in state.values. The map for this
     * component's ID must already exist there.
     */
    public void populateState(DatabaseGenerateState state)
    {
        Type type = this.getValue();            
        state.values.get(this.getComponent().getID()).put(this.getID(), type);

        super.populateState(state);
    }
    
    /**
     * Only the dynamic and user layers are written, each as text from String.valueOf. The default
     * and BSP layers are not saved. The "Values" node is attached only when it has at least one
     * child.
     */
    public void saveState(DataNode symbolNode)
    {
        super.saveState(symbolNode);
        
        DataNode valuesNode = new DataNode("Values");
        if (this.dynamicValue != null) {
            DataNode dynValsNode = valuesNode.addChild("Dynamic");
            dynValsNode.setAttribute("id", this.dynamicValue.id);
            dynValsNode.setAttribute("value", String.valueOf(this.dynamicValue.value));
        }
        if (this.userValue != null) {                
            DataNode userNode = valuesNode.addChild("User");
            userNode.setAttribute("value", String.valueOf(this.userValue));                
        }
        if (valuesNode.getChildCount() > 0) {
            symbolNode.addChild(valuesNode);
        }
    }
    
    public void loadState(DataNode symbolNode) throws Exception
    {
        super.loadState(symbolNode);
        
        // The saved read-only flag is applied before the values are loaded.
        if (symbolNode.hasAttribute("readOnly")) {
            this.attributes.get("readOnly").setValue(symbolNode.getBooleanAttribute("readOnly"), true);
        }          
        
        DataNode valuesNode = symbolNode.getFirstChildByName("Values");
        if (valuesNode != null) {            
            List<DataNode> vals = valuesNode.getChildren();
            for (DataNode node : vals) {
                if (node.getName().equals("User")) {
                    String value = node.getAttribute("value");
                    // The saved text is parsed by the subclass's fromString, so a Boolean symbol
                    // reads "true" back as a Boolean.
                    this.userValue = (Type)fromString(value);
                } else if (node.getName().equals("Dynamic") && !node.hasAttribute("id")) { // Deprecated behavior                                        
                    List<DataNode> dynValues = node.getChildren();
                    if (dynValues.size() > 1) {
                        String msg = String.format("Multiple dynamic values detected in save file for symbol %s:%s.  This functionality is deprectated.  Accepting the lowest priority value only and discarding the rest.", this.getComponent().getID(), this.getID());
                        this.getComponent().getDatabase().writeWarningMessage(msg);
                    }                        
                    DataNode lowestPriorityNode = null;                           
                    int lowestPriority = Integer.MAX_VALUE;
                    for (DataNode value : dynValues) {
                        if (value.getIntegerAttribute("priority") < lowestPriority) {
                            lowestPriority = value.getIntegerAttribute("priority");
                            lowestPriorityNode = value;
                        }
                    }
                    if (lowestPriorityNode != null) {
                        DynamicValue dynVal = new DynamicValue();
                        dynVal.id = lowestPriorityNode.getAttribute("id");
                        dynVal.value = fromString(lowestPriorityNode.getAttribute("value"));
                        // only accept the value if the setting component is active
                        if (this.getComponent().getDatabase().getComponentManager().getActiveComponent(dynVal.id) != null) {
                            this.dynamicValue = dynVal;
                        }
                    }
                } else if (node.getName().equals("Dynamic")) {
                    DynamicValue dynVal = new DynamicValue();
                    dynVal.id = node.getAttribute("id");
                    dynVal.value = fromString(node.getAttribute("value"));
                    // only accept the value if the setting component is active
                    if (this.getComponent().getDatabase().getComponentManager().getActiveComponent(dynVal.id) != null) {
                        this.dynamicValue = dynVal;
                    }
                }
            }                
        }            
    }
    
    /**
     * getTypeDefault is the type's own fallback value. The base fromString returns the text
     * unchanged, which fits String-valued symbols; BooleanSymbol overrides it.
     */
    abstract protected Object getTypeDefault();
    protected Object fromString(String str) {
        return str;
    }        
    
    @Override
    public void dump(Map<String, String> values) {
        super.dump(values);
        if (this.defaultValue != null) {
            values.put("defaultValue", String.valueOf(this.defaultValue));
        }
        if (this.bspValue != null) {
            values.put("bspValue", String.valueOf(this.bspValue));
        }
        if (this.dynamicValue != null) {
            values.put("dynamicValue", this.dynamicValue.id+":"+this.dynamicValue.value.toString());
        }
        if (this.userValue != null) {
            values.put("userValue", String.valueOf(this.userValue));
        }
    }
}
