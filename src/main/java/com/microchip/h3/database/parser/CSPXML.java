/*
 * Maps a CSP XML document for the Simple framework: a root id, required CoreModule and DataSheet
 * elements, and an optional Ports section. Ports lists packages, pins with their package numbers,
 * functions and modifiers, and groups of pin and function entries. Each nested class maps one
 * element type, and attributes and lists are required unless marked otherwise.
 */
package com.microchip.h3.database.parser;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CSP")
public class CSPXML
{
    public static class CoreModule
    {
        @Attribute(required = true)
        public String path;
    }

    public static class DataSheet
    {
        @Attribute(required = true)
        public String name;
    }

    public static class Package
    {
        @Attribute(name = "id", required = true)
        public Integer id;
        @Attribute(name = "name", required = true)
        public String name;
    }

    public static class Number
    {
        /**
         * Integer fields make Simple convert the text, so a non-numeric package or pin attribute
         * fails deserialization.
         */
        @Attribute(name = "package", required = true)
        public Integer packageID;
        @Attribute(name = "pin", required = true)
        public Integer pin;
    }

    public static class Function
    {
        @Attribute(name = "name", required = true)
        public String name;
    }

    public static class Modifier
    {
        @Attribute
        public String value;
    }

    public static class GroupFunction
    {
        @Attribute(name = "name")
        public String name;
        @Attribute(name = "direction")
        public String direction;
        /**
         * Optional, so value stays null when absent, unlike the required value of GroupPin.
         */
        @Attribute(name = "value", required = false)
        public Integer value;
    }

    public static class Pin
    {
        @Attribute(name = "name")
        public String name;
        /**
         * Wrapped in a Modifiers element rather than inline; when that element is absent,
         * modifiers stays null.
         */
        @ElementList(name = "Modifiers", required = false)
        public List<Modifier> modifiers;
        /**
         * Inline lists read repeated Number and Function elements directly inside Pin, with no
         * wrapper element.
         */
        @ElementList(entry = "Number", inline = true)
        public List<Number> numbers;
        @ElementList(entry = "Function", inline = true, required = false)
        public List<Function> functions;
    }

    public static class GroupPin
    {
        @Attribute(name = "name", required = true)
        public String name;
        @Attribute(name = "value", required = true)
        public Integer value;
    }

    public static class Group
    {
        @Attribute(name = "id")
        public Integer id;
        @ElementList(entry = "Pin", inline = true)
        public List<GroupPin> pins;
        @ElementList(entry = "Function", inline = true)
        public List<GroupFunction> functions;
    }

    public static class Ports
    {
        @ElementList(name = "Packages", required = true)
        public List<Package> packages;
        @ElementList(name = "Pins", required = true)
        public List<Pin> pins;
        @ElementList(name = "Groups", required = true)
        public List<Group> groups;
    }

    @Attribute(name = "id")
    public String id;
    @Element(name = "CoreModule", required = true)
    public CoreModule coreModule;
    @Element(name = "DataSheet", required = true)
    public DataSheet dataSheet;
    /**
     * Optional, so ports is null for a CSP without Ports, and readers must check it before use.
     */
    @Element(name = "Ports", required = false)
    public Ports ports;
}
