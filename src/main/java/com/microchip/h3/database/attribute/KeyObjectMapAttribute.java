/*
 * Holds a string-keyed map whose values are limited to Integer, String, Boolean, Float or Long.
 * setValue, addValue, removeValue and clearValues change it, and each returns true and passes its
 * track flag to setTracked only when the map changes. saveState writes every entry with a type
 * tag, which loadState uses to rebuild the same Java type from the text.
 */
package com.microchip.h3.database.attribute;

import com.microchip.utils.odm.DataNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyObjectMapAttribute
        extends Attribute {

    private Map<String, Object> values;

    public KeyObjectMapAttribute(String name) {
        super(name);
        values = new HashMap<>();
    }
    
    /**
     * Returns the live map, so changes made through it bypass both validation and tracking.
     */
    @Override
    public Map<String, Object> getValue()
    {
        return values;
    }
    
    public Object getValueForKey(String key)
    {
        return values.get(key);
    }
    
    public boolean containsKey(String str)
    {
        return values.containsKey(str);
    }

    @Override
    public boolean setValue(Object val, boolean track) {

        // A value that is not a Map fails this cast.
        Map<String, Object> newValues = (Map<String, Object>) val;

        //validate objects...
        for (String key : newValues.keySet()) {
            Object mapVal = newValues.get(key);

            // A single value of another type, or a null value, rejects the whole map.
            if (!(mapVal instanceof Integer)
                    && !(mapVal instanceof String)
                    && !(mapVal instanceof Boolean)
                    && !(mapVal instanceof Float)
                    && !(mapVal instanceof Long)) {
                return false;
            }
        }

        // Map equality compares entries, so an Integer 1 and a Long 1 under the same key count as
        // a change.
        if (values.equals(newValues)) {
            return false;
        }

        // The map is copied, so later changes to the caller's map don't reach this attribute.
        values = new HashMap<>(newValues);
        setTracked(track);
        return true;
    }
    
    public boolean addValue(String key, Object val, boolean track)
    {
        if (!(val instanceof Integer)
         && !(val instanceof String)
         && !(val instanceof Boolean)
         && !(val instanceof Float)
         && !(val instanceof Long)) {
         return false;
        }
        
        // Re-adding an equal value returns false without tracking; a value of a different boxed
        // type replaces it.
        if (values.get(key) != null && values.get(key).equals(val)) {
            return false;
        }

        values.put(key, val);
        setTracked(track);
        return true;
    }        

    public boolean removeValue(String key, boolean track)
    {
        if(!values.containsKey(key)) {
            return false;
        }
        
        values.remove(key);
        setTracked(track);
        return true;
    }
    
    public boolean clearValues(boolean track)
    {
        if(values.isEmpty()) {
            return false;
        }
        
        values.clear();
        setTracked(track);
        return true;
    }
    
    @Override
    public void saveState(DataNode attrNode)
    {
       if(!tracked || !persistent) return;
       
       DataNode keyNode = attrNode.addChild("KeyObjectMap");
       keyNode.setAttribute("id", name);

       DataNode availableValuesNode = keyNode.addChild("Values");
       
       for(String str : values.keySet()) {
           DataNode valueNode = availableValuesNode.addChild("Value");
           valueNode.setAttribute("key", str);
           
           if(values.get(str) instanceof Integer) {
               valueNode.setAttribute("type", "integer");
           }
           else if(values.get(str) instanceof Boolean) {
               valueNode.setAttribute("type", "boolean");
           }
           else if(values.get(str) instanceof String) {
               valueNode.setAttribute("type", "string");
           }
           else if(values.get(str) instanceof Float) {
               valueNode.setAttribute("type", "float");
           }
           else if(values.get(str) instanceof Long) {
               valueNode.setAttribute("type", "long");
           }
           else {
               valueNode.setAttribute("type", "unsupported");
           }
           
           // Each value is written with toString, which the matching valueOf below parses back;
           // for example, a Float of 1.5 becomes "1.5".
           String valuesStr = values.get(str).toString();
           valueNode.setValue(valuesStr);
       }
    }

    @Override
    public void loadState(DataNode mapNode) throws Exception
    {
        DataNode valuesNode = mapNode.getFirstChildByName("Values");
        
        // The map is cleared before the node is checked, so a node without Values leaves an empty,
        // untracked map.
        tracked = false;
        values.clear();
        
        if(valuesNode == null) {
            return;
        }
        
        tracked = true;

        List<DataNode> valueNodes = valuesNode.getChildren();
        
        for(DataNode valueNode : valueNodes)
        {
            String key = valueNode.getAttribute("key");
            String type = valueNode.getAttribute("type");
            String value = valueNode.getValue();
            
            // An entry with an unknown type tag is dropped.
            switch(type) {
                case "integer":
                    values.put(key, Integer.valueOf(value));
                break;
                case "boolean":
                    values.put(key, Boolean.valueOf(value));
                break;
                case "string":
                    values.put(key, value);
                break;
                case "float":
                    values.put(key, Float.valueOf(value));
                break; 
                case "long":
                    values.put(key, Long.valueOf(value));
                break;
                default:
                    //unsupported...
                break;
            }            
        }
    }
    
    @Override
    public String toString()
    {
        StringBuilder bld = new StringBuilder();
        
        // Produces text such as "a:1, b:true, ", in the HashMap's unspecified order.
        for(String key : values.keySet()) {
            bld.append(key).append(":").
                append(values.get(key).toString()).
                append(", ");
        }
        
        return bld.toString();
    }
    
}
