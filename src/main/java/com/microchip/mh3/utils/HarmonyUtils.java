package com.microchip.mh3.utils;

import com.microchip.mh3.configuration.project.model.ProjectSettings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.yaml.snakeyaml.Yaml;

/**
 * Helpers for setting up a Harmony project: finding device (.atdf) and CMSIS files under a
 * validated framework directory, parsing XML, choosing a free project folder, and writing or
 * reading the settings.yml kept in a configuration's .mhc directory. The usual flow is
 * createParams to build a ProjectParam, then createYml. createYml reads ManifestDB for the DFP and
 * CMSIS relative folders, searches them with findATDF and findCMSIS, and writes settings.yml under
 * the path from createProjectPath. readProjectSettings later loads that same file back into
 * ProjectSettings with SnakeYAML.
 */
public class HarmonyUtils {

    public static final String MCC_HARMONY_ENABLED_POPUP = "MCC_HARMONY_ENABLED_POPUP";
    public static final String MCC_HARMONY_CONTENT_PATH = "MCC_HARMONY_CONTENT_PATH";

    public static final Path CMSIS_RELATIVE_PATH = Paths.get("dev_packs", "arm", "CMSIS");
    public static final Path DFP_RELATIVE_PATH = Paths.get("dev_packs", "Microchip");
    public static final Path DEVICE_XML_SEARCH_PATH = Paths.get("csp", "arch");

    public static final String SETTINGS_FILE_NAME = "settings.yml";

    /**
     * For processor P the file sought is P.atdf anywhere below the DFP folder; the result is empty
     * when none is found, and IOException comes from the search folder being unreadable or absent.
     */
    public static Optional<Path> findATDF(FrameworkPath frameworkPath, Path dfpRelativePath, String processorName) throws IOException {

        Path searchLocation = frameworkPath.resolve(dfpRelativePath);
        String atdfFileName = processorName + ".atdf";

        return findByFileName(searchLocation, atdfFileName);
    }

    /**
     * Files.find walks up to 10 levels deep and findFirst takes the first hit in walk order, so
     * with duplicate names the directory listing order decides which one is returned. The
     * comparison is exact and case-sensitive on the file name alone.
     */
    private static Optional<Path> findByFileName(Path searchLocation, String fileName) throws IOException {
        return Files.find(searchLocation, 10, (path, attributes) -> {
            return fileName.equals(path.getFileName().toString());
        })
                .findFirst();
    }

    /**
     * Returns the first visible subdirectory whose whole name is three dot-separated numbers such
     * as 5.4.0; 5.4.0-rc does not match because matches covers the entire name. Listing order, not
     * version order, picks among several candidates, and an entry whose hidden check fails is
     * dropped.
     */
    public static Optional<Path> findCMSIS(FrameworkPath frameworkPath, Path cmsisRelativePath) throws IOException {
        Path searchLocation = frameworkPath.resolve(cmsisRelativePath);
        return Files.list(searchLocation)
                .filter(Files::isDirectory)
                .filter(path -> {
                    try {
                        return !Files.isHidden(path);
                    } catch (IOException ex) {
                        return false;
                    }
                })
                .filter((Path path) -> {
                    return path.getFileName().toString().matches("^[0-9]+\\.[0-9]+\\.[0-9]+");
                })
                .findFirst();
    }

    /**
     * Parses without namespaces, validation, DTD loading or external entities, so element names
     * are read as written, prefix included, and no referenced file is fetched. setFeature throws
     * ParserConfigurationException if the JAXP implementation in use does not support one of these
     * features.
     */
    public static Document readXMLDocument(File f) throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();

        docFactory.setNamespaceAware(false);
        docFactory.setValidating(false);
        docFactory.setFeature("http://xml.org/sax/features/namespaces", false);
        docFactory.setFeature("http://xml.org/sax/features/validation", false);
        docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
        docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Do not resolve external entities
        docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

        return docBuilder.parse(f);
    }

    /**
     * Returns a folder that does not yet exist: MyProject, then MyProject_1, MyProject_2 and so
     * on; e.g. with MyProject and MyProject_1 present it returns MyProject_2. Only HarmonyProjects
     * itself is created, never the returned folder, and if creating it fails the home directory is
     * returned instead.
     */
    public static Path getNextProjectPath() {

        //Find next project path.
        Path defaultProjectsFolder = Paths.get(System.getProperty("user.home"), "HarmonyProjects");

        try {

            //Create default project folder
            if (defaultProjectsFolder.toFile().exists() == false) {
                Files.createDirectory(defaultProjectsFolder);
            }

        } catch (IOException ex) {
            Logger.getLogger(HarmonyUtils.class.getName()).log(Level.SEVERE, "", ex);
            return Paths.get(System.getProperty("user.home"));
        }

        Path project = Paths.get(defaultProjectsFolder.toString(), "MyProject");
        int count = 0;

        while (project.toFile().exists()) {
            //project exists, try next one.
            count++;
            project = Paths.get(defaultProjectsFolder.toString(), "MyProject_" + String.valueOf(count));
        }

        return project;
    }

    public static Path createProjectPath(String configName, Path projectLocation) {
        // e.g. configName default under /p gives /p/firmware/src/config/default/default.mhc, a
        // directory that createYml creates and writes settings.yml into.
        Path dotMhcRelativePath = Paths.get("firmware", "src", "config", configName, configName + ".mhc");
        return projectLocation.resolve(dotMhcRelativePath);

    }

    /**
     * Needs a non-null framework path, because ManifestDB and the searches call into it. A missing
     * .atdf or CMSIS folder becomes an empty value rather than an error. IOExceptions are logged
     * and swallowed, while RuntimeExceptions from ManifestDB propagate to the caller.
     */
    public static void createYml(ProjectParam projectParam) {
        try {
            ManifestDB manifestDB = new ManifestDB(projectParam.getFrameworkPath());

            Path dfpRelativePath = manifestDB.getDFPPath();
            Path cmsisRelativePath = manifestDB.getCMSISPath();

            // The found file is stored relative to the framework directory, e.g.
            // dev_packs/Microchip/.../P.atdf, under the DFPPath key below.
            String atdf = findATDF(projectParam.getFrameworkPath(), dfpRelativePath, projectParam.getProcessor())
                    .map(e -> {
                        return projectParam.getFrameworkPath().relativize(e);
                    })
                    .map(Objects::toString)
                    .orElse("");

            String cmsis = findCMSIS(projectParam.getFrameworkPath(), cmsisRelativePath)
                    .map(e -> {
                        return projectParam.getFrameworkPath().relativize(e);
                    })
                    .map(Objects::toString)
                    .orElse("");

            // Values are inserted unquoted except the quoted settings; TRUSTZONE becomes 'true' or
            // 'false' from the boolean flag.
            String yml = "format_version: v1.0\n"
                    + "configName: " + projectParam.getConfigurationName() + "\n"
                    + "folderName: " + projectParam.getFolderName() + "\n"
                    + "frameworkPath: " + projectParam.getFrameworkPath() + "\n"
                    + "processor: " + projectParam.getProcessor() + "\n"
                    + "projectName: " + projectParam.getProjectName() + "\n"
                    + "settings:\n"
                    + "  PackageFilter: ''\n"
                    + "  FORCE_OPTIMIZATION: 'false'\n"
                    + "  GENERATE_BACKUP: 'true'\n"
                    + "  TRUSTZONE: '" + projectParam.isTrustZoneSupported() + "'\n"
                    + "  CMSISPath: " + cmsis + "\n"
                    + "  MERGE_STRATEGY: USER_ALL\n"
                    + "  DFPPath: " + atdf + "\n";

            Path p = projectParam.getProjectLocation();
            Path filePath = createProjectPath(projectParam.getConfigurationName(), p);

            // createDirectories builds the whole chain down to the .mhc directory and accepts an
            // existing one.
            Files.createDirectories(filePath);

            String projectName = projectParam.getProjectName();
            // With an empty project name this is just the firmware folder, which already exists
            // from the previous step.
            Path projectPath = Paths.get(p.toString(), "firmware", projectName);

            Files.createDirectories(projectPath);

            // UTF-8, as readProjectSettings reads it; overwrites any existing file.
            Files.write(filePath.resolve(SETTINGS_FILE_NAME), yml.getBytes(StandardCharsets.UTF_8));

        } catch (IOException ex) {
            Logger.getLogger(HarmonyUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * A framework location that fails validation is logged and passed on as a null FrameworkPath;
     * isPathRelative and trustZoneSupported are always false here. ProjectParam applies its own
     * defaults and throws for an empty folder name or device.
     */
    public static ProjectParam createParams(Path projectLocation, String folderName, String projectName, String configName, String device, Path frameworkLocation) {
        boolean isPathRelative = false;
        boolean trustZoneSupported = false;
        FrameworkPath frameworkPath = null;
        try {
            frameworkPath = new FrameworkPath(frameworkLocation);
        } catch (FrameworkPathException ex) {
            Logger.getLogger(HarmonyUtils.class.getName()).log(Level.SEVERE, null, ex);
        }

        ProjectParam projectParams = new ProjectParam(projectLocation,
                folderName,
                projectName,
                configName,
                device,
                frameworkPath,
                isPathRelative,
                trustZoneSupported);

        return projectParams;

    }

    /**
     * dotMHC is the .mhc directory produced by createProjectPath. The result is empty when
     * settings.yml is absent or when opening, parsing or mapping it throws, since the catch also
     * covers opening the stream in the resource clause.
     */
    public static Optional<ProjectSettings> readProjectSettings(Path dotMHC) throws IOException {
        Path settingsYml = dotMHC.resolve(SETTINGS_FILE_NAME);

        if (!settingsYml.toFile().exists()) {
            //Settings file does not exists, returning empty object.
            return Optional.empty();
        }

        try (InputStream source = Files.newInputStream(settingsYml);) {
            return Optional.of(new Yaml().loadAs(source, ProjectSettings.class));
        } catch (Exception e) {
            return Optional.empty();
        }
        
    }

}
