/*
 * Abstract contract that concrete project back ends implement and that Project forwards to; it
 * also keeps a static singleton holding the first instance constructed, which getInstance returns.
 */
package com.microchip.mh3.project;

import com.microchip.mh3.generate.GenerateState;

/**
 * Interface for accessing the IDE project
 */
public abstract class ProjectIntf {
   
   /** Singleton instance */
   protected static ProjectIntf _instance = null;
   
   /** Types of project formats supported */
   public static enum Type {
      API,
      XML,
      NONE
   }
   
   
   /**
    * ProjectIntf constructor.
    * 
    * Assigns this object to the singleton if none is set yet.
    */
   public ProjectIntf() {
      // Only the first constructed instance is registered; later constructors leave it in place,
      // though a subclass such as ProjectIntfXML may overwrite the field itself.
      if (_instance == null)
         _instance = this;
   }
   
   public abstract Type getType();
   
   /**
    * Returns null until some subclass instance has been constructed.
    */
   public static ProjectIntf getInstance()
   {
      return _instance;
   }
   
   /**
    * Outcome codes for project operations; the abstract methods declared here return void or
    * String rather than these values.
    */
   public enum Result {
      SUCCESS,
      NOT_FOUND,
      LOGICAL_FOLDER_ERROR,
      LOGICAL_ITEM_ERROR,
      DUPLICATE_ERROR,
      ALREADY_EXISTS
   };

   public abstract String getProcessorName();

   public abstract void addSetting(GenerateState.Setting set) throws Exception;
   
   public abstract void removeSetting(GenerateState.Setting set) throws Exception;
   
   public abstract void addSourcePath(GenerateState.SourcePath path) throws Exception;
   
   public abstract void removeSourcePath(GenerateState.SourcePath path) throws Exception;
   
   public abstract void addFile(GenerateState.FileEntry file) throws Exception;
   
   public abstract void removeFile(GenerateState.FileEntry file) throws Exception;

   /**
    * Concrete rather than abstract: the default body does nothing, so only back ends that support
    * bulk removal need to override it.
    */
   public void removeAllFiles(GenerateState.FileEntry file) throws Exception {};
   
   public abstract String getFilePhysicalPath (String path);
   
   public abstract void addLibrary(GenerateState.LibraryEntry lib) throws Exception;
   
   public abstract void removeLibrary(GenerateState.LibraryEntry lib) throws Exception;
   
   public abstract void removeConfigurationLibrary(String path);
   
   public abstract void removeAllConfigurationLibraries();
   
   public abstract void excludeLibraryFromOthers(String lib);
   
   public abstract void excludeConfiguration();
   
   public abstract void excludeFile(String path);
   
   public abstract void saveAll();
   
   public abstract void setDirty();
   
   public abstract void sanitizeProjectPaths();

   public abstract void sanitizeLibraryList();
}
