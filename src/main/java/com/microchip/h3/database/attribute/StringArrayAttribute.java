package com.microchip.h3.database.attribute;

import com.microchip.utils.odm.DataNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a String list attribute.
 */
public class StringArrayAttribute extends Attribute {

    private List<String> strings;

    //----------------------------------------------------------------------------------------------
    public StringArrayAttribute(String name) {

        super(name);

        // Insertion order is kept, and duplicates are allowed.
        strings = new ArrayList<>();
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public List<String> getValue() {
        // Returns the live list; changes through it do not update tracking.
        return strings;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Get the count of strings defined in this attribute.
     *
     * @return count of strings
     */
    public Integer getStringCount() {
        return strings.size();
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Get the String at a given zero-based index
     *
     * @param idx
     * @return
     */
    public String getStringAtIndex(int idx) {
        // Only the upper bound is checked; a negative index throws.
        if (idx >= strings.size()) {
            return null;
        }

        return strings.get(idx);
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Check if a given String exists in the list.
     *
     * @param str
     * @return
     */
    public boolean containsString(String str) {
        return strings.contains(str);
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Clear all String entries.
     *
     * @param track
     */
    public void clearStrings(boolean track) {

        strings.clear();

        setTracked(track);

    }

    //----------------------------------------------------------------------------------------------
    /**
     * Add a String to the list. Duplicates are allowed; always returns TRUE.
     *
     * @param str
     * @param track
     * @return
     */
    public boolean addString(String str, boolean track) {

        // Always marks the attribute as changed, even when the string is already present.
        strings.add(str);

        setTracked(track);
        return true;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Remove a given String from the list. Returns TRUE if the String was removed, FALSE otherwise.
     *
     * @param str
     * @param track
     * @return
     */
    public boolean removeString(String str, boolean track) {

        if (!strings.contains(str)) {
            return false;
        }
        // Removes only the first occurrence; further duplicates stay in the list.
        strings.remove(str);

        setTracked(track);
        return true;
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public boolean setValue(Object val, boolean track) {

        // The argument must be a List of String; any other type throws ClassCastException.
        List<String> newValues = (List<String>) val;

        if (strings.equals(newValues)) {
            return false;
        }
        // Takes a copy of the list, so the caller's list stays independent.
        strings = new ArrayList<>(newValues);
        setTracked(track);
        return true;
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public void saveState(DataNode attrNode) {

        if (!tracked || !persistent) {
            return;
        }

        DataNode strArrayNode = attrNode.addChild("StringArray");
        strArrayNode.setAttribute("id", name);

        DataNode valuesNode = strArrayNode.addChild("Values");

        for (String str : strings) {
            DataNode valueNode = valuesNode.addChild("Value");
            valueNode.setValue(str);
        }
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public void loadState(DataNode strArrayNode) throws Exception {

        DataNode valuesNode = strArrayNode.getFirstChildByName("Values");

        // Starts from an empty, untracked list, so a missing Values node loads as empty with
        // nothing recorded as changed.
        tracked = false;
        strings.clear();

        if (valuesNode == null) {
            return;
        }

        List<DataNode> valueNodes = valuesNode.getChildren();
        for (DataNode valueNode : valueNodes) {
            strings.add(valueNode.getValue());
        }

        // An existing Values node marks the attribute as tracked even when it has no children, so
        // an empty list is saved again.
        setTracked(true);
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public String toString() {

        StringBuilder bld = new StringBuilder();
        for (String str : strings) {
            bld.append(str).append(", ");

        }
        return bld.toString();
    }

}
