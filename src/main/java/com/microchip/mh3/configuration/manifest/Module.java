package com.microchip.mh3.configuration.manifest;

import java.util.Objects;

/**
 * A package of the framework with its version (the git tag at HEAD), as listed under "modules" in
 * the generate manifest.
 */
public class Module {

    private String name;
    private String version;

    public Module() {
    }

    public Module(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also rejects null, so equals(null) is false without a separate
        // check.
        if (!(o instanceof Module)) {
            return false;
        }
        Module module = (Module) o;
        // Objects.equals treats two null names or two null versions as equal, so two
        // default-constructed Modules are equal.
        return Objects.equals(name, module.name) && Objects.equals(version, module.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, version);
    }

    /**
     * One entry of the manifest's "modules" list in Yaml form.
     */
    @Override
    public String toString() {
        // Values are inserted unquoted and a null field prints as "null".
        return "  - {name: " + name + ", version: " + version + "}";
    }
}
