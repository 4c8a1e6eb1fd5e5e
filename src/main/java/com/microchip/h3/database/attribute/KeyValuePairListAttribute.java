package com.microchip.h3.database.attribute;

import com.microchip.utils.odm.DataNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a list of String key-value pairs.
 */
public class KeyValuePairListAttribute extends Attribute {

    /**
     * Pairs order by key, then by value, both case-sensitive; the description is ignored, matching
     * equals below.
     */
    public static class KeyValuePair implements Comparable<KeyValuePair> {

        public String key;
        public String value;
        public String description;

        @Override
        public int compareTo(KeyValuePair pair) {
            int res = key.compareTo(pair.key);
            if (res != 0) {
                return res;
            }
            res = value.compareTo(pair.value);

            return res;
        }

        /**
         * Two pairs are equal when key and value match, whatever their descriptions, so list
         * comparisons in setValue ignore description changes. hashCode is not overridden, so pairs
         * should not be used as hash keys.
         */
        @Override
        public boolean equals(Object o) {

            if (!(o instanceof KeyValuePair)) {
                return false;
            }

            KeyValuePair pair = (KeyValuePair) o;

            // A pair with a null key or value throws here; loadState can produce such pairs when
            // the saved node lacks the attribute.
            return key.equals(pair.key) && value.equals(pair.value);

        }

    }

    private List<KeyValuePair> pairs;

    //----------------------------------------------------------------------------------------------
    public KeyValuePairListAttribute(String name) {

        super(name);

        // Pairs keep insertion order; getKeyAtIndex depends on it.
        pairs = new ArrayList<>();
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public List<KeyValuePair> getValue() {
        // Returns the live list, so changes made by the caller bypass setTracked.
        return pairs;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Get the count of pairs defined in this attribute.
     *
     * @return count of pairs
     */
    public Integer getKeyCount() {
        return pairs.size();
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Get the key value from a pair at a given zero-based index
     *
     * @param idx
     * @return
     */
    public String getKeyAtIndex(int idx) {
        // A negative index is not caught here and makes List.get throw.
        if (idx >= pairs.size()) {
            return null;
        }

        return pairs.get(idx).key;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Get the value associated with a given key.
     *
     * @param key
     * @return
     */
    public String getValueForKey(String key) {

        for (KeyValuePair pair : pairs) {
            // Keys match case-sensitively, and the first match wins; addKey keeps keys unique, but
            // setValue and loadState can bring in duplicates.
            if (pair.key.equals(key)) {
                return pair.value;
            }
        }
        return null;
    }

    public String getDescriptionForKey(String key) {

        for (KeyValuePair pair : pairs) {
            if (pair.key.equals(key)) {
                return pair.description;
            }
        }
        return null;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Check if a given key exists in the key-value pair list.
     *
     * @param key
     * @return
     */
    public boolean containsKey(String key) {

        for (KeyValuePair pair : pairs) {
            if (pair.key.equals(key)) {
                return true;
            }
        }

        return false;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Clear all key-value pairs.
     *
     * @param track
     */
    public void clearKeys(boolean track) {
        pairs.clear();

        // Clearing marks the attribute as changed even when the list was already empty.
        setTracked(track);
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Add a key-value pair to the list. It returns FALSE if the key already exists, TRUE otherwise.
     *
     * @param key key will also be matched case-sensitive
     * @param value value will also be matched case-sensitive
     * @param desc
     * @param track
     * @return
     */
    public boolean addKey(String key, String value, String desc, boolean track) {

        // A duplicate key leaves the existing pair untouched, along with its value and
        // description.
        if (containsKey(key)) {
            return false;
        }

        KeyValuePair pair = new KeyValuePair();
        pair.key = key;
        pair.value = value;
        pair.description = desc;
        pairs.add(pair);

        setTracked(track);
        return true;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Remove a given key from the list. Returns TRUE if the key was removed, FALSE otherwise.
     *
     * @param key
     * @param track
     * @return
     */
    public boolean removeKey(String key, boolean track) {

        // Returning right after the remove keeps the for-each iterator from being used on the
        // modified list, which would throw ConcurrentModificationException. The track flag is
        // applied when a pair is removed.
        for (KeyValuePair pair : pairs) {
            if (pair.key.equals(key)) {
                pairs.remove(pair);
                setTracked(track);
                return true;
            }
        }
        return false;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Set the value for a given key. Returns TRUE if the value has changed, FALSE otherwise.
     *
     * @param key
     * @param track
     * @return
     */
    public boolean setKeyValue(String key, String value, boolean track) {

        for (KeyValuePair pair : pairs) {
            if (pair.key.equals(key)) {
                // An unchanged value returns false without touching the tracked state.
                if (pair.value.equals(value)) {
                    return false;
                }
                setTracked(track);
                pair.value = value;
                return true;
            }
        }
        return false;
    }

    public boolean setKeyDescription(String key, String description, boolean track) {

        for (KeyValuePair pair : pairs) {
            if (pair.key.equals(key)) {
                // A pair with a null description throws here.
                if (pair.description.equals(description)) {
                    return false;
                }
                setTracked(track);
                pair.description = description;
                return true;
            }
        }
        return false;
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public boolean setValue(Object val, boolean track) {

        // The argument must be a List of KeyValuePair; any other type throws ClassCastException.
        List<KeyValuePair> newValues = (List<KeyValuePair>) val;

        // Equality uses KeyValuePair.equals, so a list that differs only in descriptions counts as
        // unchanged and is not taken over.
        if (pairs.equals(newValues)) {
            return false;
        }
        // The list is copied, so later changes to the caller's list do not reach this attribute.
        pairs = new ArrayList<>(newValues);
        setTracked(track);
        return true;
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public void saveState(DataNode attrNode) {

        // Only attributes that are both tracked and persistent are written; all others are left
        // out of the saved state entirely.
        if (!tracked || !persistent) {
            return;
        }

        DataNode keyListNode = attrNode.addChild("KeyValuePairList");
        keyListNode.setAttribute("id", name);

        DataNode valuesNode = keyListNode.addChild("Pairs");

        for (KeyValuePair pair : pairs) {
            DataNode keyNode = valuesNode.addChild("Pair");
            keyNode.setAttribute("key", pair.key);
            keyNode.setAttribute("value", pair.value);
            keyNode.setAttribute("description", pair.description);
        }
    }

    //----------------------------------------------------------------------------------------------
    @Override
    public void loadState(DataNode listNode) throws Exception {

        DataNode pairsNode = listNode.getFirstChildByName("Pairs");

        // The attribute is first reset to untracked and empty, so a missing Pairs node loads as an
        // empty, unchanged list.
        tracked = false;
        pairs.clear();

        if (pairsNode == null) {
            return;
        }

        // Every child node is read as a pair, whatever its name.
        tracked = true;
        List<DataNode> valueNodes = pairsNode.getChildren();

        for (DataNode valueNode : valueNodes) {

            KeyValuePair pair = new KeyValuePair();
            pair.key = valueNode.getAttribute("key");
            pair.value = valueNode.getAttribute("value");
            pair.description = valueNode.getAttribute("description");

            pairs.add(pair);
        }

    }

    //----------------------------------------------------------------------------------------------
    @Override
    public String toString() {

        StringBuilder bld = new StringBuilder();
        for (KeyValuePair pair : pairs) {
            bld.append(pair.key).append(":").append(pair.value).append(":").append(pair.description).append(", ");
        }
        return bld.toString();
    }

}
