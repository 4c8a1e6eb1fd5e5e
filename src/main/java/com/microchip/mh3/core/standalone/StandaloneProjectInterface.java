package com.microchip.mh3.core.standalone;

import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.project.ProjectIntf;

/**
 * Project interface for running without a host IDE project: every change request is accepted and
 * ignored, and queries return null or NONE.
 */
public class StandaloneProjectInterface extends ProjectIntf
{
    /** {@inheritDoc} */
    @Override
    public Type getType()
    {
        return Type.NONE;
    }
    
    /** {@inheritDoc} */
    @Override
    public String getProcessorName()
    {
        // No processor is known without a host project, so callers must handle a null name.
        return null;
    }
    
    /** {@inheritDoc} */
    @Override
    public void addSetting(GenerateState.Setting set) throws Exception
    {
        // Standalone projects don't support settings.
    }
    
    /** {@inheritDoc} */
    @Override
    public void removeSetting(GenerateState.Setting set) throws Exception
    {
        // Standalone projects don't support settings.
    }
    
    /** {@inheritDoc} */
    @Override
    public void addSourcePath(GenerateState.SourcePath path) throws Exception
    {
        // Standalone projects don't support source paths.
    }
    
    /** {@inheritDoc} */
    @Override
    public void removeSourcePath(GenerateState.SourcePath path) throws Exception
    {
        // Standalone projects don't support source paths.
    }
    
    /** {@inheritDoc} */
    @Override
    public void addFile(GenerateState.FileEntry file) throws Exception
    {
        // Standalone projects don't support file entries.
    }
    
    /** {@inheritDoc} */
    @Override
    public void removeFile(GenerateState.FileEntry file) throws Exception
    {
        // Standalone projects don't support file entries.
    }
    
    /** {@inheritDoc} */
    @Override
    public String getFilePhysicalPath(String virtualPath)
    {
        // No virtual-to-physical mapping exists here; null means the path cannot be resolved.
        return null;
    }
    
    /** {@inheritDoc} */
    @Override
    public void addLibrary(GenerateState.LibraryEntry libEntry) throws Exception
    {
    }
    
    /** {@inheritDoc} */
    @Override
    public void removeLibrary(GenerateState.LibraryEntry libEntry) throws Exception
    {
    }
    
    /** {@inheritDoc} */
    @Override
    public void removeConfigurationLibrary(String bundleName)
    {
    }

    /** {@inheritDoc} */
    @Override
    public void removeAllConfigurationLibraries()
    {
    }
    
    /** {@inheritDoc} */
    @Override
    public void excludeLibraryFromOthers(String bundleName)
    {
    }
    
    /** {@inheritDoc} */
    @Override
    public void excludeConfiguration()
    {
    }
    
    /** {@inheritDoc} */
    @Override
    public void excludeFile(String physicalPath) {
    }
    
    /** {@inheritDoc} */
    @Override
    public void saveAll()
    {
    }
    
    /** {@inheritDoc} */
    @Override
    public void setDirty()
    {
    }
    
    /** {@inheritDoc} */
    @Override
    public void sanitizeProjectPaths()
    {
    }
    
    /** {@inheritDoc} */
    @Override
    public void sanitizeLibraryList()
    {
    }
}
