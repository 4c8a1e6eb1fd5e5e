/*
 * Maps a package manifest with a name, an optional flag and optional name and version
 * dependencies; strict = false makes Simple XML ignore anything unmapped.
 */
package com.microchip.mh3.startupdialog;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Package", strict = false)
public class PackageManifest {

    public static class Dependency {
        @Attribute
        public String name;
        @Attribute
        public String version;
    }

    public static class DependencyList {
        /**
         * Inline, so Dependency entries sit directly inside Dependencies.
         */
        @ElementList(entry = "Dependency", inline = true)
        public List<Dependency> dependencies = new ArrayList<>();
    }

    @Attribute
    public String name;

    /**
     * A primitive, so an absent attribute reads as false.
     */
    @Attribute(required = false)
    public boolean required;

    @Element(name="Dependencies", required = false)
    public DependencyList dependencies;
}
