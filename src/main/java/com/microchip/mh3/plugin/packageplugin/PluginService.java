package com.microchip.mh3.plugin.packageplugin;

import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.Yaml;

/**
 * Lazily created singleton that finds plugin configuration files under each package directory in
 * the framework path.
 */
public class PluginService {

    private static final String CONFIGURATION_YAML_FILE_NAME = "package_plugin_configuration.yml";
    private static final String PLUGINS_DIR_NAME = "plugins";

    /**
     * Resolved against each package directory, e.g.
     * <package>/plugins/package_plugin_configuration.yml.
     */
    public static final Path CONFIG_YAML_RELATIVE_PATH = Paths.get(PLUGINS_DIR_NAME, CONFIGURATION_YAML_FILE_NAME);

    private static PluginService instance;

    private final Path frameworkPath;

    private PluginService() {
        Log.write("Package Plugin Manager", Log.Severity.Info, "PackagePluginService constructor started");

        this.frameworkPath = Paths.get(Environment.frameworkPath()).normalize();
    }

    /**
     * Not synchronized; concurrent first calls may build more than one instance.
     */
    public static PluginService singleton() {
        if (instance == null) {
            instance = new PluginService();
        }

        return instance;
    }

    public List<PluginConfiguration> readPackagePluginConfiguration() {

        Log.write("Package Plugin Manager", Log.Severity.Info, "PackagePluginService readPackagePluginConfiguration started");

        try {
            // Only direct subdirectories of the framework path are scanned, each as one package.
            return Files
                    .list(this.frameworkPath)
                    .filter(dir -> Files.isDirectory(dir))
                    .map(this::parseYaml)
                    .flatMap(List::stream)
                    .collect(Collectors.toList());
        } catch (IOException ioe) {
            Log.write("Package Plugin Manager", Log.Severity.Error, ioe.getMessage());

            Log.printException(ioe);
            // A failure to list the framework directory is logged and yields no plugins instead of
            // throwing.
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Returns an empty list when the package has no configuration file.
     */
    public List<PluginConfiguration> parseYaml(Path packageDir) {
        Path packagePluginConfigurationYaml = packageDir.resolve(CONFIG_YAML_RELATIVE_PATH);

        if (Files.notExists(packagePluginConfigurationYaml)) {
            return Collections.EMPTY_LIST;
        }

        Log.write("Package Plugin Manager", Log.Severity.Info, "parsing Yaml : " + packagePluginConfigurationYaml.toString());

        try (InputStream ymlStream = Files.newInputStream(packagePluginConfigurationYaml)) {
            Yaml yaml = new Yaml();

            Map<String, Object> map = (Map<String, Object>) yaml.load(ymlStream);
            // The file must have a top-level "packagePluginConfiguration" list; a missing key
            // gives null and fails with NullPointerException.
            List<Map<String, Object>> plugins = (List<Map<String, Object>>) map.get("packagePluginConfiguration");

            return plugins
                    .stream()
                    .map(parsedData -> new PluginConfiguration(packageDir, parsedData))
                    .collect(Collectors.toList());
        } catch (IOException ex) {
            throw new RuntimeException("Unable to parse yaml File : " + packagePluginConfigurationYaml, ex);
        }

    }

}
