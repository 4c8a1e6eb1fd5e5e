/*
 * Holds one Long value, 0 unless given: setValue accepts only a non-null Long and reports a
 * change, saveState writes a "Long" node with the id and a "Value" child of decimal text, and
 * loadState parses it back.
 */
package com.microchip.h3.database.attribute;

import com.microchip.utils.odm.DataNode;

/**
 * Defines a Long attribute.
 */
public class LongAttribute extends Attribute {

    private Long value;

    //----------------------------------------------------------------------------------------------
    public LongAttribute(String name) {

        super(name);

        value = 0L;
    }

    public LongAttribute(String name, long val) {

        super(name);

        value = val;
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public Long getValue() {
        return value;
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public boolean setValue(Object val, boolean track) {

        // An Integer such as 5 fails the instanceof test, so nothing changes and false is
        // returned.
        if (val == null || !(val instanceof Long)) {
            return false;
        }
        if (value.equals(val)) {
            return false;
        }
        value = (Long) val;
        setTracked(track);
        return true;
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public void saveState(DataNode attrNode) {

        if (!tracked || !persistent) {
            return;
        }

        DataNode keyNode = attrNode.addChild("Long");
        keyNode.setAttribute("id", name);

        DataNode valueNode = keyNode.addChild("Value");
        valueNode.setValue(String.valueOf(value));
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public void loadState(DataNode longNode) throws Exception {

        // Set first because setValue returns early on an equal value, so loading "0" into a fresh
        // attribute would otherwise stay untracked and saveState would skip it.
        tracked = true;

        DataNode valueNode = longNode.getFirstChildByName("Value");

        // Text that is not a decimal long makes Long.valueOf throw out of loadState.
        setValue(Long.valueOf(valueNode.getValue()), true);

    }

    //----------------------------------------------------------------------------------------------
    @Override
    public String toString() {

        return String.valueOf(value);
    }

}
