/*
 * Runs a package plugin as a separate native process. initializeSub starts the package's binary
 * with the init arguments, and close forcibly ends the process and logs its exit code.
 */
package com.microchip.mh3.plugin.packageplugin;

import com.microchip.mh3.log.Log;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.yaml.snakeyaml.Yaml;

public class NativePluginContainer extends PluginContainer {

    private Process process;

    public NativePluginContainer(PluginConfiguration pluginConfiguration) {
        super(pluginConfiguration);
    }

    @Override
    public void initializeSub() throws PluginException {

        // A process that is still running is kept, so a repeated call starts no second copy; one
        // that has ended is replaced.
        if (process != null && process.isAlive()) {
            return;
        }

        Path binaryPath = pluginConfiguration.getPackagePath().resolve(pluginConfiguration.getBinaryFilePath());
        Log.write("Package Plugin Manager", Log.Severity.Info, "initializePlugin : binary path = " + binaryPath);

        List<String> commandAndArgs = new ArrayList<>();
        commandAndArgs.add(binaryPath.toString());
        // dumpAsMap returns one YAML string, so the whole init-argument map becomes a single
        // command-line argument; for example {port: 5} gives "port: 5" followed by a newline.
        commandAndArgs.addAll(Arrays.asList(new Yaml().dumpAsMap(pluginConfiguration.getInitArgs())));

        // inheritIO sends the child's standard streams to those of this JVM.
        ProcessBuilder processBuilder = new ProcessBuilder(commandAndArgs).inheritIO();

        try {
            process = processBuilder.start();
        } catch (IOException ex) {
            // A start failure is only logged, not thrown, so the caller sees no error.
            Log.write("Package Plugin Manager", Log.Severity.Error, "Unable to initialize plugin : " + binaryPath.toString() + " : reason : " + ex.getMessage());
        }

    }

    @Override
    public void close() {
        if (process == null) {
            return;
        }

        Process exitProcess = this.process.destroyForcibly();
        // destroyForcibly() does not wait for termination; exitValue() needs a terminated process.
        try {
            exitProcess.waitFor();
        } catch (InterruptedException ex) {
            // When interrupted, the interrupt flag is set again and the exit code is not read.
            Thread.currentThread().interrupt();
            return;
        }
        if (exitProcess.exitValue() != 0) {
            Log.write("Package Plugin Manager", Log.Severity.Error, "Plugin exited with error code : " + exitProcess.exitValue());
        } else {
            Log.write("Package Plugin Manager", Log.Severity.Info, "Plugin exited properly.");
        }
    }

}
