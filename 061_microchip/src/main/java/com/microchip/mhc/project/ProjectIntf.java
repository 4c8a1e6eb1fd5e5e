/*
 * Declares the abstract project backend that code elsewhere reaches through a single shared
 * instance. The first subclass object constructed registers itself as that instance, and
 * getInstance hands it out afterwards. The abstract methods cover compiler include paths and
 * defines, source paths, options, project files, libraries, saving and cleanup. Add operations
 * report a Result code, while most removals report only a boolean.
 */
package com.microchip.mhc.project;

import com.microchip.mhc.configuration.ConfigurationValueCollection;
import com.microchip.mhc.hconfig.Symbol;

import java.util.Map;

public abstract class ProjectIntf {

    /**
     * Lets callers see which kind of backend they hold, as reported by getType; the two values are
     * used as they stand.
     */
    public enum Type {
        API,
        XML
    }

    /**
     * Outcome codes for the add operations, with SUCCESS as the only non-error value.
     */
    public enum Result {
        SUCCESS,
        NOT_FOUND,
        LOGICAL_FOLDER_ERROR,
        LOGICAL_ITEM_ERROR,
        DUPLICATE_ERROR,
        ALREADY_EXISTS
    }

    /**
     * Null until the first subclass is constructed; protected, so subclasses can also read or
     * reassign it.
     */
    protected static ProjectIntf _instance;

    /**
     * Only the first instance is registered: constructing a second subclass object leaves
     * _instance pointing at the first one.
     */
    public ProjectIntf() {
        if (_instance == null) {
            _instance = this;
        }
    }

    public abstract Type getType();

    /**
     * Returns null if no subclass has been constructed yet.
     */
    public static ProjectIntf getInstance() {
        return _instance;
    }

    // getter
    public abstract String getProcessorName();
    public abstract String getInstalledFileLocation();

    // includes / defines
    public abstract Map<String,String> generateConfigurationList(boolean xc32);
    /**
     * The compiler type selects which toolchain's include list the value belongs to; addDefine and
     * removeDefine take the same selector.
     */
    public abstract Result addInclude(ConfigurationValueCollection.CompilerType type, String value);
    public abstract boolean removeInclude(ConfigurationValueCollection.CompilerType type, String value);
    public abstract Result addSourcePath(String value);
    public abstract boolean removeSourcePath(String value);
    public abstract Result addDefine(ConfigurationValueCollection.CompilerType type, String value);
    public abstract boolean removeDefine(ConfigurationValueCollection.CompilerType type, String value);

    // compiler options
    public abstract void addXC32GlobalOption(String value);
    public abstract void removeXC32GlobalOption(String value);
    public abstract void setMicroMIPSMode(boolean enable);
    public abstract void setMIPS16Mode(boolean enable);

    // project files
    public abstract Result addFile(String filename, String dirname, String type, boolean excluded);
    public abstract boolean removeFile(String filename);
    public abstract String getFilePhysicalPath(String filename);
    public abstract Result addExternalFile(String filename, String dirname, boolean excluded, boolean rebake);
    public abstract Result addExternalTemplate(String name, String dirname, String resourcePath);

    // libraries
    public abstract Result addLibrary(String value);
    public abstract boolean removeLibrary(String value);
    public abstract void removeConfigurationLibrary(String value);
    public abstract void removeAllConfigurationLibraries();
    public abstract void excludeLibraryFromOthers(String value);

    public abstract void excludeConfiguration();

    public abstract void excludeFile(String filename);

    // project file state management
    public abstract void saveAll();
    public abstract void setDirty();

    // project properties
    public abstract void setOptimizations(boolean enable);
    public abstract void setHeapSize(int size);

    // clean-up utilities
    public abstract void processHeapOption(Symbol heapSymbol);
    public abstract void processMicroMipsOption();
    public abstract void sanitizeProjectPaths();
    public abstract void sanitizeLibraryList();
    public abstract void purgeFrameworkFolders();

    public abstract void setDebugAppIOEnable(boolean enable);

}
