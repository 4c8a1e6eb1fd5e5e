package com.microchip.mh3.plugin.adc.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * One value element of a value-group: the caption of a KeyValueSet pair and its short name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Value {
    /**
     * FIELD access makes JAXB bind these fields directly as XML attributes; the getters and
     * setters are not used for binding.
     */
    @XmlAttribute
    String caption;

    @XmlAttribute
    String name;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
