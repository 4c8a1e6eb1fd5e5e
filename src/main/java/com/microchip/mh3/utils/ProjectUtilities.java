package com.microchip.mh3.utils;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Utility methods for working with Project's on disk
 */
public class ProjectUtilities {
    private static final String GRAPH_SETTINGS_FILE_NAME = "GraphSettings.yml";

    /**
     * Can load if at the destination folder there is a GraphSettings.yml file.
     * @param configFolderPath - path to the folder that should house the GraphSettings.yml file
     * @return true if config path is valid and the GraphSettings.yml file exists in the specified config folder
     */
    public static boolean canLoadFromYaml(Path configFolderPath) {
        String configName = configFolderPath.getFileName().toString();
        if(!configName.endsWith(".mhc")) {
            configFolderPath = configFolderPath.resolve(configName + ".mhc");
        }

        return Files.exists(configFolderPath.resolve(GRAPH_SETTINGS_FILE_NAME));
    }

    /**
     * Can migrate if the folder provided contains a legacy XML database but does not contain the config specified by GraphSettings.Yml
     * @param configFolderPath
     * @return true if and only if the parent folder does not contain the YAML configuration and instead contains an XML configuration.
     */
    public static boolean canMigrate(Path configFolderPath) {
        String configName = configFolderPath.getFileName().toString();

        Path databaseXML = configFolderPath.resolve(configName + ".xml");
        Path dotMHC = configFolderPath.resolve(configName + ".mhc");

        // dotMHC already ends in ".mhc", so canLoadFromYaml checks it directly. Migration needs
        // "<name>.xml" in the folder and no GraphSettings.yml in "<name>.mhc".
        return Files.exists(databaseXML) && (!canLoadFromYaml(dotMHC));
    }
}
