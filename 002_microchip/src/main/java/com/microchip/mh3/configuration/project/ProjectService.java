package com.microchip.mh3.configuration.project;

import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mh3.Core;
import com.microchip.mh3.configuration.ConfigurationState;
import com.microchip.mh3.configuration.project.model.ProjectSettings;
import com.microchip.mh3.configuration.project.model.ProjectState;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

/**
 * Helper functions to read and write project configuration.
 */
public class ProjectService {

    /**
     * Old project configuration file name.
     */
    public static final String HARMONY_PRJ_FILE_NAME = "harmony.prj";

    /**
     * Settings are the _states_ of user settings on the available options.
     */
    public static final String SETTINGS_FILE_NAME = "settings.yml";

    /**
     * Project state file name.
     */
    public static final String STATE_FILE_NAME = "project.yml";

    private final ProjectSettings projectSettings;
    private final ProjectState projectState;

    /**
     * Constructor to take settings and state as discrete objects.
     *
     * @param projectSettings the project settings
     * @param projectState the project state
     */
    public ProjectService(ProjectSettings projectSettings, ProjectState projectState) {
        this.projectSettings = projectSettings;
        this.projectState = projectState;
    }

    /**
     * Open the old harmony.prj file given a String
     *
     * @param harmonyPrj path to a harmony.prj file
     * @throws ProjectServiceException when the configuration cannot be read
     * from the harmony.prj file
     */
    public ProjectService(String harmonyPrj) throws ProjectServiceException {
        ProjectService projectService = null;
        Path harmonyPrjPath = Paths.get(harmonyPrj);
        try {
            projectService = ProjectXMLUtils.createFromHarmonyPrj(harmonyPrjPath);
            projectSettings = projectService.getProjectSettings();
            projectState = projectService.getProjectState();
        } catch (ParserConfigurationException | SAXException | IOException ex) {
            throw new ProjectServiceException("Unable to read project settings from "
                    + harmonyPrj, ex);
        }
    }

    /**
     * Open the stored configuration given a Path
     *
     * @param configPath configuration directory
     * @throws ProjectServiceException when the configuration cannot be read
     */
    public ProjectService(Path configPath) throws ProjectServiceException {
        // The store directory is named after the configuration directory, so "config/default"
        // reads from "config/default/default.mhc".
        Path dotMHC = configPath.resolve(configPath.getFileName().toString() + ".mhc");

        try {
            projectSettings = this.readProjectSettings(dotMHC);
            // settings.yml is required, but project.yml may be absent; a missing state file yields
            // an empty ProjectState instead of an error.
            if (Files.exists(dotMHC.resolve(STATE_FILE_NAME))) {
                projectState = this.readProjectState(dotMHC);
            } else {
                projectState = new ProjectState();
            }
        } catch (IOException ex) {
            // Any read failure surfaces as ProjectServiceException, which initialize() takes as
            // the cue to fall back to harmony.prj.
            throw new ProjectServiceException("Unable to read project settings from "
                    + dotMHC.toString());
        }
    }

    /**
     * Migrate from old harmony.prj style (if necessary).
     *
     * @param projectConfigPath the path to the configuration directory
     * @return the initialized service
     * @throws ProjectServiceException when the configuration cannot be read
     */
    public static ProjectService initialize(Path projectConfigPath) throws ProjectServiceException {
        try {
            // The new .mhc format is tried first; harmony.prj is only read when that fails.
            return new ProjectService(projectConfigPath);
        } catch (ProjectServiceException ex) {
            Log.write("Project", Log.Severity.Warning, ex.getMessage(), Log.Level.ALL);
            // The dialog is shown only when both the core type and the window service report a UI.
            // It is modal, so loading waits until the user dismisses it.
            if (Core.getInstance().getType() != Core.Type.Headless
                    && !ServiceFactory.getWindowService().isHeadless()) {
                JOptionPane.showMessageDialog(null, "MHC detected this project is using previous file"
                        + " format to save configuration.\nIt will be converted to new format at "
                        + "config/[configuration name]/[configuration name].mhc folder. \nOld "
                        + "configuration files will be kept on disk but renamed to [filename].backup"
                        + ".\n\nPlease wait for the conversion to be done.", "New Configuration Migration",
                        JOptionPane.INFORMATION_MESSAGE);
            }
            // harmony.prj is expected directly inside the configuration directory. If it cannot be
            // read either, that ProjectServiceException reaches the caller. Nothing is written to
            // disk here.
            return new ProjectService(projectConfigPath.resolve(HARMONY_PRJ_FILE_NAME).toString());
        }
    }

    /**
     * Constructor that pulls from the runtime state.
     *
     * @param state the runtime configuration state
     */
    public ProjectService(ConfigurationState state) {
        // Builds both halves from the live configuration, ready to be written by save().
        this.projectSettings = new ProjectSettings(state);
        this.projectState = new ProjectState(state);
    }

    /**
     * Throws if settings.yml is missing or unreadable; there is no default for settings.
     */
    private ProjectSettings readProjectSettings(Path dotMHC) throws IOException {
        Path settingsYml = dotMHC.resolve(SETTINGS_FILE_NAME);
        try (InputStream source = Files.newInputStream(settingsYml)) {
            Yaml yaml = new Yaml();
            return yaml.loadAs(source, ProjectSettings.class);
        }
    }

    public void writeProjectSettings(Path dotMHC) throws IOException {
        Path settingsYml = dotMHC.resolve(SETTINGS_FILE_NAME);
        DumperOptions options = new DumperOptions();
        // Block style writes one key per line instead of inline flow collections.
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Representer representer = new Representer();
        // Tagging the class as a plain map keeps the Java class tag out of the file. loadAs() in
        // readProjectSettings() supplies the target type when reading it back.
        representer.addClassTag(ProjectSettings.class, Tag.MAP);

        // The .mhc directory must already exist; an existing settings.yml is overwritten.
        try (Writer target = Files.newBufferedWriter(settingsYml)) {
            Yaml yaml = new Yaml(representer, options);
            yaml.dump(projectSettings, target);
        }
    }

    private ProjectState readProjectState(Path dotMHC) throws IOException {
        Path state = dotMHC.resolve(STATE_FILE_NAME);

        try (InputStream source = Files.newInputStream(state)) {
            Yaml yaml = new Yaml();
            return yaml.loadAs(source, ProjectState.class);
        }
    }

    public void writeProjectState(Path dotMHC) throws IOException {
        Path state = dotMHC.resolve(STATE_FILE_NAME);

        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Representer representer = new Representer();
        // As with settings, the map tag keeps the class name out of project.yml.
        representer.addClassTag(ProjectState.class, Tag.MAP);

        try (Writer target = Files.newBufferedWriter(state)) {
            Yaml yaml = new Yaml(representer, options);
            yaml.dump(projectState, target);
        }
    }

    /**
     * Top level entry point to handle migration from harmony.prj to
     * project.yml/settings.yml
     *
     * @param harmonyPrj path to a harmony.prj file
     * @throws java.io.IOException
     * @throws org.xml.sax.SAXException
     * @throws javax.xml.parsers.ParserConfigurationException
     */
    public static void migrate(Path harmonyPrj)
            throws IOException, SAXException, ParserConfigurationException {
        ProjectService projectService = ProjectXMLUtils.createFromHarmonyPrj(harmonyPrj);

        // This uses the same naming rule as the Path constructor, so "config/default/harmony.prj"
        // migrates into "config/default/default.mhc". harmonyPrj must have a parent directory.
        Path dotMHC = harmonyPrj.getParent().resolve(harmonyPrj.getParent().getFileName().toString() + ".mhc");
        Files.createDirectories(dotMHC);

        // Settings are written before state; if the settings write throws, no project.yml is
        // produced.
        projectService.writeProjectSettings(dotMHC);
        projectService.writeProjectState(dotMHC);
    }

    public static void migrates(Path harmonyPrj)
            throws IOException, SAXException, ParserConfigurationException {
        ProjectService projectService = ProjectXMLUtils.createFromHarmonyPrj(harmonyPrj);

        Path dotMHC = harmonyPrj.getParent().resolve(harmonyPrj.getParent().getFileName().toString() + ".mhc");
        Files.createDirectories(dotMHC);

        projectService.writeProjectSettings(dotMHC);
        projectService.writeProjectState(dotMHC);
    }
    
    /**
     * Entry point for other parts of MCC to save project configuration
     * @param dotMHC the path to store configuration
     * @param trustzoneEnabled true if TZ enabled architecture is used
     * @throws IOException 
     */
    public void save(Path dotMHC, boolean trustzoneEnabled) throws IOException {
        // createDirectories() does nothing when the directory already exists, so repeated saves
        // are fine.
        Files.createDirectories(dotMHC);
        this.writeProjectSettings(dotMHC);
        this.writeProjectState(dotMHC);

        // With TrustZone, the same settings and state are also written to the alternate project
        // path. A failure there comes after the primary copy is already on disk.
        if (trustzoneEnabled) {
            Path alternatePath = Paths.get(Environment.getAlternateProjectPath(dotMHC.toString()));
            Files.createDirectories(alternatePath);

            this.writeProjectSettings(alternatePath);
            this.writeProjectState(alternatePath);
        }
    }

    /**
     * Getter for the project settings
     *
     * @return the project settings
     */
    public ProjectSettings getProjectSettings() {
        return projectSettings;
    }

    /**
     * Getter for the project state
     *
     * @return the project state
     */
    public ProjectState getProjectState() {
        return projectState;
    }

}
