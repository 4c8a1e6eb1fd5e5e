/*
 * Maps the attributes and children of a Module element for the Simple framework. Name, id and
 * version are required, while type, ConfigRoot and the AutoLoad string list are optional. Setting
 * strict = false lets elements or attributes not declared here be skipped.
 */
package com.microchip.h3.database.parser;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Parses XML within a Module XML tag using the Simple framework
 *
 */

@Root(name = "Module", strict = false)
public class ModuleXML {

  public static class ConfigRoot {
    @Attribute
    public String path;
  }

  @Attribute
  public String name;

  @Attribute
  public String id;

  @Attribute
  public String version;

  @Attribute(required = false)
  public String type;

  @Element(name = "ConfigRoot", required = false)
  public ConfigRoot configRoot;

  @ElementList(name = "AutoLoad", required = false)
  public List<String> autoLoads;
}
