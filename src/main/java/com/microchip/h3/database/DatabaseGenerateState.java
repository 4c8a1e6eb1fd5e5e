/*
 * Holds, in plain public fields, everything the generator step reads: global variables, lists of
 * file, file-string, library, source-path, list and setting entries, and a nested map of values.
 * The nested entry classes are field-only records, and the two enums label the compiler and the
 * logical role of a file. The constructor sets every collection to an empty mutable instance, so
 * producers can add to them straight away.
 */
package com.microchip.h3.database;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains the information needed for the generator to do its work.
 */
public class  DatabaseGenerateState
{
    /**
     * The three compiler or language kinds an entry can be tagged with.
     */
    public enum CompilerType
    {
        ASM,
        C,
        CPP
    }

    /**
     * Logical role of a generated file; FileEntry.type holds one of these.
     */
    public enum LogicalType
    {
        SOURCE,
        HEADER,
        LINKER,
        IMPORTANT,
        STRING
    };

    /**
     * A file entry for the generator's file-string list; the boxed fields stay null until a
     * producer sets them.
     */
    public static class FileStringEntry
    {
        public String       id;
        public Path         sourcePath;
        public String       targetName;
        public Boolean      markup;
        public Integer      instance;
        public String       namespace;
        public String       security;

        /**
         * Lists every field in one line, with null shown as "null", so an entry can be logged
         * whole.
         */
        @Override
        public String toString() {
            return "FileStringEntry{" +
                    "id=" + id +
                    ", sourcePath=" + sourcePath +
                    ", targetName=" + targetName +
                    ", markup=" + markup +
                    ", instance=" + instance +
                    ", namespace=" + namespace +
                    ", security=" + security +
                    '}';
        }
    }

    /**
     * A file entry for the generator: the source path, destination path and project path, along
     * with flags set by the producer.
     */
    public static class FileEntry
    {
        public String   id;
        public Path     sourcePath;
        public Path     destPath;
        public Path     projectPath;
        public LogicalType type;
        /**
         * The Boolean flags are boxed and start as null, so three cases can be told apart: true,
         * false and never set.
         */
        public Boolean  overwrite;
        public Boolean  markup;
        public Boolean  tracked;
        public String   namespace;
        public String   name;
        /**
         * The only field with a default: -1 until a producer gives the entry an instance number.
         */
        public Integer  instance = -1;
        /**
         * Not set by this class, so it stays null unless a producer gives it a map.
         */
        public Map<String, Object> markupVars;
        public String   security;

        @Override
        public String toString() {
            return "FileEntry{" +
                    "id=" + id +
                    ", sourcePath=" + sourcePath +
                    ", destPath=" + destPath +
                    ", projectPath=" + projectPath +
                    ", type=" + type +
                    ", overwrite=" + overwrite +
                    ", markup=" + markup +
                    ", tracked=" + tracked +
                    ", namespace=" + namespace +
                    ", name=" + name +
                    ", instance=" + instance +
                    ", markupVars=" + markupVars +
                    ", security=" + security +
                    '}';
        }
    }

    public static class LibraryEntry
    {
        public String   source;
        public String   dest;
        public String   name;
        public String   security;
    }

    public static class SourcePathEntry
    {
        public String   path;
    }

    /**
     * One setting as a category, key and value; append and delimiter are carried as given, for the
     * consumer to interpret.
     */
    public static class SettingEntry
    {
        public String   category;
        public String   key;
        public String   value;
        public Boolean  append;
        public String   delimiter;
        public String   security;
    }

    public static class ListItem
    {
        public String   id;
        public String   namespace;
    }

    /**
     * A named list of string values with a namespace and a target; values is not set here, so it
     * starts as null.
     */
    public static class ListEntry
    {
        public String   id;
        public List<String> values;
        public String   namespace;
        public String   target;
    }



    public Map<String, String >         globalVariables;

    public List<FileStringEntry>        fileStrings;
    public List<FileEntry>              files;
    public List<LibraryEntry>           libraries;
    /**
     * Two-level map of values, keyed first by an outer string and then by an inner one; the
     * constructor creates only the outer map.
     */
    public Map<String, Map<String, Object>> values;
    public List<ListItem>               lists;
    public List<ListEntry>              listEntries;
    public List<SourcePathEntry>        sourcePaths;
    public List<SettingEntry>           settings;

    /**
     * Setting every collection up front means code that fills or reads the state never has to
     * check the collections for null.
     */
    public DatabaseGenerateState()
    {
        globalVariables = new HashMap<>();
        files = new ArrayList<>();
        fileStrings = new ArrayList<>();
        libraries = new ArrayList<>();
        values = new HashMap<>();
        lists = new ArrayList<>();
        listEntries = new ArrayList<>();
        sourcePaths = new ArrayList<>();
        settings =  new ArrayList<>();
    }
}
