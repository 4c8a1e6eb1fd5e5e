/*
 * Holds one String value, empty unless given: setValue accepts only a non-null String and reports
 * a change, saveState writes a "String" node with the id and a "Value" child holding the text, and
 * loadState reads that text back through setValue.
 */
package com.microchip.h3.database.attribute;

import com.microchip.utils.odm.DataNode;

/**
 * Defines a String attribute.
 */
public class StringAttribute extends Attribute {

    private String value;

    //----------------------------------------------------------------------------------------------
    public StringAttribute(String name) {

        super(name);

        value = "";
    }
    
    public StringAttribute(String name, String value) {

        super(name);

        this.value = value;
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public String getValue() {
        return value;
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public boolean setValue(Object val, boolean track) {

        if (val == null || !(val instanceof String)) {
            return false;
        }
        // String.equals compares contents, so setting "abc" when "abc" is held returns false and
        // leaves tracking untouched.
        if (value.equals(val)) {
            return false;
        }
        value = (String) val;
        setTracked(track);
        return true;
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public void saveState(DataNode attrNode) {

        // Writes nothing unless both the tracked and persistent flags are set.
        if (!tracked || !persistent) {
            return;
        }

        DataNode keyNode = attrNode.addChild("String");
        keyNode.setAttribute("id", name);

        DataNode valueNode = keyNode.addChild("Value");
        valueNode.setValue(String.valueOf(value));
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public void loadState(DataNode strNode) throws Exception {

        // Set before setValue, which returns early when the loaded text equals the current value,
        // so a loaded attribute stays tracked even then.
        tracked = true;

        DataNode valueNode = strNode.getFirstChildByName("Value");

        setValue(valueNode.getValue(), true);

    }

    //----------------------------------------------------------------------------------------------
    @Override
    public String toString() {

        return value;
    }

}
