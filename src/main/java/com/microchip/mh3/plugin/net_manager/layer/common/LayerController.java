/*
 * JavaFX controller for one layer's view. After FXML injection, initialize builds one box per
 * available and active component view model into two panes, then adds list listeners so later
 * changes to the view model's lists add or remove boxes. Drag-and-drop onto the active pane and
 * the add and delete buttons turn into activation and deactivation calls on the view model.
 * Removal finds a box's view by comparing its user data's string form with the component ID, so
 * every view in these panes needs user data of that form.
 */
package com.microchip.mh3.plugin.net_manager.layer.common;

import com.jfoenix.controls.JFXButton;
import com.microchip.mh3.Core;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlBox;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;
import com.microchip.mh3.plugin.net_manager.layer.common.component.active.ActiveComponentController;
import com.microchip.mh3.plugin.net_manager.layer.common.component.active.ActiveComponentViewModel;
import com.microchip.mh3.plugin.net_manager.layer.common.component.available.AvailableComponentController;
import com.microchip.mh3.plugin.net_manager.layer.common.component.available.AvailableComponentViewModel;

import java.net.URL;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.collections.ListChangeListener;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.TilePane;
import javafx.stage.Stage;

@FxmlPath(value = "layer.fxml")
public class LayerController implements Initializable {
    
    @FXML
    private StackPane mainPane;
    @FXML
    private TilePane availableComponentsContainer;
    @FXML
    private FlowPane activeComponentsContainer;
    
    private final LayerViewModel layerViewModel;
    /**
     * Insertion-ordered, so iteration follows the name-sorted order in which boxes were created.
     */
    private final Set<FxmlBox> availableComponentBoxes;
    /**
     * Plain HashSet, so active boxes are added to their pane in unspecified order rather than list
     * order.
     */
    private final Set<FxmlBox> activeComponentBoxes;
    @FXML
    private JFXButton addButton;
    @FXML
    private JFXButton deleteButton;
    
    /**
     * FXML fields are still null here; the panes are filled only in initialize.
     */
    public LayerController(LayerViewModel layerViewModel) {
        this.layerViewModel = layerViewModel;
        this.availableComponentBoxes = new LinkedHashSet<>();
        this.activeComponentBoxes = new HashSet<>();
    }
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Sorting by name before creating boxes makes the tile pane alphabetical at start-up;
        // availableComponentBoxes keeps that order for the next step.
        layerViewModel.availableComponents()
                .stream()
                .sorted(Comparator.comparing(AvailableComponentViewModel::getName))
                .map(this::createAvailableComponentUI)
                .forEach(availableComponentBoxes::add);
        availableComponentBoxes
                .stream()
                .map(FxmlBox::view)
                .forEach(availableComponentsContainer.getChildren()::add);
        layerViewModel.activeComponents()
                .stream()
                .map(this::createActiveComponentUI)
                .forEach(activeComponentBoxes::add);
        activeComponentBoxes
                .stream()
                .map(FxmlBox::view)
                .forEach(activeComponentsContainer.getChildren()::add);
        
        // Each added batch is sorted by name and appended after the existing tiles, not merged
        // into them: with A and C shown, adding B displays A, C, B.
        layerViewModel.availableComponents().addListener((ListChangeListener.Change<? extends AvailableComponentViewModel> change) -> {
            while(change.next()){
                if (change.wasAdded()) {
                    List<FxmlBox> availableComponentBoxes = change.getAddedSubList()
                                                                                 .stream()
                                                                                 .sorted(Comparator.comparing(AvailableComponentViewModel::getName))
                                                                                 .map(this::createAvailableComponentUI)
                                                                                 .collect(Collectors.toList());
                    this.availableComponentBoxes.addAll(availableComponentBoxes);
                    availableComponentBoxes
                            .stream()
                            .map(FxmlBox::view)
                            .forEach(availableComponentsContainer.getChildren()::add);

                } else if (change.wasRemoved()) {
                    // Each removed model drops every pane child whose user data string equals its
                    // component ID; a child with null user data would throw here.
                    for (AvailableComponentViewModel comp : (List<AvailableComponentViewModel>) change.getRemoved()) {
                        availableComponentsContainer.getChildren().removeIf((Node e) -> e.getUserData().toString().equals(comp.getComponentID()));                        
                    }
                }
            }            
        });
        
        // Both branches are checked, with removal first, so a replace step that removes and adds
        // in one change drops the old box before the new one is appended.
        layerViewModel.activeComponents().addListener((ListChangeListener.Change<? extends ActiveComponentViewModel> change) -> {
            while(change.next()){
                if (change.wasRemoved()) {
                    for (ActiveComponentViewModel comp : (List<ActiveComponentViewModel>) change.getRemoved()) {
                        activeComponentsContainer.getChildren().removeIf(e -> e.getUserData().toString().equals(comp.getComponentID()));
                    }
                }
                if (change.wasAdded()) {
                    List<FxmlBox> activeComponentBoxes = change.getAddedSubList()
                                                                               .stream()
                                                                               .map(this::createActiveComponentUI)
                                                                               .collect(Collectors.toList());
                    this.activeComponentBoxes.addAll(activeComponentBoxes);
                    activeComponentBoxes
                            .stream()
                            .map(FxmlBox::view)
                            .forEach(activeComponentsContainer.getChildren()::add);

                }
            }            
        });
    }
    
    /**
     * A null view model fails at Optional.of; orElseThrow is reached only if FxmlBox.of returns
     * null.
     */
    private FxmlBox createAvailableComponentUI(AvailableComponentViewModel availableComponentViewModel) {
        return Optional
                .of(availableComponentViewModel)
                .map(AvailableComponentController::new)
                .map(FxmlBox::of)
                .orElseThrow(NullPointerException::new);
    }
    
    private FxmlBox createActiveComponentUI(ActiveComponentViewModel activeComponentViewModel) {
        return Optional
                .of(activeComponentViewModel)
                .map(ActiveComponentController::new)
                .map(FxmlBox::of)
                .orElseThrow(NullPointerException::new);
    }

    @FXML
    private void dragEntered(DragEvent event) {
        // Highlight the target only for drags that did not start in the active pane itself and
        // carry a string payload.
        if (event.getGestureSource() != activeComponentsContainer
                && event.getDragboard().hasString()) {
            activeComponentsContainer.setStyle("-fx-background-color : lightgreen");
        }
        event.consume();
    }

    @FXML
    private void dragExited(DragEvent event) {
        // Reset to white unconditionally, whether or not the drag was highlighted on entry.
        activeComponentsContainer.setStyle("-fx-background-color : white");
        event.consume();
    }

    @FXML
    private void dragOver(DragEvent event) {
        if (event.getGestureSource() != activeComponentsContainer
                && event.getDragboard().hasString()) {
            // Accepting a transfer mode is what lets JavaFX deliver the drop to dragDropped;
            // without it the drop is refused.
            event.acceptTransferModes(TransferMode.MOVE, TransferMode.COPY);
            Dragboard db = event.getDragboard();
        }
        event.consume();
    }

    @FXML
    private void dragDropped(DragEvent event) {
        Dragboard db = event.getDragboard();
        boolean success = false;
        if (db.hasString()) {
            try {
                // With no available components selected, the dragged component's ID is taken from
                // the dragboard string; otherwise the whole selection is activated and the
                // dragboard string is ignored.
                if (layerViewModel.selectedAvailableComponents().isEmpty()) {
                    layerViewModel.activateComponent(db.getString());
                } else {
                    layerViewModel.activateSelectedComponents();
                }
                // Success is reported unless an activation call throws; a failure is logged and
                // the drop is marked incomplete.
                success = true;
            } catch (Exception ex) {
                Log.printException(ex);
            }
        }
        event.setDropCompleted(success);
        event.consume();
    }
    
    @FXML
    private void activateComponents(ActionEvent event) {
        // The dialog icon is loaded from the classpath on every click, before the selection is
        // checked.
        Image mhcIcon = new Image(Core.getInstance().getClass().getResourceAsStream("/com/microchip/mh3/resources/mhc_icon.png"));
        
        // An empty selection only shows a warning and returns without calling the view model.
        if (layerViewModel.selectedAvailableComponents().isEmpty()) {
            Alert alert = new Alert(Alert.AlertType.WARNING,
                    "Please select at-least one component \nfrom Available Components for activation!", new ButtonType[0]);
            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(mhcIcon);
            alert.showAndWait();
            return;
        }

        layerViewModel.activateSelectedComponents();
    }

    @FXML
    private void deactivateComponents(ActionEvent event) {
        Image mhcIcon = new Image(Core.getInstance().getClass().getResourceAsStream("/com/microchip/mh3/resources/mhc_icon.png"));
        
        if (layerViewModel.selectedActiveComponents().isEmpty()) {
            Alert alert = new Alert(Alert.AlertType.WARNING,
                    "Please select at-least one component \nfrom Active Components for deactivation!", new ButtonType[0]);
            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(mhcIcon);
            alert.showAndWait();
            return;
        }
        
        // Builds the confirmation list, one "name (ID)" per line; for A with ID a1 and B with ID
        // b1 it yields "\n\tA (a1)\n\tB (b1)\n".
        String allComponents = layerViewModel.selectedActiveComponents()
                .stream()
                .map(component -> component.getName() + " (" + component.getComponentID() + ")")
                .collect(Collectors.joining("\n\t", "\n\t", "\n"));
        Alert alert = new Alert(Alert.AlertType.WARNING,
                "The following components are going to be deactivated:\n"
                + allComponents + "\n Are you sure you want to deactivate these components?",
                new ButtonType[]{ButtonType.YES, ButtonType.NO});
        Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
        stage.getIcons().add(mhcIcon);
        Optional<ButtonType> result = alert.showAndWait();
        // Only an explicit YES deactivates; choosing NO or closing the dialog leaves the
        // components active.
        if (result.isPresent() && ButtonType.YES.equals(result.get())) {
            layerViewModel.deactivateSelectedComponents();
        }
        
    }
    
    @FXML
    private void dragToActivateDetected(MouseEvent event){
        
    }
    
    @FXML
    private void dragToDectivateDetected(MouseEvent event){
        
    }
}
