/*
 * Builds a manifest describing the current project and its environment (project name, operating
 * system, mode, tool versions, compiler and the versions of framework packages) and reads such
 * manifests back from YAML to compare them with local packages. The static version fields and the
 * compiler supplier are set by callers and read when createManifest runs, so they should be set
 * first. Each package version comes from GitUtil.getCurrentVersion on that package's directory,
 * and directories without a version are dropped. The comparison parses a manifest, reads versions
 * from same-named directories under a given framework path and pairs each manifest module with
 * that local set.
 */
package com.microchip.mh3.configuration.manifest;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.Core;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.environment.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;

public class ManifestFactory
{
    /**
     * Stays "NA" until setMplabxVersion is called; pluginVersion follows the same rule.
     */
    private static String mplabxVersion = "NA";
    private static String pluginVersion = "NA";
    /**
     * Null until setCompiler is called, in which case getCompiler returns its fixed fallbacks
     * instead of asking the supplier.
     */
    private static Supplier<String> compiler = null;

    public static String getProjectName()
    {
       String projectName = Configuration.getProjectName();
       // A null project name becomes the empty string, so the manifest's project field is never
       // null.
       return projectName != null ? projectName : "";
    }

    public static String getOperatingSystem()
    {
        return System.getProperty("os.name");
    }

    public static String getMhcMode()
    {
        return Core.getInstance().getType().toString();
    }

    public static String getMplabxVersion()
    {
        return mplabxVersion;
    }

    public static void setMplabxVersion(String mplabxVersion)
    {
        ManifestFactory.mplabxVersion = mplabxVersion;
    }

    public static String getPluginVersion()
    {
        return pluginVersion;
    }

    public static void setPluginVersion(String pluginVersion)
    {
        ManifestFactory.pluginVersion = pluginVersion;
    }

    public static String getCompiler()
    {
        // Reads the core COMPILER_CHOICE symbol; its current integer value indexes its list of
        // key-value pairs, and the chosen pair's description is lower-cased.
        KeyValueSetSymbol compilerChoice = (KeyValueSetSymbol)Database.get().getComponentManager().getSymbolByID(null, "core", "COMPILER_CHOICE");
        String value = ((KeyValuePairListAttribute.KeyValuePair)compilerChoice.getValues().get(compilerChoice.getValue().intValue())).description.toLowerCase();
        if(value == null || value.isEmpty())
        {
            return compiler == null ? "NA" : compiler.get();
        }

        // For example, a description of "XC32" becomes "xc32" and is then replaced by the
        // supplier's text when a supplier is set; any other compiler is returned lower-cased as it
        // is.
        if(value.equals("xc32"))
        {// use the supplied compiler description when available
            return compiler == null ? "xc32" : compiler.get();
        }
        return value;
    }

    public static void setCompiler(Supplier<String> compiler)
    {
        ManifestFactory.compiler = compiler;
    }

    public static List<Module> fetchUsedModulesFromDB()
    {
        // Only packages the database reports as used are listed, each resolved under the framework
        // path; packages with no readable version are left out.
        return Database.get().getUsedPackageNames().stream()
                .map(ManifestFactory::createModule)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());

    }

    public static Optional<Module> createModule(String repoName)
    {
        // repoName must not be null, since Optional.of rejects null.
        return Optional.of(repoName) //build path and create node
        .map(name -> Paths.get(Environment.frameworkPath(), name).toFile())
        .flatMap(ManifestFactory::createModule);
    }

    public static List<Module> fetchModules()
    {
        // Unlike fetchUsedModulesFromDB, this takes every subdirectory of the framework path, used
        // or not.
        return
                Arrays.stream(new File(Environment.frameworkPath()).listFiles(File::isDirectory))
                        //Compute modules to fetch
                        .map(ManifestFactory::createModule) //create modules
                        .filter(Optional::isPresent) // filter out failures to process
                        .map(Optional::get) // get processed module
                        .collect(Collectors.toList());

    }

    public static Optional<Module> createModule(File repoDir)
    {
        // The module is named after the directory itself and is empty when no current version is
        // found.
        return GitUtil.getCurrentVersion(repoDir)
                .map(version -> new Module(repoDir.getName(), version));
    }

    public static Optional<String> getMHCVersion()
    {
        return GitUtil.getCurrentVersion(Paths.get(Environment.frameworkPath(), "mhc").toFile());
    }

    public static Manifest createManifest()
    {
        Manifest manifest = new Manifest();
        manifest.setProject(getProjectName());
        manifest.setCreation_date(ZonedDateTime.now().toString());
        manifest.setOperating_system(getOperatingSystem());
        manifest.setMhc_mode(getMhcMode());
        // Falls back to "NA" when the mhc directory yields no version.
        manifest.setMhc_version(getMHCVersion().orElse("NA"));
        manifest.setMplabx_version(getMplabxVersion());
        manifest.setPlugin_version(getPluginVersion());
        manifest.setCompiler(getCompiler());
        manifest.setModules(fetchUsedModulesFromDB());
        return manifest;
    }

    public static Manifest parseYaml(Path manifestPath) throws IOException
    {
        try(InputStream is = Files.newInputStream(manifestPath))
        {
            // Only the manifest's own classes are built, so a type tag in the file names no other class.
            Yaml yaml = new Yaml(new Constructor(Manifest.class)
            {
                @Override
                protected Class<?> getClassForName(String name) throws ClassNotFoundException
                {
                    // Names are compared exactly; any other tag makes the load fail with this
                    // exception.
                    if(!name.equals(Manifest.class.getName()) && !name.equals(Module.class.getName()))
                        throw new ClassNotFoundException(name);
                    return super.getClassForName(name);
                }
            });
            // The root node is mapped onto Manifest, and the stream is closed by the try block
            // even if parsing throws.
            Manifest manifest = yaml.loadAs(is, Manifest.class);
            return manifest;
        }
    }

    public static ManifestVsLocalPacakges createManifestVsLocalPacakges(Path manifestPath, Path frameworkPath) throws IOException
    {
        Manifest manifest = parseYaml(manifestPath);

        List<Module> manifestModules = manifest.getModules();

        // Versions are read from the local directories named in the manifest, so directories the
        // manifest does not mention are ignored.
        Set<Module> localPackages =
                manifestModules.stream().map(Module::getName)
                        .map(name -> frameworkPath.resolve(name).toFile())
                        .map(ManifestFactory::createModule)
                        .filter(Optional::isPresent)
                        .map(Optional::get)
                        .collect(Collectors.toSet());

        // Set membership relies on Module equality, so a manifest module whose directory is
        // missing, or has no version, leaves this false.
        boolean allModulesEqual = localPackages.containsAll(manifestModules);

        // One comparison entry is made for each manifest module; entries that are equal collapse
        // into one in the set.
        Set<ManifestVsLocalPackage> manifestVsLocalPackageSet =
                manifestModules.stream().map(module->ManifestVsLocalPackage.create(module, localPackages))
                .collect(Collectors.toSet());

        return new ManifestVsLocalPacakges(manifestPath, frameworkPath, manifestVsLocalPackageSet, allModulesEqual);
    }
}
