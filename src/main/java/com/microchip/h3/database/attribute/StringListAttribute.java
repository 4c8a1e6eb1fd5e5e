/*
 * Holds an ordered list of strings seeded from an array and copied into its own ArrayList on
 * construction and on setValue. Lookups go by zero-based index or by equals. saveState writes a
 * "StringList" node with the id and one "Value" child per entry inside "Values", and loadState
 * replaces the list from those children.
 */
package com.microchip.h3.database.attribute;

import com.microchip.utils.odm.DataNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Defines a String list attribute.
 */
public class StringListAttribute extends Attribute {

    private List<String> values;

    //----------------------------------------------------------------------------------------------
    public StringListAttribute(String name, String[] values) {
        super(name);

        // Arrays.asList returns a fixed-size view, so copying into an ArrayList lets loadState
        // clear and add to it.
        this.values = new ArrayList<>(Arrays.asList(values));
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public List<String> getValue() {
        return values;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Get the value for a given zero-based index.
     *
     * @param idx
     * @return
     */
    public String getValueForIndex(int idx) {
        // An index outside 0 to size-1 throws IndexOutOfBoundsException rather than returning
        // null.
        return values.get(idx);
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Check if a given string is contained in the list.
     *
     * @param str
     * @return
     */
    public boolean containsString(String str) {
        return values.contains(str);
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Get the index of a given string. Returns -1 if the string is not found.
     *
     * @param str
     * @return
     */
    public int getIndexForValue(String str) {
        // indexOf gives the first match, so for ["a","b","a"] asking for "a" yields 0.
        return values.indexOf(str);
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public boolean setValue(Object val, boolean track) {

        // A caller must pass a String[]; any other type, such as a List, makes this cast throw
        // ClassCastException.
        String[] newValues = (String[]) val;

        List<String> asList = new ArrayList<>(Arrays.asList(newValues));

        // List.equals compares element by element in order, so ["a","b"] against ["b","a"] counts
        // as a change.
        if (values.equals(asList)) {
            return false;
        }
        values = new ArrayList<>(asList);
        setTracked(track);
        return true;
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public void saveState(DataNode attrNode) {

        if (!tracked || !persistent) {
            return;
        }

        DataNode keyNode = attrNode.addChild("StringList");
        keyNode.setAttribute("id", name);

        DataNode availableValuesNode = keyNode.addChild("Values");
        for (String str : values) {
            DataNode valueNode = availableValuesNode.addChild("Value");
            valueNode.setValue(str);
        }

    }

    //----------------------------------------------------------------------------------------------
    @Override
    public void loadState(DataNode enumNode) throws Exception {

        DataNode availableValuesNode = enumNode.getFirstChildByName("Values");

        // With no "Values" child the method returns before touching the list or the tracked flag.
        if (availableValuesNode == null) {
            return;
        }

        tracked = true;

        // Clearing first makes the loaded children replace, not extend, the values given at
        // construction, keeping the children's order.
        values.clear();

        List<DataNode> valueNodes = availableValuesNode.getChildren();
        for (DataNode valueNode : valueNodes) {
            values.add(valueNode.getValue());
        }

    }

    //----------------------------------------------------------------------------------------------
    @Override
    public String toString() {

        StringBuilder bld = new StringBuilder();
        for (String val : values) {
            bld.append(val).append(", ");

        }
        return bld.toString();
    }

}
