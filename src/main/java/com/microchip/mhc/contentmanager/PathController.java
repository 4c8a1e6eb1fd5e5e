/*
 * Drives the dialog where the user picks a local framework folder and a remote URL before content
 * loading starts. On initialize it fills the remote combo from EnvironmentSettings for the current
 * path and wires the buttons. OK checks whether the remote may be changed for that path, creates
 * the folder if the user agrees, stores path and URL in EnvironmentSettings, then runs the JavaFX
 * GitService connection test; testResult receives the answer on the FX thread and starts a
 * DownloadWorker in local-only or clone-check mode. Every status change goes through
 * updateMessageArea, which also drives the icon, progress indicator, OK button and window height.
 */
package com.microchip.mhc.contentmanager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.DirectoryChooser;
import javafx.stage.Stage;

/**
 * FXML Controller class
 */
public class PathController implements Initializable {

    /**
     * Must be set through setParentWindow before any button or combo event fires, because the
     * handlers and updateMessageArea call methods on it.
     */
    private Stage parentWindow;
    @FXML
    private Button browseButton;
    @FXML
    private TextField frameworkPathTextField;
    @FXML
    private Button cancelButton;
    @FXML
    private Button okButton;
    @FXML
    private ProgressIndicator progressIndicator;
    @FXML
    private Label statusLabel;
    @FXML
    private Label iconLabel;
    /**
     * Both images are loaded in initialize from resources beside this class and passed as the
     * graphic to updateMessageArea.
     */
    private ImageView errorImage;
    private ImageView successImage;
    @FXML
    private ComboBox<String> remoteURLCombo;
    @FXML
    private Label statusErrorChild;

    private static final String RED = "red";
    private static final String BLACK = "black";
    private static final String GREEN = "green";
    private final Tooltip notEditableToolTip = new Tooltip("Changing Remote URL allowed only for new fresh local harmony path."
            + "");

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        File fwPath = EnvironmentSettings.getInstance().getFrameworkPath();
        initializeRemoteComboItems(fwPath);
        // A null framework path shows as an empty field, which is not a directory, so browse then
        // opens at the chooser's default folder.
        frameworkPathTextField.setText(fwPath == null ? "" : fwPath.toString());
        progressIndicator.setVisible(false);
        browseButton.requestFocus();

        InputStream input = this.getClass().getResourceAsStream("red_x.png");
        Image image = new Image(input);
        errorImage = new ImageView(image);

        InputStream successPNG = this.getClass().getResourceAsStream("green_check.png");
        Image sImage = new Image(successPNG);
        successImage = new ImageView(sImage);

        statusLabel.setWrapText(true);
        statusErrorChild.setWrapText(true);
        // Any change of remote clears the status area and re-enables OK, so an earlier error no
        // longer blocks a retry. It is added after the first fill, so the initial selection does
        // not trigger it.
        remoteURLCombo.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue)
                -> updateMessageArea("", "", false, false, false, null));

        browseButton.setOnAction((e) -> {
            browseButtonAction(e);
        });
        cancelButton.setOnAction((e) -> {
            cancelButtonAction(e);
        });
        okButton.setOnAction((e) -> {
            okButtonAction(e);
        });
    }

    /**
     * Rebuilds the whole list each time; it is editable so a URL not in the list can be typed.
     * With no saved URLs the single fallback entry is shown, and index 0 selects it.
     */
    private void initializeRemoteComboItems(File fwPath) {
        EnvironmentSettings settings = EnvironmentSettings.getInstance();
        remoteURLCombo.setEditable(true);
        List<URL> urlList = settings.getRemoteUrlList(fwPath);
        List<String> urlStrings = new ArrayList<>();
        if (urlList != null && !urlList.isEmpty()) {
            urlList.forEach(url -> urlStrings.add(url.toString()));
        } else {
            urlStrings.add("https://github.com/Microchip-MPLAB-Harmony");
        }

        remoteURLCombo.setItems(FXCollections.observableArrayList(urlStrings));
        remoteURLCombo.getSelectionModel().select(getDefaultURLIndex(urlList));
    }

    private int getDefaultURLIndex(List<URL> remoteURLList) {
        int dIndex = 0;
        if (remoteURLList == null) {
            return dIndex;
        }
        for(int i = 0; i < remoteURLList.size(); i++) {
            URL url = remoteURLList.get(i);
            if(url.toString().contains(EnvironmentSettings.getInstance().getDefaultUrl())) {
                dIndex = i;
            }
        }
        return dIndex;
    }

    /**
     * Triggers the event on click of the browse button to get source location.
     *
     * @param event
     */
    @FXML
    private void browseButtonAction(ActionEvent event) {
        // Clears any earlier message before the chooser opens.
        updateMessageArea("", "", false, false, false, null);
        DirectoryChooser dirChooser = new DirectoryChooser(); //should be shown on parent window
        File f = new File(frameworkPathTextField.getText());
        if (f.isDirectory()) {
            dirChooser.setInitialDirectory(f);
        }

        File selectedDirectory = dirChooser.showDialog(parentWindow);
        if (selectedDirectory != null) {
            try {

                // The canonical form resolves relative parts; on IOException the error is only
                // logged and the field keeps its old text.
                String selctedPath = selectedDirectory.getCanonicalPath();
                frameworkPathTextField.setText(selctedPath);
                updateDefualtRemoteURL(selctedPath);
            } catch (IOException ex) {
                Logger.getLogger(PathController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * On click of cancel button hides the path UI window.
     *
     * @param event
     */
    @FXML
    private void cancelButtonAction(ActionEvent event) {
        parentWindow.hide();
    }

    /**
     * On click of OK button, sets the local harmony path in preferences and
     * change state of UI to loading window.
     *
     * @param event
     */
    @FXML
    private void okButtonAction(ActionEvent event) {
        String localHarmonyPath = frameworkPathTextField.getText();
        // Refused before any folder is created, so a rejected remote change leaves the disk
        // untouched.
        if (!isAllowedFetchRemoteData(localHarmonyPath)) {
            urlNotAllowedError(localHarmonyPath);
            return;
        }
        
        File f = new File(localHarmonyPath);

        if (f.isDirectory() && f.exists()) {
            testConnection();
        } else {
            // Only an OK answer creates the folder; any other answer leaves the dialog as it was.
            Optional<ButtonType> response = CustomAlert.showConfirmation("Framework Path does not exist. Do you want to create the folder with given path?");
            if (response.get() != null && response.get() == ButtonType.OK) {

                try {
                    Path path = Paths.get(localHarmonyPath);
                    // Creates only the last path element, so a missing parent gives an
                    // IOException; the error then leaves OK disabled until browse or a remote
                    // change clears the area.
                    Files.createDirectory(path);
                    updateMessageArea("", "", false, false, false, null);
                    testConnection();
                } catch (InvalidPathException | IOException ex) {
                    updateMessageArea(RED, "Could not create folder for the given path...", true, false, true, errorImage);
                }
            }
        }
    }

    private void testConnection() {
        // Path and URL are saved before the test runs, so they stay stored whichever way the test
        // ends.
        EnvironmentSettings.getInstance().setDefaultUrl(remoteURLCombo.getSelectionModel().getSelectedItem());
        okButton.setDisable(true);
        EnvironmentSettings.getInstance().setFrameworkPath(new File(frameworkPathTextField.getText()));
        String repoPath = remoteURLCombo.getSelectionModel().getSelectedItem();
        if (!repoPath.endsWith("/catalog.git")) {
            repoPath = repoPath + "/catalog.git";
        }

        updateMessageArea(BLACK, "Testing connection... Please wait", false, true, true, null);
        // The javafx service delivers the result through Platform.runLater, so testResult may
        // touch controls directly.
        GitService.getNBMGitService("javafx").testConnection(repoPath, this::testResult);        
    }

    /**
     * Handles the connection test result: loads only local repos on failure,
     * otherwise checks whether content has to be cloned from the remote.
     */
    private void testResult(final String result) {
        // The base URL as selected is passed on, not the catalog.git address that was tested.
        String remotePath = remoteURLCombo.getSelectionModel().getSelectedItem();
        // Only the exact string "Failure" counts as a failed test; any other result takes the
        // success path.
        if (result.equals("Failure")) {
            updateMessageArea(RED, "Could not connect to remote. Loading local repos only...", true, true, true, errorImage);
            Logger.getLogger(PathController.class.getName()).log(Level.SEVERE, "Connection Status Failed");
            new DownloadWorker(frameworkPathTextField.getText(), remotePath, parentWindow, this).launchContentManager();
            return;
        } else {
            updateMessageArea(GREEN, "Connection test was successful. Loading content manager...", true, true, true, successImage);
            Logger.getLogger(PathController.class.getName()).log(Level.INFO, "Connection Status Success");
            new DownloadWorker(frameworkPathTextField.getText(), remotePath, parentWindow, this).checkForCloingFromRemote();
        }
    }
    
    /**
     * Lets other classes return the dialog to its idle state.
     */
    public void resetWindow() {
        updateMessageArea("", "", false, false, false, null);
    }

    /**
     * Sets the stage of the parent window.
     *
     * @param w
     */
    public void setParentWindow(Stage w) {
        parentWindow = w;
    }
    
    /**
     * A remote change is allowed if settings mark a fresh remote config, if the path is not yet
     * set up, or if the selected remote equals the stored default exactly; unlike
     * getDefaultURLIndex, this match uses equals, not contains.
     */
    private boolean isAllowedFetchRemoteData(String localHarmonyPath) {
        if (EnvironmentSettings.getInstance().getFreshRemoteConfigStatus()) {
            return true;
        }
        
        if (!EnvironmentSettings.IsLocalHarmonyPathExist(localHarmonyPath)) {
            return true;
        }
        
        String currentSelected = remoteURLCombo.getSelectionModel().getSelectedItem();
        return currentSelected.equals(EnvironmentSettings.getInstance().getDefaultUrl());
    }
    
    private void urlNotAllowedError(String localHarmonyPath) {
        // updateMessageArea runs first because it hides and empties the child label; the lines
        // below then fill and show it.
        updateMessageArea(RED, "The existing framework location is already setup with another remote.", true, false, true, errorImage);
        String stChildMessage = "Current selected framework path \"" + localHarmonyPath + "\" is already configured with \n"
                + "\"" + EnvironmentSettings.getInstance().getDefaultUrl() + "\" remote url.\n\n"
                + "Please select fresh new local framework path to change the remote url.\n";
        statusErrorChild.setText(stChildMessage);
        statusErrorChild.setStyle("-fx-text-fill:red;");
        statusErrorChild.setVisible(true);
        // The taller height makes room for the child message; the next updateMessageArea call sets
        // it back to 195.
        parentWindow.setHeight(275d);
    }
    
    /**
     * bLabel and bProgress set both visibility and managed state, so hidden controls also give up
     * their layout space; the last flag disables OK when true.
     */
    private void updateMessageArea(String textColor, String message, boolean bLabel,
                                   boolean bProgress, boolean bOkButtonDisableStatus, ImageView graphic) {
        statusLabel.setStyle("-fx-text-fill:"+ textColor +";");
        statusLabel.setText(message);
        iconLabel.setGraphic(graphic);
        iconLabel.setVisible(bLabel);
        iconLabel.setManaged(bLabel);
        progressIndicator.setVisible(bProgress);
        progressIndicator.setManaged(bProgress);
        okButton.setDisable(bOkButtonDisableStatus);   
        parentWindow.setHeight(195d);
        statusErrorChild.setText("");
        statusErrorChild.setVisible(false);
    }
    
    private void updateDefualtRemoteURL(String newFrameworkPath) {
        // A settings file in the chosen folder marks it as already configured; only then is the
        // combo reloaded, otherwise the current list stays.
        File hcmSettings = Paths.get(newFrameworkPath, "hcm-settings.xml").toFile();
        if(hcmSettings.exists()) {
            initializeRemoteComboItems(Paths.get(newFrameworkPath).toFile());
        }
    }
}
