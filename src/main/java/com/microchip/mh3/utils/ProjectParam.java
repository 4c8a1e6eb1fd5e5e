/*
 * Holds the inputs for creating a project: location, folder, project and configuration names,
 * processor, framework path and two flags. The constructor checks and normalizes them: the
 * location must be non-null, the folder and processor non-empty (else RuntimeException), a null
 * project name becomes empty, and a null or empty configuration name becomes default. Everything
 * but the location is fixed afterwards, and setProjectLocation keeps the same non-null rule.
 */
package com.microchip.mh3.utils;

import java.nio.file.Path;
import java.util.Objects;

public class ProjectParam{
    
    private Path projectLocation;
    private final String folderName;
    private final String projectName;
    private final String configurationName;
    private final String processor;
    private final boolean trustZoneSupported;
    
    /**
     * May be null when createParams could not validate the framework location.
     */
    private final FrameworkPath frameworkPath;
    private final boolean pathRelative;

    public ProjectParam(Path projectLocation, String folderName, String projectName, String configurationName, String processor, FrameworkPath frameworkPath, boolean isPathRelative, boolean trustZoneSupported) {
        // Throws NullPointerException carrying this message.
        Objects.requireNonNull(projectLocation, "Project Location can not be null");
        this.projectLocation = projectLocation;
        
        if(Objects.isNull(folderName) || folderName.isEmpty()){
            throw new RuntimeException("Project Folder Name can not be empty");
            
        }
        this.folderName = folderName;
        
        // e.g. null gives "", which createYml writes as an empty projectName and uses for the
        // firmware folder.
        this.projectName = Objects.toString(projectName, "");
        
        // e.g. null or "" gives default, so createProjectPath yields
        // firmware/src/config/default/default.mhc.
        if(Objects.isNull(configurationName) || configurationName.isEmpty()){
            this.configurationName = "default";
        } else {
            this.configurationName = configurationName;
        }
        
        if(Objects.isNull(processor) || processor.isEmpty()){
            throw new RuntimeException("Processor Name can not be empty");
        }
        
        this.processor = processor;
        this.frameworkPath = frameworkPath;
        this.pathRelative = isPathRelative;
        this.trustZoneSupported = trustZoneSupported;
    }

    public void setProjectLocation(Path projectLocation){
        Objects.requireNonNull(projectLocation, "Project Location can not be null");
        this.projectLocation = projectLocation;
    }
    
    public Path getProjectLocation() {
        return projectLocation;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getConfigurationName() {
        return configurationName;
    }

    public String getProcessor() {
        return processor;
    }

    public FrameworkPath getFrameworkPath() {
        return frameworkPath;
    }
    
    public boolean isPathRelative() {
        return pathRelative;
    }

    public boolean isTrustZoneSupported() {
        return trustZoneSupported;
    }
    
}
