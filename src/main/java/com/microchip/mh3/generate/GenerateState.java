package com.microchip.mh3.generate;

import com.microchip.h3.database.DatabaseGenerateState;
import com.microchip.mh3.log.Log;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stores the current state of the data from the DatabaseGenerateState that is
 * being prepared for/processed by the GenerateEngine.
 */
public class GenerateState {

    /**
     * Variables for replacement
     */
    public Map<String, String> variables = new HashMap<>();

    /**
     * A template variable assignment; equality and ordering use category, key and value only, so
     * the append, delimiter and security fields are ignored. Any of those three fields being null
     * makes compareTo and equals throw.
     */
    public static class Setting implements Comparable<Setting> {

        public String category;

        public String key;

        public String value;

        public Boolean append = false;

        public String delimiter;

        public String security;

        public Setting() {

        }

        /**
         * A null append from the database entry is normalised to false, so addSetting and
         * removeSetting can unbox it.
         */
        public Setting(DatabaseGenerateState.SettingEntry set) {
            category = set.category;
            key = set.key;
            value = set.value;
            append = set.append;
            delimiter = set.delimiter;
            security = set.security;

            if (append == null) {
                append = false;
            }
        }

        @Override
        public int compareTo(Setting set) {
            if (!this.category.equals(set.category)) {
                return this.category.compareTo(set.category);
            } else if (!this.key.equals(set.key)) {
                return this.key.compareTo(set.key);
            } else {
                return this.value.compareTo(set.value);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Setting)) {
                return false;
            }

            Setting set = (Setting) o;

            return this.category.equals(set.category)
                    && this.key.equals(set.key)
                    && this.value.equals(set.value);
        }

        /**
         * Add the settings value to the existing value of the template variable
         *
         * @param existingValue String the existing value of the template variable
         * @return newValue String the new value of the template variable
         */
        public String addSetting(String existingValue) {
            if (existingValue == null) {
                existingValue = "";
            }
            if (append) {
                String temp = addSettingByAppending(existingValue, value, delimiter);
                return trimDelimiter(temp, delimiter);
            }
            return value;
        }

        /**
         * Merge two delimited strings according to the following rules:
         * <p>
         * 1. If a delimiter string of length 1 is given, the entries of both
         * strings are combined without duplicates and sorted.
         * <p>
         * 2. If a delimiter string of length 2 is given, then only the last
         * value for each key is preserved. Entries are joined with the first
         * character of the delimiter string and sorted.
         *
         * @param existingValue String delimited string to which the given value
         * is to be appended
         * @param givenValue String delimited string which is to be appended to
         * the existing value
         * @param delimiter String for delimiting the input strings
         * @return The merged delimited string
         */
        private static String addSettingByAppending(String existingValue, String givenValue, String delimiter) {
            String firstDelimiter;
            String secondDelimiter;
            Map<String, String> resultMap;

            // split takes a regular expression, so a delimiter character that is special in regex
            // changes how entries split.
            switch (delimiter.length()) {
                case 1:
                    // New entries come first, but distinct and sorted mean the order has no
                    // effect: "b,a" merged with "a,c" gives "a,b,c". An empty existing value
                    // contributes an empty entry, which sorts to the front and leaves a leading
                    // delimiter for trimDelimiter to remove.
                    return Stream
                            .concat(
                                    Stream.of(givenValue.split(delimiter)),
                                    Stream.of(existingValue.split(delimiter)))
                            .distinct()
                            .sorted()
                            .collect(Collectors.joining(delimiter));
                case 2:
                    firstDelimiter = String.valueOf(delimiter.charAt(0));
                    secondDelimiter = String.valueOf(delimiter.charAt(1));
                    // Existing entries are streamed first so that the merge function (a, b) -> b
                    // keeps the given value on a key clash. With ",=", merging "X=1,Y=2" with
                    // "X=3" gives "X=3,Y=2".
                    resultMap = Stream
                            .concat(
                                    Stream.of(existingValue.split(firstDelimiter)),
                                    Stream.of(givenValue.split(firstDelimiter)))
                            .map(e -> e.split(secondDelimiter))
                            .filter(e -> e.length > 0)
                            .collect(Collectors.toMap(e -> e[0], e -> e.length > 1 ? e[1] : "", (a, b) -> b));
                    return resultMap.entrySet().stream()
                            .map(entry -> entry.getKey() + (entry.getValue().isEmpty() ? "" : secondDelimiter + entry.getValue()))
                            .sorted()
                            .collect(Collectors.joining(firstDelimiter));
                default:
                    throw new UnsupportedOperationException("Delimiter length must be 1 or 2 but found : " + delimiter.length());
            }
        }

        /**
         * Remove the settings value from the existing value of the template
         * variable
         *
         * @param existingValue String the existing value of the template
         * variable
         * @return newValue String the new value of the template variable
         */
        public String removeSetting(String existingValue) {
            if (append) {
                String temp = removeSetting(existingValue, value, delimiter);
                return trimDelimiter(temp, delimiter);
            }
            return "";
        }

        /**
         * Removes entries from a delimited string according to the following
         * rules:
         * <p>
         * 1. If a delimiter string of length 1 is given, then all entries
         * matching the given delimited string are removed; the remaining
         * entries are kept without duplicates and sorted.
         * <p>
         * 2. If a delimiter string of length 2 is given, then all entries whose
         * key matches a key of the given delimited string are removed; the
         * remaining entries are joined with the first character of the
         * delimiter string and sorted.
         *
         * @param existingValue String the existing delimited string
         * @param givenValue String the delimited string to be removed
         * @param delimiter String for delimiting the input strings
         *
         * @return The String with the removal
         */
        private static String removeSetting(String existingValue, String givenValue, String delimiter) {
            List<String> givenValueList;
            String firstDelimiter;
            String secondDelimiter;

            switch (delimiter.length()) {
                case 1: {
                    // The existing value is also deduplicated and sorted, so removing "b" from
                    // "c,a,b,a" gives "a,c".
                    List<String> givenValues = Arrays.asList(givenValue.split(delimiter));
                    List<String> existingValues = Stream
                            .of(existingValue.split(delimiter))
                            .filter(e -> !givenValues.contains(e))
                            .distinct()
                            .sorted()
                            .collect(Collectors.toList());
                    return existingValues.stream()
                            .collect(Collectors.joining(delimiter));
                }
                case 2:
                    firstDelimiter = String.valueOf(delimiter.charAt(0));
                    secondDelimiter = String.valueOf(delimiter.charAt(1));
                    givenValueList = Stream
                            .of(givenValue.split(firstDelimiter))
                            .map(e -> e.split(secondDelimiter)[0])
                            .collect(Collectors.toList());
                    return Stream
                            .of(existingValue.split(firstDelimiter))
                            .map(e -> e.split(secondDelimiter))
                            .filter(e -> e.length > 0)
                            .filter(e -> !givenValueList.contains(e[0]))
                            .map(e -> e[0] + (e.length > 1 ? secondDelimiter + e[1] : ""))
                            .sorted()
                            .collect(Collectors.joining(firstDelimiter));
                default:
                    throw new UnsupportedOperationException("Delimiter length must be 1 or 2 but found : " + delimiter.length());

            }
        }

        /**
         * Strips delimiter characters from both ends; with two delimiters, either character is
         * stripped.
         */
        public static String trimDelimiter(String value, String delimiter) {
            if (value == null || value.isEmpty() || delimiter == null || delimiter.isEmpty()) {
                return value;
            }

            StringBuffer buffer = new StringBuffer(value);
            char delimiter1;
            char delimiter2;

            switch (delimiter.length()) {
                case 1:
                    delimiter1 = delimiter.charAt(0);

                    // A value made only of delimiter characters empties the buffer here; charAt(0)
                    // on that empty buffer then throws StringIndexOutOfBoundsException.
                    while (buffer.charAt(0) == delimiter1) {
                        buffer.deleteCharAt(0);
                    }
                    while (buffer.charAt(buffer.length() - 1) == delimiter1) {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    break;
                case 2:
                    delimiter1 = delimiter.charAt(0);
                    delimiter2 = delimiter.charAt(1);

                    while (buffer.charAt(0) == delimiter1 || buffer.charAt(0) == delimiter2) {
                        buffer.deleteCharAt(0);
                    }
                    while (buffer.charAt(buffer.length() - 1) == delimiter1 || buffer.charAt(buffer.length() - 1) == delimiter2) {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    break;
                default:
                    throw new UnsupportedOperationException("Delimiter length must be 1 or 2 but found : " + delimiter.length());
            }

            return buffer.toString();
        }
    }

    public static class SourcePath implements Comparable<SourcePath> {

        public String path;

        public SourcePath() {

        }

        public SourcePath(DatabaseGenerateState.SourcePathEntry sourcePath) {
            path = sourcePath.path;
        }

        @Override
        public int compareTo(SourcePath srcPath) {
            return path.compareTo(srcPath.path);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SourcePath)) {
                return false;
            }

            SourcePath srcPath = (SourcePath) o;

            return path.equals(srcPath.path);
        }
    }

    public static enum LogicalType {
        SOURCE("Source Files"), HEADER("Header Files"), LINKER("Linker Files"), IMPORTANT("Important Files"), STRING("String");

        private final String folderName;

        public String getFolderName() {
            return folderName;
        }

        private LogicalType(String folderName) {
            this.folderName = folderName;
        }
    }

    /**
     * Represents a file to be processed by the GenerateEngine
     */
    public static class FileEntry implements Comparable<FileEntry> {

        public String id;
        public String inputName;
        public String outputName;
        public Path sourcePath;
        public Path destPath;
        public Path destFullPath;
        public Path actualDestPath;
        public Path actualDestFullPath;
        public Path projectPath;
        public LogicalType type = LogicalType.SOURCE;
        public Boolean overwrite = true;
        public Boolean markup = false;
        public Map<String, Object> markupVars = new HashMap<>();
        public Boolean tracked = true;

        public String data;

        public String namespace;
        public String security;
        public Integer instance;
        public String generatedChecksum;
        public String userChecksum;
        public String storedGeneratedChecksum;
        public String storedUserChecksum;
        public boolean skipWrite;

        public FileEntry() {

        }

        public FileEntry(DatabaseGenerateState.FileEntry file) {
            // The two enums are mapped by ordinal, so LogicalType must keep the same constant
            // order as the database file type.
            type = LogicalType.values()[file.type.ordinal()];
            id = file.id;
            inputName = file.sourcePath.getFileName().toString();
            outputName = file.name;
            if (outputName == null || outputName.trim().isEmpty()) {
                outputName = inputName;
            }
            sourcePath = file.sourcePath;
            destPath = file.destPath;
            // A blank output name falls back to the source file name before the destination path
            // is built.
            destFullPath = Paths.get(destPath.toString(), outputName);
            projectPath = file.projectPath;
            overwrite = file.overwrite;
            markup = file.markup;
            markupVars = new HashMap<>(file.markupVars);
            tracked = file.tracked;
            namespace = file.namespace;
            security = file.security;
            instance = file.instance;

            // A file that is not overwritten is not tracked.
            if (!overwrite) {
                tracked = false;
            }
        }

        @Override
        public int compareTo(FileEntry o) {
            // Entries sort by logical type first, then by output name.
            if (this.type != o.type) {
                return Integer.compare(this.type.ordinal(), o.type.ordinal());
            } else {
                return this.outputName.compareTo(o.outputName);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof FileEntry)) {
                return false;
            }
            FileEntry ent = (FileEntry) o;
            // Identity is the destination path joined with security, so two entries writing the
            // same file under the same security count as duplicates. hashCode uses the same key to
            // stay consistent.
            return (this.destFullPath + this.security).equals(ent.destFullPath + ent.security);
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 17 * hash + Objects.hashCode(destFullPath + security);
            return hash;
        }

        @Override
        public String toString() {
            return "FileEntry{" + "id=" + id + ", inputName=" + inputName + ", outputName=" + outputName + ", sourcePath=" + sourcePath + ", destPath=" + destPath + ", destFullPath=" + destFullPath + ", actualDestPath=" + actualDestPath + ", actualDestFullPath=" + actualDestFullPath + ", projectPath=" + projectPath + '}';
        }

    }

    /**
     * Represents a collection of source files to be added to the list of source
     * files to be compiled
     */
    public static class LibraryEntry implements Comparable<LibraryEntry> {

        public String source;
        public String dest;
        public String name;
        public String security;

        public LibraryEntry() {
        }

        public LibraryEntry(DatabaseGenerateState.LibraryEntry lib) {
            source = lib.source;
            dest = lib.dest;
            name = lib.name;
            security = lib.security;
        }

        @Override
        public int compareTo(LibraryEntry lib) {
            return this.source.compareTo(lib.source);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof LibraryEntry)) {
                return false;
            }

            LibraryEntry lib = (LibraryEntry) o;

            // Libraries are identified by source plus security, while compareTo looks at source
            // alone.
            return (this.source + this.security).equals(lib.source + lib.security);
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 41 * hash + Objects.hashCode(this.source + this.security);
            return hash;
        }
    }

    public static class ListEntry implements Comparable<ListEntry> {

        public String id;
        public String namespace;

        public StringBuilder string;

        public ListEntry(DatabaseGenerateState.ListItem list) {
            id = list.id;
            namespace = list.namespace;
            string = new StringBuilder();
        }

        @Override
        public int compareTo(ListEntry o) {
            if (this.namespace.compareTo(o.namespace) != 0) {
                return this.namespace.compareTo(o.namespace);
            } else {
                return this.id.compareTo(o.id);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ListEntry)) {
                return false;
            }
            ListEntry ent = (ListEntry) o;
            return this.id.equals(ent.id) && this.namespace.equals(ent.namespace);
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 79 * hash + Objects.hashCode(this.id);
            // The hash uses only id, which stays consistent with equals because equal entries
            // share an id.
            return hash;
        }
    }

    /**
     * An id of the form "ns.name" is split at the first dot; any third token is dropped. A list
     * with an empty namespace matches any namespace, and the first match in list order is
     * returned.
     */
    public ListEntry findList(String id) {
        String namespace = "";
        if (id.contains(".")) {
            String[] tokens = id.split("\\.");
            namespace = tokens[0];
            id = tokens[1];
        }
        for (ListEntry list : lists) {
            if (!list.namespace.isEmpty() && !list.namespace.equals(namespace)) {
                continue;
            }
            if (list.id.equals(id)) {
                return list;
            }
        }

        return null;
    }

    public List<FileStringEntry> strings;

    public static class FileStringEntry implements Comparable<FileStringEntry> {

        public String id;
        public String sourcePath;
        public String targetName;
        public Boolean markup = false;
        public Integer instance;
        public String namespace;
        public String security;

        public FileStringEntry() {

        }

        public FileStringEntry(DatabaseGenerateState.FileStringEntry file) {
            id = file.id;
            sourcePath = file.sourcePath.toString();
            targetName = file.targetName;
            markup = file.markup;
            instance = file.instance;
            namespace = file.namespace;
            security = file.security;
        }

        @Override
        public int compareTo(FileStringEntry o) {
            return this.id.compareTo(o.id);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof FileStringEntry)) {
                return false;
            }
            FileStringEntry ent = (FileStringEntry) o;
            return this.id.equals(ent.id);
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 79 * hash + Objects.hashCode(this.id);
            return hash;
        }
    }

    /**
     * List of FileEntry files to be processed
     */
    public List<FileEntry> files = new ArrayList<>();

    /**
     * List of LibraryEntries to be processed
     */
    public List<LibraryEntry> libraries = new ArrayList<>();

    /**
     * List of setting entries for replacement
     */
    public List<Setting> settings = new ArrayList<>();

    /**
     * List of source path entries for replacement
     */
    public List<SourcePath> sourcePaths = new ArrayList<>();

    /**
     * Generated values data
     */
    public Map<String, Map<String, Object>> values = new HashMap<>();

    /**
     * List of listEntry data
     */
    public List<ListEntry> lists;

    /**
     * An enum containing values for merge strategy to merge the user changes to
     * the generated file
     */
    public static enum MergeStrategy {
        ALL,
        USER_ALL,
        USER_RECENT,
        OVERWRITE
    }

    /**
     * In case of a code generation performed with merge enabled while
     * regenerating
     */
    public MergeStrategy mergeStrategy = MergeStrategy.USER_ALL;

    /**
     * Current number of processed items
     */
    public int current = 0;

    /**
     * Total number of items to process
     */
    public int total = 0;

    public GenerateState() {
        strings = new ArrayList<>();
        lists = new ArrayList<>();
    }

    public GenerateState(DatabaseGenerateState state) {
        strings = new ArrayList<>();
        lists = new ArrayList<>();
        processDatabaseState(state);
    }

    /**
     * total is incremented rather than reset, so calling this more than once accumulates the
     * counts. Lists are appended without being cleared.
     */
    private void processDatabaseState(DatabaseGenerateState state) {
        if (state == null) {
            return;
        }

        variables.clear();
        variables.putAll(state.globalVariables);

        strings.clear();

        for (DatabaseGenerateState.FileStringEntry file : state.fileStrings) {
            strings.add(new FileStringEntry(file));
        }

        files.clear();

        for (DatabaseGenerateState.FileEntry file : state.files) {
            FileEntry fileEnt = new FileEntry(file);

            // Duplicate files, as defined by FileEntry.equals, keep only the first occurrence.
            if (!files.contains(fileEnt)) {
                files.add(fileEnt);
            }
        }

        // Set the total to reflect the number of files
        total += files.size();

        libraries.clear();

        for (DatabaseGenerateState.LibraryEntry lib : state.libraries) {
            LibraryEntry libEnt = new LibraryEntry(lib);

            if (!libraries.contains(libEnt)) {
                libraries.add(libEnt);
            }
        }

        // Set the total to reflect the number of library files
        total += libraries.size();

        settings.clear();

        for (DatabaseGenerateState.SettingEntry set : state.settings) {
            settings.add(new Setting(set));
        }

        // Set the total to reflect the number of setting entries
        total += settings.size();

        sourcePaths.clear();

        for (DatabaseGenerateState.SourcePathEntry path : state.sourcePaths) {
            sourcePaths.add(new SourcePath(path));
        }

        // Set the total to reflect the number of source paths
        total += sourcePaths.size();

        values.clear();

        values.putAll(state.values);

        for (DatabaseGenerateState.ListItem list : state.lists) {
            lists.add(new ListEntry(list));
        }

        // Each value is appended followed by a newline. A target with no matching list is logged
        // and skipped.
        for (DatabaseGenerateState.ListEntry databaseEntry : state.listEntries) {
            ListEntry stateEntry = findList(databaseEntry.target);
            if (stateEntry == null) {
                Log.write(Log.Subsystem.Generate, Log.Severity.Error, "ListEntry can't find List with name: " + databaseEntry.target, Log.Level.ALL);
                continue;
            }
            for (String value : databaseEntry.values) {
                stateEntry.string.append(value).append("\n");
            }
        }

    }
}
