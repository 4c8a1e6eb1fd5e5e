package com.microchip.mh3.plugin.packageplugin;

import com.microchip.mh3.log.Log;
import com.microchip.mh3.utils.Booleans;
import com.microchip.mh3.utils.OSUtil;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Immutable description of one plugin, read from one entry of a package's plugin configuration
 * map; required keys are checked once here.
 */
public class PluginConfiguration {

    private final String name;
    private final String pluginID;
    private final String binaryFilePath;
    private final String typeOfPlugin;
    private final LoadingType loadingType;
    private final boolean headlessApplicable;
    private final Set<String> dependencies;
    private final Map<String, Object> initArgs;
    // Not read from the configuration map. It's the root of package that contains the plugin's configuration.
    private final Path packagePath;

    public PluginConfiguration(Path packagePath, Map<String, Object> map) {

        // The values are cast before the null checks, so a non-string "name" or "pluginID" fails
        // here with ClassCastException.
        Log.write("Package Plugin Manager", Log.Severity.Info, "PluginConfiguration constructor started. Plugin Name : " + (String) map.get("name") + ", Plugin ID : " + (String) map.get("pluginID"));

        this.packagePath = packagePath;

        this.name = (String) map.get("name");
        Objects.requireNonNull(name, "Plugin Name can not be null");
        this.pluginID = (String) map.get("pluginID");
        Objects.requireNonNull(pluginID, "Plugin ID can not be null");
        // Throws if "binaryFilePath" is absent; a map value is resolved to this OS's path now, so
        // only one path is kept.
        this.binaryFilePath = parseBinaryFilePath(map.get("binaryFilePath"));
        this.typeOfPlugin = (String) map.get("typeOfPlugin");
        Objects.requireNonNull(typeOfPlugin, "typeOfPlugin can not be null");
        // A missing "loadingType" fails in valueOf; the text must match an enum name exactly, e.g.
        // "IMMEDIATE", with case kept.
        this.loadingType = LoadingType.valueOf((String) map.get("loadingType"));
        // An absent "isHeadless" key means the plugin is not headless-applicable.
        this.headlessApplicable = Booleans.falseIfNull((Boolean) map.get("isHeadless"));

        // With no "dependencies" key, the plugin gets an empty, immutable set.
        if (Objects.isNull(map.get("dependencies"))) {
            this.dependencies = Collections.EMPTY_SET;
        } else {
            String commaSeperatedDependenciesString = (String) map.get("dependencies");
            // "a, b ,a" yields {"a","b"}: entries are trimmed and duplicates merge; an empty
            // string yields {""}.
            this.dependencies = Arrays.stream(commaSeperatedDependenciesString.split(","))
                    .map(String::trim)
                    .collect(Collectors.toSet());
        }

        // May be null when "initArgs" is absent.
        this.initArgs = (Map<String, Object>) map.get("initArgs");
    }

    public boolean isPackagePluginValid() {
        return true;
    }

    public enum LoadingType {
        ON_DEMAND,
        IMMEDIATE;
    }

    public String getName() {
        return name;
    }

    public String getPluginID() {
        return pluginID;
    }

    public String getBinaryFilePath() {
        return binaryFilePath;
    }

    public String getTypeOfPlugin() {
        return typeOfPlugin;
    }

    public LoadingType getLoadingType() {
        return loadingType;
    }

    public boolean isHeadlessApplicable() {
        return headlessApplicable;
    }

    public Set<String> getDependencies() {

        return dependencies;
    }

    public Map<String, Object> getInitArgs() {
        return initArgs;
    }

    public Path getPackagePath() {
        return packagePath;
    }

    private String parseBinaryFilePath(Object binaryPath) {
        Objects.requireNonNull(binaryPath, "Plugin binary path can not be null");

        // A map form must carry all three OS keys, even though only the current OS's path is
        // returned.
        if (binaryPath instanceof Map) {
            Map<String, String> binaryFilePathMap = (Map<String, String>) binaryPath;
            Objects.requireNonNull(binaryFilePathMap.get("binaryFilePathWindows"), "Plugin binaryFilePathWindows can not be null");
            Objects.requireNonNull(binaryFilePathMap.get("binaryFilePathLinux"), "Plugin binaryFilePathLinux can not be null");
            Objects.requireNonNull(binaryFilePathMap.get("binaryFilePathOSX"), "Plugin binaryFilePathOSX can not be null");

            return binaryFilePathMap.get(getOSSpecificBinaryPathPropertyName());
        } else {
            return (String) binaryPath;
        }
    }

    /**
     * Windows is checked first, then Unix, then Mac; any other OS throws.
     */
    private String getOSSpecificBinaryPathPropertyName() {
        if (OSUtil.isWindows()) {
            return "binaryFilePathWindows";
        } else if (OSUtil.isUnix()) {
            return "binaryFilePathLinux";
        } else if (OSUtil.isMac()) {
            return "binaryFilePathOSX";
        } else {
            throw new IllegalStateException("Unsupported Operating System : " + OSUtil.getOSName());
        }
    }
}
