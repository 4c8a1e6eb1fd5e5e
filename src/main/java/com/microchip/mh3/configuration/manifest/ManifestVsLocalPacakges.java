/*
 * Holds the result of comparing a project manifest with the packages found under a framework path:
 * both paths, a comparison entry per package, and a flag for whether every module matched.
 */
package com.microchip.mh3.configuration.manifest;

import java.nio.file.Path;
import java.util.Collections;
import java.util.Set;

public final class ManifestVsLocalPacakges {

    private final Path projectManifestPath;
    private final Path frameworkPath;
    private final boolean allModulesEqual;
    private final Set<ManifestVsLocalPackage> manifestVsLocalPackageSet;

    public ManifestVsLocalPacakges(Path projectManifestPath, Path frameworkPath, Set<ManifestVsLocalPackage> manifestVsLocalPackageSet, boolean allModulesEqual) {
        this.projectManifestPath = projectManifestPath;
        this.frameworkPath = frameworkPath;
        this.allModulesEqual = allModulesEqual;
        // The set is exposed through a read-only view, which still reflects later changes the
        // caller makes to the set it passed in.
        this.manifestVsLocalPackageSet = Collections.unmodifiableSet(manifestVsLocalPackageSet);
    }

    public Path getProjectManifestPath() {
        return projectManifestPath;
    }

    public Path getFrameworkPath() {
        return frameworkPath;
    }

    public boolean isAllModulesEqual() {
        return allModulesEqual;
    }

    public Set<ManifestVsLocalPackage> getManifestVsLocalPackageSet() {
        return manifestVsLocalPackageSet;
    }

}
