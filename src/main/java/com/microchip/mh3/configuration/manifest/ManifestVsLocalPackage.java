package com.microchip.mh3.configuration.manifest;

import java.util.Set;

/**
 * Stores the details of Project Manifest package details and it maps it to
 * corresponding package detail in the framework local package details.
 *
 * Status enum says whether two entries are equal / unequal / not found.
 */
public final class ManifestVsLocalPackage {
    /**
     * NO_REPO_FOUND means no local module has the manifest module's name; UNEQUAL means a module
     * with that name exists but its version differs or is "unknown".
     */
    public enum Status {
        EQUAL, UNEQUAL, NO_REPO_FOUND
    }

    private final String packageName;
    private final String projectManifestVersion;
    private final String localPackageVersion;
    private final Status status;

    private static final String PACKAGE_NOT_FOUND = "Package Not Found";
    private static final String UNKNOWN = "unknown";

    public ManifestVsLocalPackage(String packageName, String projectManifestVersion, String localPackageVersion,
            Status status) {
        this.packageName = packageName;
        this.projectManifestVersion = projectManifestVersion;
        this.localPackageVersion = localPackageVersion;
        this.status = status;
    }

    /**
     * @return the package name
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @return the version of a package specified in Project Manifest
     */
    public String getProjectManifestVersion() {
        return projectManifestVersion;
    }

    /**
     * @return the version of a package available in Local Framework package details
     */
    public String getLocalPackageVersion() {
        return localPackageVersion;
    }

    /**
     * @return the status specifies whether two entries are equal / unequal / not
     *         found.
     */
    public Status getStatus() {
        return status;
    }

    /**
     * Compare the project manifest package module versions with the overall local
     * package modules and set the status of the comparison.
     *
     * @param manifestModule The module that is obtained from the project manifest.
     * @param localPacakges  The set of all modules available in the local
     *                       framework.
     * @return A ManifestVsLocalPackage representing the current status of the
     *         matching module.
     */
    public static ManifestVsLocalPackage create(Module manifestModule, Set<Module> localPacakges) {
        String manifestModuleName = manifestModule.getName();
        // Names must match exactly, case included. If several local modules share the name, the
        // first one the stream yields is used. No match gives null, which the overload below turns
        // into NO_REPO_FOUND.
        Module localPackage = localPacakges.stream().filter(module -> manifestModuleName.equals(module.getName()))
                .findFirst().orElse(null);

        return create(manifestModule, localPackage);
    }

    /**
     * Compares the given modules and create a user representative object from it
     * after setting the status of the comparison.
     *
     * @param manifestModule     The module that is obtained from the project
     *                           manifest.
     * @param localPacakgeModule The matching module that is obtained from the
     *                           locally available framework modules.
     * @return A ManifestVsLocalPackage representing the current status of the
     *         matching pair of modules.
     */
    public static ManifestVsLocalPackage create(Module manifestModule, Module localPacakgeModule) {
        String localPackageVersion = "";
        Status status;

        if (localPacakgeModule != null) {
            localPackageVersion = localPacakgeModule.getVersion();
            // A local version of "unknown" is never EQUAL, even when the manifest also says
            // "unknown". For example, "3.1.0" vs "3.1.0" gives EQUAL, while "unknown" vs "unknown"
            // gives UNEQUAL. The manifest version must be non-null; a null local version gives
            // UNEQUAL.
            if (manifestModule.getVersion().equals(localPackageVersion) && !UNKNOWN.equals(localPackageVersion)) {
                status = Status.EQUAL;
            } else {
                status = Status.UNEQUAL;
            }
        } else {
            /*
             * Package not found
             */
            localPackageVersion = PACKAGE_NOT_FOUND;
            // The placeholder text fills the local version column, so the table shows "Package Not
            // Found" rather than an empty cell.
            status = Status.NO_REPO_FOUND;
        }
        return new ManifestVsLocalPackage(manifestModule.getName(), manifestModule.getVersion(), localPackageVersion,
                status);
    }
}
