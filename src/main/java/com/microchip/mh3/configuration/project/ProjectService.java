package com.microchip.mh3.configuration.project;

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
 * Holds a project's settings and state, loaded either from the YAML files in a .mhc directory or
 * from a harmony.prj XML file, and writes them back as YAML.
 */
public class ProjectService {

    // harmony project file
    public static final String HARMONY_PRJ_FILE_NAME = "harmony.prj";
    // mhc files
    public static final String SETTINGS_FILE_NAME = "settings.yml";
    public static final String STATE_FILE_NAME = "project.yml";

    private final ProjectSettings projectSettings;
    private final ProjectState projectState;

    /**
     * Keeps the given objects as they are. Saving writes whatever they hold at that time.
     */
    public ProjectService(ProjectSettings projectSettings, ProjectState projectState) {
        this.projectSettings = projectSettings;
        this.projectState = projectState;
    }

    /**
     * Attempts to read 'harmony.prj' xml
     * @param harmonyPrj path to 'harmony.prj'
     * @throws ProjectServiceException if the file cannot be read or parsed
     */
    public ProjectService(String harmonyPrj) throws ProjectServiceException {
        ProjectService projectService = null;
        Path harmonyPrjPath = Paths.get(harmonyPrj);
        try {
            // Parses the XML into a temporary instance and takes over its settings and state
            // objects.
            projectService = ProjectXMLUtils.createFromHarmonyPrj(harmonyPrjPath);
            this.projectSettings = projectService.getProjectSettings();
            this.projectState = projectService.getProjectState();
        } catch (ParserConfigurationException | SAXException | IOException ex) {
            throw new ProjectServiceException("Unable to read project settings from " + harmonyPrj, ex);
        }
    }

    /**
     * Attempts to read .mhc directory
     * @param configPath path to config
     * @throws ProjectServiceException if unable to load {@link ProjectSettings} or {@link ProjectState}.
     * {@link ProjectState} is initialized empty if the state file does not exist.
     */
    public ProjectService(Path configPath) throws ProjectServiceException {
        // The .mhc directory sits inside the configuration folder and is named after it. For
        // example, config/default gives config/default/default.mhc.
        Path dotMHC = configPath.resolve(configPath.getFileName().toString() + ".mhc");
        try {
            this.projectSettings = this.readProjectSettings(dotMHC);
            // The settings file is required: a missing one throws IOException. The state file is
            // optional and falls back to an empty ProjectState.
            if (Files.exists(dotMHC.resolve(STATE_FILE_NAME))) {
                this.projectState = this.readProjectState(dotMHC);
            } else {
                this.projectState = new ProjectState();
            }
        } catch (IOException e) {
            throw new ProjectServiceException("Unable to read project settings from " + dotMHC.toString());
        }
    }

    /**
     * Tries the .mhc YAML files first. On any failure it logs a warning and reads harmony.prj in
     * the same folder instead. Outside headless mode it first shows a modal dialog, which blocks
     * until dismissed. If harmony.prj also fails, that exception reaches the caller. This method
     * only reads and writes no .mhc files.
     */
    public static ProjectService initialize(Path projectConfigPath) throws ProjectServiceException {
        try {
            return new ProjectService(projectConfigPath);
        } catch (ProjectServiceException ex) {
            Log.write("Project", Log.Severity.Warning, ex.getMessage(), Log.Level.ALL);
            if (Core.getInstance().getType() != Core.Type.Headless) {
                JOptionPane.showMessageDialog(null,
                        "MHC detected this project is using previous file format to save configuration."
                                + "\nIt will be converted to new format at config/[configuration name]/[configuration name].mhc folder. "
                                + "\nOld configuration files will be kept on disk but renamed to [filename].backup."
                                + "\n\nPlease wait for the conversion to be done.",
                        "New Configuration Migration",
                        JOptionPane.INFORMATION_MESSAGE);
            }
            return new ProjectService(projectConfigPath.resolve(HARMONY_PRJ_FILE_NAME).toString());
        }
    }

    public ProjectService(final ConfigurationState state) {
        this.projectSettings = new ProjectSettings(state);
        this.projectState = new ProjectState(state);
    }

    private ProjectSettings readProjectSettings(Path dotMHC) throws IOException {
        Path settingsYml = dotMHC.resolve(SETTINGS_FILE_NAME);
        try(InputStream source = Files.newInputStream(settingsYml)) {
            return new Yaml().loadAs(source, ProjectSettings.class);
        }
    }

    public void writeProjectSettings(Path dotMHC) throws IOException {
        Path settingsYml = dotMHC.resolve(SETTINGS_FILE_NAME);

        // Block style puts every field on its own line. Mapping the class to the plain MAP tag
        // keeps the Java class name out of the file. readProjectSettings names the target type
        // through loadAs, so it needs no tag.
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Representer representer = new Representer();
        representer.addClassTag(ProjectSettings.class, Tag.MAP);

        // The directory must already exist. An existing settings file is overwritten.
        try(Writer target = Files.newBufferedWriter(settingsYml)) {
            new Yaml(representer, options).dump(this.projectSettings, target);
        }
    }

    private ProjectState readProjectState(Path dotMHC) throws IOException {
        Path state = dotMHC.resolve(STATE_FILE_NAME);
        try(InputStream source = Files.newInputStream(state)) {
            return new Yaml().loadAs(source, ProjectState.class);
        }
    }

    public void writeProjectState(Path dotMHC) throws IOException {
        Path state = dotMHC.resolve(STATE_FILE_NAME);

        // Same output format as writeProjectSettings, so readProjectState can load it with loadAs.
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Representer representer = new Representer();
        representer.addClassTag(ProjectState.class, Tag.MAP);

        try (Writer target = Files.newBufferedWriter(state)) {
            new Yaml(representer, options).dump(this.projectState, target);
        }
    }

    /**
     * Converts a harmony project file into the .mhc settings and state files next to it.
     * @param harmonyPrj Full filesystem path to the harmony project file
     * @throws IOException if error reading input xml or writing output yaml files
     * @throws SAXException if unable to parse input xml
     * @throws ParserConfigurationException if unable to configure xml parser
     */
    public static void migrate(Path harmonyPrj) throws IOException, SAXException, ParserConfigurationException {
        ProjectService projectService = ProjectXMLUtils.createFromHarmonyPrj(harmonyPrj);

        // Uses the same layout the Path constructor reads. For example, config/default/harmony.prj
        // produces config/default/default.mhc.
        Path dotMHC = harmonyPrj.getParent()
                .resolve(harmonyPrj.getParent().getFileName().toString() + ".mhc");

        // create new mhc project files
        Files.createDirectories(dotMHC);
        // Settings are written before state. If writing state fails, the settings file is already
        // replaced.
        projectService.writeProjectSettings(dotMHC);
        projectService.writeProjectState(dotMHC);
    }

    /**
     * Converts a harmony project file into the .mhc settings and state files next to it.
     * @param harmonyPrj Full filesystem path to the harmony project file
     * @throws IOException if error reading input xml or writing output yaml files
     * @throws SAXException if unable to parse input xml
     * @throws ParserConfigurationException if unable to configure xml parser
     */
    public static void migrates(Path harmonyPrj) throws IOException, SAXException, ParserConfigurationException {
        // Performs the same steps as migrate.
        ProjectService projectService = ProjectXMLUtils.createFromHarmonyPrj(harmonyPrj);

        Path dotMHC = harmonyPrj.getParent()
                .resolve(harmonyPrj.getParent().getFileName().toString() + ".mhc");

        // create new mhc project files
        Files.createDirectories(dotMHC);
        projectService.writeProjectSettings(dotMHC);
        projectService.writeProjectState(dotMHC);
    }

    /**
     * Writes settings and state into the given .mhc directory, and also into the alternate
     * project path when trustzone is enabled.
     * @throws IOException if the directories or files cannot be written
     */
    public void save(Path dotMHC, boolean trustzoneEnabled) throws IOException {
        // The primary .mhc directory is written in full before the alternate one. A failure in the
        // alternate path leaves the primary files already updated.
        Files.createDirectories(dotMHC);
        this.writeProjectSettings(dotMHC);
        this.writeProjectState(dotMHC);
        if(trustzoneEnabled) {
            Path alternatePath = Paths.get(Environment.getAlternateProjectPath(dotMHC.toString()));
            Files.createDirectories(alternatePath);
            this.writeProjectSettings(alternatePath);
            this.writeProjectState(alternatePath);
        }
    }

    public ProjectSettings getProjectSettings() {
        return projectSettings;
    }

    public ProjectState getProjectState() {
        return projectState;
    }
}
