package com.microchip.mh3.plugin.adc.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One value-group element of the short names file: the short names of one KeyValueSet symbol,
 * whose ID is the group's id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ValueGroup {
    @XmlAttribute
    String id;

    /**
     * Each child element named value becomes one entry, in document order.
     */
    @XmlElement(name="value")
    List<Value> values;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Value> getValues() {
        return values;
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }

    /**
     * Returns the name of the value whose caption is the given caption, or null when none is.
     */
    public String getName(String caption) {
        // A null list or a value without a caption throws NullPointerException; with duplicate
        // captions the first match wins.
        for (Value value : values) {
            if (value.getCaption().equals(caption)) {
                return value.getName();
            }
        }
        return null;
    }
}
