/*
 * Extends the Module mapping with a required ArchRoot child element whose path attribute is read
 * into archRoot.
 */
package com.microchip.h3.database.parser;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Module")
public class CSPModuleXML extends ModuleXML
{
    public static class ArchRoot
    {
        @Attribute
        public String path;
    }

    @Element(name = "ArchRoot")
    public ArchRoot archRoot;
}
