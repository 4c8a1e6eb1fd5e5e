package com.microchip.mh3.mplx_launcher.environment;

import com.microchip.mh3.configuration.manifest.GitUtil;
import com.microchip.mh3.environment.Environment;
import com.microchip.mplab.nbide.embedded.makeproject.HotProject;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.ConfigurationSupport;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.MakeConfiguration;

import java.io.File;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectConfiguration;
import org.netbeans.spi.project.ProjectConfigurationProvider;
import org.openide.filesystems.FileUtil;

/**
 * The IDE's side of the environment: the main project the core works on and its active
 * configuration.
 */
public class MPLXEnvironment {

    /**
     * The IDE's main project, or null when none is set.
     */
    public static Project project() {
        return HotProject.getProject();
    }

    /**
     * The active configuration of the main project, or null without a main project.
     */
    public static MakeConfiguration activeConfiguration() {
        Project project = project();
        // Without a main project this returns null instead of asking ConfigurationSupport.
        return project == null ? null : ConfigurationSupport.getProjectActiveConfiguration(project);
    }

    /**
     * Unlike activeConfiguration(), this needs a main project whose lookup holds a
     * ProjectConfigurationProvider.
     */
    public static ProjectConfiguration activeProjectConfiguration() {
        return project().getLookup().lookup(ProjectConfigurationProvider.class).getActiveConfiguration();
    }

    /**
     * The core keeps its configurations in the project's src/config folder beside the .X folder,
     * and takes the folder two levels above the .X folder as the project root; both need the .X
     * folder to sit that deep on disk.
     */
    public static boolean projectPathValid() {
        // Needs a main project. toFile yields null for a project folder not on local disk. For
        // example, C:/ws/app/firmware/app.X keeps configurations in C:/ws/app/firmware/src/config
        // and takes C:/ws/app as root.
        File dir = FileUtil.toFile(project().getProjectDirectory());
        return dir != null && dir.isDirectory() && dir.getParentFile() != null && dir.getParentFile().getParentFile() != null;
    }

    /**
     * The version of the core content of the framework: the tag of the framework's mhc folder.
     */
    public static String readHarmonyCoreVersion(String frameworkPath) {
        // A folder without a readable tag gives GitUtil.UNKNOWN_VERSION, never null.
        return GitUtil.getCurrentVersion(new File(frameworkPath, "mhc")).orElse(GitUtil.UNKNOWN_VERSION);
    }

    public static String toForwardSlash(String path) {
        return Environment.toForwardSlash(path);
    }

    public static String getRelativePath(String base, String path) {
        return Environment.getRelativePath(base, path);
    }
}
