package com.microchip.mhc.contentmanager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Stage;

/**
 * Sets up the chosen framework folder from the chosen remote: the remote's catalog repository is
 * cloned at its latest release tag when the folder has none yet, then the content manager shows
 * the local packages.
 */
public class DownloadWorker {

    static final String CATALOG = "catalog";

    private final String localPath;
    private final String remoteUrl;
    private final Stage parentWindow;
    private final PathController controller;

    public DownloadWorker(String localPath, String remoteUrl, Stage parentWindow, PathController controller) {
        this.localPath = localPath;
        // One trailing slash is removed so that the catalog URL and the stored remote come out the
        // same with or without it.
        this.remoteUrl = remoteUrl.endsWith("/") ? remoteUrl.substring(0, remoteUrl.length() - 1) : remoteUrl;
        this.parentWindow = parentWindow;
        this.controller = controller;
    }

    /**
     * Clones the catalog when the framework folder has no catalog repository, then launches the
     * content manager; a failed clone is reported and the path window stays open.
     */
    public void checkForCloingFromRemote() {
        File catalog = new File(localPath, CATALOG);
        // An existing .git directory counts as set up; the catalog's content is not checked.
        if (new File(catalog, ".git").isDirectory()) {
            launchContentManager();
            return;
        }
        final String catalogUrl = remoteUrl + "/" + CATALOG + ".git";
        final GitService git = GitService.getNBMGitService("javafx");
        // The tag lookup runs on the common pool because no executor is given, and its result goes
        // back to the JavaFX thread before any window is touched.
        CompletableFuture.supplyAsync(() -> git.getLatestRemoteTag(catalogUrl))
                .whenComplete((tag, ex) -> Platform.runLater(() -> {
                    if (ex != null) {
                        // This also covers a remote with no valid version tag, where
                        // getLatestRemoteTag throws.
                        cloneFailed("No release tag found at " + catalogUrl);
                    } else {
                        git.gitClone(catalog, catalogUrl, tag, result -> {
                            if (result.equals("Success")) {
                                launchContentManager();
                            } else {
                                cloneFailed("Could not clone " + catalogUrl);
                            }
                        });
                    }
                }));
    }

    /**
     * Stores the remote with the framework folder, closes the path window and lists the local
     * packages with the release each one is at.
     */
    public void launchContentManager() {
        File root = new File(localPath);
        try {
            // The URL is set first because saveRemote writes the current default URL.
            EnvironmentSettings.getInstance().setDefaultUrl(remoteUrl);
            EnvironmentSettings.getInstance().saveRemote(root);
        } catch (IOException ex) {
            // A failed save is only logged; the content manager still opens.
            Logger.getLogger(DownloadWorker.class.getName()).log(Level.SEVERE, "Unable to save settings", ex);
        }
        parentWindow.hide();

        GitService git = GitService.getNBMGitService("javafx");
        // Every subfolder with a .git directory is listed, the catalog included.
        File[] dirs = root.listFiles(f -> Files.isDirectory(f.toPath().resolve(".git")));
        // A null from listFiles, as for a missing or unreadable root, shows the same text as an
        // empty folder.
        String packages = dirs == null || dirs.length == 0 ? "No local packages."
                : Arrays.stream(dirs).sorted()
                        .map(d -> d.getName() + " : " + git.getLatestLocalRepoTag(d))
                        .collect(Collectors.joining("\n"));

        Alert alert = new Alert(Alert.AlertType.INFORMATION, packages, ButtonType.CLOSE);
        alert.setTitle("Content Manager");
        alert.setHeaderText("Local packages in " + root.getAbsolutePath() + "\nRemote: " + remoteUrl);
        alert.show();
    }

    private void cloneFailed(String message) {
        // The window is reset before the error box because showError blocks until the box is
        // closed.
        controller.resetWindow();
        CustomAlert.showError(message);
    }
}
