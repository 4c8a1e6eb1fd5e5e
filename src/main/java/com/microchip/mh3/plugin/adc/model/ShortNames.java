/*
 * JAXB-bound root of a short-names document, holding its value-group elements, with a lookup of
 * one group by ID.
 */
package com.microchip.mh3.plugin.adc.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class for Unmarshalling XML File
 */
@XmlRootElement(name="short-names")
@XmlAccessorType(XmlAccessType.FIELD)
public class ShortNames {
    /**
     * Field access means JAXB fills this field directly, without the setter.
     */
    @XmlElement(name="value-group")
    List<ValueGroup> valueGroups;

    public List<ValueGroup> getValueGroups() {
        return valueGroups;
    }

    /**
     * Linear scan that returns the first group whose ID matches, or null if none does; id must not
     * be null because equals is called on it.
     */
    public ValueGroup getValueGroup(String id){
        for(ValueGroup valueGroup : valueGroups){
            if(id.equals(valueGroup.getId())){
                return valueGroup;
            }
        }
        return null;
    }
    
    public void setValueGroups(List<ValueGroup> valueGroups) {
        this.valueGroups = valueGroups;
    }

    @Override
    public String toString() {
        return "ShortNames{" + "valueGroups=" + valueGroups + '}';
    }
    
}
