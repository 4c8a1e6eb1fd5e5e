/*
 * Static entry point to the IDE project: callers use these methods instead of holding a project
 * object, and each call is forwarded to the ProjectIntf installed by initialize. Until initialize
 * runs, and again after destroy, every method is a no-op: the two getters return null and the void
 * methods return without effect. Exceptions raised by the installed interface reach the caller
 * unchanged through the throws clauses.
 */
package com.microchip.mh3.project;

import com.microchip.mh3.generate.GenerateState;

/**
 * Proxy interface for accessing the IDE Project
 * 
 * Forwards every call to the installed project interface and does
 * nothing while none is installed.
 */
public class Project {

    /**
     * Shared by every static method; null means no project is attached, and each method checks
     * this before forwarding.
     */
    private static ProjectIntf intf;

    /**
     * Replaces any previously installed interface; passing null has the same effect as destroy.
     */
    public static void initialize(ProjectIntf projectIntf) {
       intf = projectIntf;
    }

    /**
     * After this, later calls return null or do nothing instead of reaching the old interface.
     */
    public static void destroy() {
        intf = null;
    }

    public static String getProcessorName() {
       // A null result here looks the same as an installed interface that itself returns null for
       // the processor name.
       if (intf == null) {
          return null;
       }
       return intf.getProcessorName();
    }

    /**
     * @param set data to be added to a setting in the project
     * @throws Exception if the project interface fails to add the setting
     */
    public static void addSetting(GenerateState.Setting set) throws Exception {
        if (intf == null) {
            return;
        }
        intf.addSetting(set);
    }

    public static void removeSetting(GenerateState.Setting set) throws Exception {
        if (intf == null) {
            return;
        }
        intf.removeSetting(set);
    }

    public static void addSourcePath(GenerateState.SourcePath path) throws Exception {
        if (intf == null) {
            return;
        }
        intf.addSourcePath(path);
    }

    public static void removeSourcePath(GenerateState.SourcePath path) throws Exception {
        if (intf == null) {
            return;
        }
        intf.removeSourcePath(path);
    }

    public static void addFile(GenerateState.FileEntry file) throws Exception {
        if (intf == null) {
            return;
        }
        intf.addFile(file);
    }

    public static void removeFile(GenerateState.FileEntry file) throws Exception {
        if (intf == null) {
            return;
        }
        intf.removeFile(file);
    }

    /**
     * Forwards to removeAllFiles, whose base body in ProjectIntf does nothing unless a subclass
     * overrides it.
     */
    public static void removeAllFiles(GenerateState.FileEntry file) throws Exception {
      if (intf == null) {
          return;
      }
      intf.removeAllFiles(file);
  }

    /**
     * Maps a logical project path to a physical one through the interface, or returns null when
     * none is installed.
     */
    public static String getFilePhysicalPath(String path) {
        if (intf == null) {
            return null;
        }
        return intf.getFilePhysicalPath(path);
    }

    public static void addLibrary(GenerateState.LibraryEntry lib) throws Exception {
        if (intf == null) {
            return;
        }
        intf.addLibrary(lib);
    }

    public static void removeLibrary(GenerateState.LibraryEntry lib) throws Exception {
        if (intf == null) {
            return;
        }
        intf.removeLibrary(lib);
    }

    public static void removeConfigurationLibrary(String path) {
        if (intf == null) {
            return;
        }
        intf.removeConfigurationLibrary(path);
    }

    public static void removeAllConfigurationLibraries() {
        if (intf == null) {
            return;
        }
        intf.removeAllConfigurationLibraries();
    }

    public static void excludeLibraryFromOthers(String lib) {
        if (intf == null) {
            return;
        }
        intf.excludeLibraryFromOthers(lib);
    }

    public static void excludeConfiguration() {
        if (intf == null) {
            return;
        }
        intf.excludeConfiguration();
    }

    public static void excludeFile(String path) {
        if (intf == null) {
            return;
        }
        intf.excludeFile(path);
    }

    /**
     * Whether anything is written depends on the installed interface; the XML implementation's
     * saveAll has an empty body.
     */
    public static void saveAll() {
        if (intf == null) {
            return;
        }
        intf.saveAll();
    }

    public static void setDirty() {
        if (intf == null) {
            return;
        }
        intf.setDirty();
    }

    public static void sanitizeProjectPaths() {
        if (intf == null) {
            return;
        }
        intf.sanitizeProjectPaths();
    }

    public static void sanitizeLibraryList() {
        if (intf == null) {
            return;
        }
        intf.sanitizeLibraryList();
    }
}
