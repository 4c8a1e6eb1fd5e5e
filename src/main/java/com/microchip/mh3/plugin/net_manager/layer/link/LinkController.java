/*
 * Builds and keeps in step a JavaFX view of data link components: available MAC and PHY components
 * shown as tiles, active components placed in netconfig, MAC and PHY columns by display type, and
 * lines for active connections. initialize fills every pane from the LinkLayerViewModel's
 * observable lists, then adds list listeners so later additions and removals in the view model
 * update the panes. Nodes are matched to view-model items by comparing their userData with a
 * component ID or connection ID. Drags onto the MAC and PHY columns activate selected available
 * components, while drags whose dragboard string starts with CREATE_CONNECTION draw a temporary
 * line. Buttons confirm through alerts before the view model activates or deactivates components,
 * and another button opens a popover wizard for adding a network interface.
 */
package com.microchip.mh3.plugin.net_manager.layer.link;

import com.jfoenix.controls.JFXButton;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.mh3.Core;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlBox;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;
import com.microchip.mh3.plugin.net_manager.layer.common.component.active.ActiveComponentController;
import com.microchip.mh3.plugin.net_manager.layer.common.component.active.ActiveComponentViewModel;
import com.microchip.mh3.plugin.net_manager.layer.common.component.available.AvailableComponentController;
import com.microchip.mh3.plugin.net_manager.layer.common.component.available.AvailableComponentViewModel;
import com.microchip.mh3.plugin.net_manager.layer.link.networkinterfacewizard.NetworkInterfaceWizardController;
import com.microchip.mh3.plugin.net_manager.layer.link.util.Connection;
import com.microchip.mh3.plugin.net_manager.layer.link.util.ConnectionLine;
import com.microchip.mh3.plugin.net_manager.layer.link.util.DirectAttachmentView;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.net.URL;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Point2D;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.controlsfx.control.PopOver;

@FxmlPath("link.fxml")
public class LinkController implements Initializable {

    /**
     * Created in initialize, so it is null until the FXML loader has run initialize;
     * addNetworkInterface depends on that order. The same popover is reused on every press, and
     * only its content is replaced.
     */
    private PopOver networkInterfaceWizard;
    /**
     * One line shared by every connection drag: its start is bound to the source attachment in
     * dragDetected, its end follows the pointer in dragActiveComponentsOver, and it is hidden
     * again when the drag is done.
     */
    private final ConnectionLine tempLine = new ConnectionLine();

    private final LinkLayerViewModel layerViewModel;

    @FXML private HBox activeComponentsContainer;
    @FXML private VBox netconfigContainer;
    @FXML private VBox macContainer;
    @FXML private VBox phyContainer;
    @FXML private JFXButton deleteButton;
    @FXML private FontAwesomeIconView deleteIcon;

    @FXML
    private TilePane availableMACComponentsContainer;
    /**
     * LinkedHashSet keeps insertion order, so boxes keep the name order they were created in when
     * their views are added to the pane.
     */
    private final Set<FxmlBox> availableMACComponentBoxes;

    @FXML
    private TilePane availablePHYComponentsContainer;
    private final Set<FxmlBox> availablePHYComponentBoxes;
    @FXML
    private JFXButton addButton;

    public LinkController(LinkLayerViewModel layerViewModel) {
        this.layerViewModel = layerViewModel;
        this.availableMACComponentBoxes = new LinkedHashSet<>();
        this.availablePHYComponentBoxes = new LinkedHashSet<>();
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Added once here and never removed, so the same node serves every connection drag.
        this.activeComponentsContainer.getChildren().add(this.tempLine);    // to be used when connecting components

        //--------------------------------------------------------------
        // Available MAC Components
        this.layerViewModel.availableComponents().stream()
                .filter(AvailableComponentViewModel::isMACComponent)
                .sorted(Comparator.comparing(AvailableComponentViewModel::getName))
                .map(this::createAvailableComponentUI)
                .forEach(this.availableMACComponentBoxes::add);
        // Views are added in the set's insertion order, which is the sorted order from the stream
        // above.
        this.availableMACComponentBoxes.stream().map(FxmlBox::view).forEach(this.availableMACComponentsContainer.getChildren()::add);

        // Available PHY Components
        this.layerViewModel.availableComponents().stream()
                .filter(AvailableComponentViewModel::isPHYComponent)
                .sorted(Comparator.comparing(AvailableComponentViewModel::getName))
                .map(this::createAvailableComponentUI)
                .forEach(this.availablePHYComponentBoxes::add);
        this.availablePHYComponentBoxes.stream().map(FxmlBox::view).forEach(this.availablePHYComponentsContainer.getChildren()::add);

        //--------------------------------------------------------------
        // Network interface wizard
        this.networkInterfaceWizard = new PopOver();
        this.networkInterfaceWizard.setDetachable(false);
        this.networkInterfaceWizard.setAnimated(false);

        // Active Components
        Map<String, Set<FxmlBox>> collect = this.layerViewModel.activeComponents()
                .stream()
                .filter(ActiveComponentViewModel::isUniqueComponent)
                .collect(Collectors.groupingBy(ActiveComponentViewModel::getDisplayType,Collectors.mapping(this::createActiveComponentUI,Collectors.toSet())));

        // Map.get returns null when no active component has that display type, so each group is
        // checked before use.
        if (collect.get("MAC Layer") != null)
            collect.get("MAC Layer").stream().map(FxmlBox::view).forEach(this.macContainer.getChildren()::add);
        if (collect.get("PHY Layer") != null)
            collect.get("PHY Layer").stream().map(FxmlBox::view).forEach(this.phyContainer.getChildren()::add);
        if (collect.get("TCP/IP Library") != null)
            collect.get("TCP/IP Library").stream().map(FxmlBox::view).forEach(this.netconfigContainer.getChildren()::add);

        // Orders netconfig nodes by the integer after the last underscore in their userData; nodes
        // with no userData get key 0 and sort first. Example: "x_1" gives 1 and "x_0" gives 0, so
        // x_0 comes before x_1. Any non-null userData here must end in digits after its last
        // underscore, or parseInt throws NumberFormatException.
        FXCollections.sort(this.netconfigContainer.getChildren(),
                Comparator.comparing(e -> e.getUserData() == null ? 0 : Integer.parseInt(e.getUserData().toString().substring(e.getUserData().toString().lastIndexOf("_") + 1))));

        // Attachment views are added for every active component, not only unique ones as in the
        // placement above.
        this.layerViewModel.activeComponents().stream().forEach(e -> e.addAttachmentViews(this.activeComponentsContainer));

        //--------------------------------------------------------------
        // Change listeners
        this.layerViewModel.availableComponents().addListener((ListChangeListener.Change<? extends AvailableComponentViewModel> change) -> {
            // Each call to next moves to one sub-change. A sub-change that reports both added and
            // removed items, such as a replace, takes only the added branch.
            while (change.next()) {
                if (change.wasAdded()) {
                    // Filtering and sorting happen only within the added sublist, and the new
                    // tiles are appended after the existing ones. So name order holds inside each
                    // batch but not across batches.
                    List<FxmlBox> availableMACComponentBoxes = change.getAddedSubList().stream()
                            .filter(AvailableComponentViewModel::isMACComponent)
                            .sorted(Comparator.comparing(AvailableComponentViewModel::getName))
                            .map(this::createAvailableComponentUI)
                            .collect(Collectors.toList());

                    List<FxmlBox> availablePHYComponentBoxes = change.getAddedSubList().stream()
                            .filter(AvailableComponentViewModel::isPHYComponent)
                            .sorted(Comparator.comparing(AvailableComponentViewModel::getName))
                            .map(this::createAvailableComponentUI)
                            .collect(Collectors.toList());

                    this.availableMACComponentBoxes.addAll(availableMACComponentBoxes);
                    this.availablePHYComponentBoxes.addAll(availablePHYComponentBoxes);

                    availableMACComponentBoxes.stream().map(FxmlBox::view).forEach(this.availableMACComponentsContainer.getChildren()::add);
                    availablePHYComponentBoxes.stream().map(FxmlBox::view).forEach(this.availablePHYComponentsContainer.getChildren()::add);
                } else if (change.wasRemoved()) {

                    for(AvailableComponentViewModel comp : change.getRemoved())
                    {
                        // A removed component's tile may be in either pane, so both panes are
                        // searched for a node whose userData string equals its ID.
                        this.availableMACComponentsContainer.getChildren().removeIf(e -> e.getUserData().toString().equals(comp.getComponentID()));
                        this.availablePHYComponentsContainer.getChildren().removeIf(e -> e.getUserData().toString().equals(comp.getComponentID()));
                    }

                }
            }
        });


        // Mirrors the placement done in initialize for components that become active later, and
        // removes column nodes for components that stop being active.
        this.layerViewModel.activeComponents().addListener((ListChangeListener.Change<? extends ActiveComponentViewModel> change) -> {
            while (change.next()) {
                if (change.wasAdded()) {

                    // Active Components
                    Map<String, Set<FxmlBox>> addedCollect = change.getAddedSubList()
                            .stream()
                            .filter(ActiveComponentViewModel::isUniqueComponent)
                            .collect(Collectors.groupingBy(ActiveComponentViewModel::getDisplayType,
                                    Collectors.mapping(this::createActiveComponentUI, Collectors.toSet())));

                    // As in initialize, a display type with no added component has no map entry.
                    if (addedCollect.get("MAC Layer") != null)
                        addedCollect.get("MAC Layer").stream().map(FxmlBox::view).forEach(this.macContainer.getChildren()::add);
                    if (addedCollect.get("PHY Layer") != null)
                        addedCollect.get("PHY Layer").stream().map(FxmlBox::view).forEach(this.phyContainer.getChildren()::add);
                    if (addedCollect.get("TCP/IP Library") != null)
                        addedCollect.get("TCP/IP Library").stream().map(FxmlBox::view).forEach(this.netconfigContainer.getChildren()::add);

                    // Unlike initialize, only unique added components get attachment views here.
                    change.getAddedSubList().stream()
                            .filter(ActiveComponentViewModel::isUniqueComponent)
                            .forEach(e -> e.addAttachmentViews(this.activeComponentsContainer));
                } else if (change.wasRemoved()) {

                    for(ActiveComponentViewModel comp : change.getRemoved())
                    {
                        // The null check skips column nodes that carry no userData; each removed
                        // ID is looked up in all three columns.
                        this.macContainer.getChildren().removeIf(e -> e.getUserData() != null && e.getUserData().toString().equals(comp.getComponentID()));
                        this.phyContainer.getChildren().removeIf(e -> e.getUserData() != null && e.getUserData().toString().equals(comp.getComponentID()));
                        this.netconfigContainer.getChildren().removeIf(e -> e.getUserData() != null && e.getUserData().toString().equals(comp.getComponentID()));
                    }

                }
            }

            // Runs after every change because added netconfig boxes are appended at the end; the
            // same parse rule as in initialize applies.
            FXCollections.sort(this.netconfigContainer.getChildren(),
                    Comparator.comparing(e -> e.getUserData() == null ? 0 : Integer.parseInt(e.getUserData().toString().substring(e.getUserData().toString().lastIndexOf("_") + 1))));

        });


        //--------------------------------------------------------------
        // Connections
        this.layerViewModel.activeConnections().forEach(this::createLine);

        // A removed connection takes away every child of the active components container whose
        // userData string equals its connection ID.
        this.layerViewModel.activeConnections().addListener((ListChangeListener.Change<? extends Connection> change) -> {
            while (change.next()) {
                if (change.wasAdded()) {
                    change.getAddedSubList()
                            .forEach(this::createLine);
                } else if (change.wasRemoved()) {
                    for(Connection connection : change.getRemoved())
                    {
                        this.activeComponentsContainer.getChildren().removeIf(e -> e.getUserData() != null && e.getUserData().toString().equals(connection.getID()));
                    }

                }
            }
        });

        //--------------------------------------------------------------
        // Event listeners
        this.activeComponentsContainer.addEventHandler(DragEvent.DRAG_ENTERED, this::dragDetected);
    }

    /**
     * A dragboard string shaped as "CREATE_CONNECTION:<componentID>:<attachmentID>" is split on
     * colons. For example, "CREATE_CONNECTION:c1:a1" gives tokens[1] = "c1" and tokens[2] = "a1".
     * The temporary line's start is then bound to that attachment of the matching active
     * component, and the attachment is passed to hideAttachments on every active component.
     */
    private void dragDetected(DragEvent event) {
        Dragboard dragboard = event.getDragboard();

        if (dragboard.getString() != null && dragboard.getString().startsWith("CREATE_CONNECTION:")) {
            String[] tokens = dragboard.getString().split(":");

            String sourceComponentID = tokens[1];
            String sourceAttachementID = tokens[2];

            Optional<ActiveComponentViewModel> foundActiveComponentViewModel = this.layerViewModel.activeComponents().stream()
                    .filter(e -> e.getComponentID().equals(sourceComponentID))
                    .findFirst();

            // Empty when no active component has the source ID, or when that component has no
            // attachment with the given ID.
            Optional<ComponentAttachment> foundAttachment = foundActiveComponentViewModel.flatMap(e -> e.findAttachmentByID(sourceAttachementID));
            foundActiveComponentViewModel.ifPresent(e -> e.bindLineStart(this.tempLine.startXProperty(), this.tempLine.startYProperty(), sourceAttachementID));

            // hideAttachments runs only when the attachment was found; the line start is bound
            // whenever the component alone was found.
            if (foundAttachment.isPresent()) {
                this.layerViewModel.activeComponents().stream().forEach(e -> e.hideAttachments(foundAttachment.get()));
            }
        }

        // Only the exact string without a colon reaches this branch, so it never runs in the same
        // call as the branch above.
        if ("CREATE_CONNECTION".equals(dragboard.getString())) {
            startTempConnectionLine(event);
        }
    }

    /**
     * While a connection drag moves over the container, the line's end follows the pointer in
     * container coordinates. If no node under the pointer has already accepted the event during
     * bubbling, the container accepts MOVE itself and the line turns orange; otherwise it turns
     * green.
     */
    @FXML
    private void dragActiveComponentsOver(DragEvent event) {
        Dragboard dragboard = event.getDragboard();

        if (dragboard.getString() != null && dragboard.getString().startsWith("CREATE_CONNECTION")) {
            Point2D localPoint = getEventToLocal(this.activeComponentsContainer, event);
            this.tempLine.setEndX(localPoint.getX());
            this.tempLine.setEndY(localPoint.getY());

            if (!event.isAccepted()) {
                event.acceptTransferModes(TransferMode.MOVE);
                this.tempLine.setOrange();
            } else {
                this.tempLine.setGreen();
            }
        }
    }

    @FXML
    private void dragActiveComponentsContainerDropped(DragEvent event) {
    }

    /**
     * Ends a connection drag: hides the temporary line, resets the cursor and calls
     * showAttachments on every active component, reversing the hideAttachments call made in
     * dragDetected.
     */
    @FXML
    private void dragActiveComponentsContainerDone(DragEvent event) {
        Dragboard dragboard = event.getDragboard();

        if (dragboard.getString() != null && dragboard.getString().startsWith("CREATE_CONNECTION")) {
            this.tempLine.hide();
            this.activeComponentsContainer.setCursor(Cursor.DEFAULT);
            this.layerViewModel.activeComponents().stream().forEach(e -> e.showAttachments());
        }
    }

    /**
     * Scene coordinates are converted because the temporary line lives in the container's own
     * coordinate space.
     */
    private Point2D getEventToLocal(Node container, DragEvent event) {
        return container.sceneToLocal(new Point2D(event.getSceneX(), event.getSceneY()));
    }

    private void startTempConnectionLine(DragEvent event) {
        Object source = event.getSource();
        if (source instanceof DirectAttachmentView) {
            DirectAttachmentView view = (DirectAttachmentView) source;
        }

    }

    /**
     * Optional.of throws NullPointerException on a null view model at once; orElseThrow throws the
     * same exception only when FxmlBox.of returns null, since map then yields an empty Optional.
     */
    private FxmlBox createAvailableComponentUI(AvailableComponentViewModel availableComponentViewModel) {
        return Optional.of(availableComponentViewModel)
                .map(AvailableComponentController::new)
                .map(FxmlBox::of)
                .orElseThrow(NullPointerException::new);
    }

    /**
     * A line is bound only when both endpoints are found among the column nodes; if either is
     * missing, the connection gets no line and nothing is reported.
     */
    private void createLine(Connection connection) {
        Optional<Node> foundFrom = findNodeFromViewModel(connection.getFrom());
        Optional<Node> foundTo = findNodeFromViewModel(connection.getTo());

        if (foundFrom.isPresent() && foundTo.isPresent()) {
            new ConnectionLine().bindLine(this.activeComponentsContainer, foundFrom.get(), foundTo.get());
        }
    }

    /**
     * Searches the netconfig column, then MAC, then PHY, and returns the first node whose userData
     * matches the component ID, or empty.
     */
    private Optional<Node> findNodeFromViewModel(ActiveComponentViewModel viewModel) {
        Optional<Node> found = this.netconfigContainer.getChildren()
                .stream()
                .filter(node -> isNodeEqual(node, viewModel.getComponentID()))
                .findFirst();

        if (found.isPresent())
            return found;

        found = this.macContainer.getChildren()
                .stream()
                .filter(node -> isNodeEqual(node, viewModel.getComponentID()))
                .findFirst();

        if (found.isPresent())
            return found;

        return this.phyContainer.getChildren()
                .stream()
                .filter(node -> isNodeEqual(node, viewModel.getComponentID()))
                .findFirst();
    }

    /**
     * Nodes with null userData never match; any other userData is compared through its
     * String.valueOf form.
     */
    private boolean isNodeEqual(Node node, String ID) {
        Object userData = node.getUserData();
        if (userData == null)
            return false;

        return ID.equals(String.valueOf(userData));
    }

    /**
     * Same null handling as createAvailableComponentUI, but builds an active component box.
     */
    private FxmlBox createActiveComponentUI(ActiveComponentViewModel activeComponentViewModel) {
        return Optional.of(activeComponentViewModel)
                .map(ActiveComponentController::new)
                .map(FxmlBox::of)
                .orElseThrow(NullPointerException::new);
    }

    /**
     * With nothing selected, shows a warning and returns without changes. Otherwise it lists each
     * selected component as "name (id)" on its own tab-indented line; for example, two components
     * give "\n\tA (a1)\n\tB (b1)\n". Deactivation happens only when YES is chosen.
     */
    @SuppressWarnings("unused")
    @FXML
    private void deactivateComponents(ActionEvent event) {
        // The icon is loaded from the classpath on every call and is set on both alert windows.
        Image mhcIcon = new Image(Core.getInstance().getClass().getResourceAsStream("/com/microchip/mh3/resources/mhc_icon.png"));
        if (this.layerViewModel.selectedActiveComponents().isEmpty()) {
            Alert alert = new Alert(Alert.AlertType.WARNING,
                    "Please select at-least one component \n" +
                            "from Active Components for deactivation!", new ButtonType[0]);
                            // The alert's stage is taken from its dialog pane before showing, so
                            // the icon is already on the window when it opens.
                            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
                            stage.getIcons().add(mhcIcon);
                            alert.showAndWait();
            return;
        }

        String allComponents = this.layerViewModel.selectedActiveComponents().stream()
                .map(component -> component.getName() + " (" + component.getComponentID() + ")")
                .collect(Collectors.joining("\n\t", "\n\t", "\n"));

        Alert alert = new Alert(Alert.AlertType.WARNING,
                "The following components are going to be deactivated:\n" +
                        allComponents + "\n Are you sure you want to deactivate these components?", new ButtonType[]{ButtonType.YES, ButtonType.NO});
                        Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
                        stage.getIcons().add(mhcIcon);
                        Optional<ButtonType> result = alert.showAndWait();

        // Any result other than YES, including an empty result, leaves the selection active.
        if (result.isPresent() && ButtonType.YES.equals(result.get())) {
            this.layerViewModel.deactivateSelectedComponents();
        }
    }



    @SuppressWarnings("unused")
    @FXML
    private void addNetworkInterface(ActionEvent event) {

        // Each press opens the wizard, which activates one more "tcpipNetConfig" with the chosen MAC
        // and PHY.
        this.networkInterfaceWizard.setContentNode(FxmlBox.of(new NetworkInterfaceWizardController(this.networkInterfaceWizard, this.layerViewModel.getLayer())).view());
        // A new wizard controller is built on each press and shown anchored at the button that
        // raised the event.
        this.networkInterfaceWizard.show((Node) event.getSource());
    }

    @SuppressWarnings("unused")
    private void removeNetworkInterface(ActionEvent event) {

        // The fixed ID "tcpipNetConfig" is passed to the view model for deactivation.
        this.layerViewModel.deactivateComponent("tcpipNetConfig");
    }

    /**
     * With no available component selected, warns and returns; otherwise the view model activates
     * the whole selection.
     */
    @FXML
    private void activateComponents(ActionEvent event)
    {
        Image mhcIcon = new Image(Core.getInstance().getClass().getResourceAsStream("/com/microchip/mh3/resources/mhc_icon.png"));
        if (this.layerViewModel.selectedAvailableComponents().isEmpty()) {
            Alert alert = new Alert(Alert.AlertType.WARNING,
                    "Please select at-least one component \n" +
                            "from Available Components for activation!", new ButtonType[0]);
                            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
                            stage.getIcons().add(mhcIcon);
                            alert.showAndWait();
            return;
        }

        this.layerViewModel.activateSelectedComponents();
    }

    /**
     * The MAC column is highlighted only when the drag comes from another node, carries a string,
     * and that string is the ID of a selected available MAC component.
     */
    @SuppressWarnings("unused")
    @FXML
    private void dragMACEntered(DragEvent event) {
        /* the drag and drop gesture entered the target */
        /* show to the user that it is an actual gesture target */
        if (event.getGestureSource() != this.macContainer &&
                event.getDragboard().hasString() &&
                isMACComponent(event.getDragboard().getString()))
            this.macContainer.setStyle("-fx-background-color : lightgreen;"+
                    "-fx-background-radius: 20; -fx-border-radius: 20");
    }

    /**
     * True only when the ID matches an available component that is both selected and a MAC
     * component; an unselected tile's ID gives false.
     */
    private boolean isMACComponent(String componentID)
    {
                return this.layerViewModel.selectedAvailableComponents().stream().
                filter(e -> e.getComponentID().equals(componentID))
                .filter(e -> e.isMACComponent())
                .findFirst().isPresent();

    }

    /**
     * Same test as isMACComponent, but for PHY components.
     */
    private boolean isPHYComponent(String componentID)
    {
                return this.layerViewModel.selectedAvailableComponents().stream().
                filter(e -> e.getComponentID().equals(componentID))
                .filter(e -> e.isPHYComponent())
                .findFirst().isPresent();

    }

    /**
     * Restores the plain style on every exit, whether or not the column was highlighted.
     */
    @SuppressWarnings("unused")
    @FXML
    private void dragMACExited(DragEvent event) {
        /* mouse moved away, remove the graphical cues */
        this.macContainer.setStyle("-fx-background-color : lightblue;"+
                "-fx-background-radius: 20; -fx-border-radius: 20");
    }

    /**
     * Accepts the drop under the same three conditions that enabled the highlight in
     * dragMACEntered.
     */
    @SuppressWarnings("unused")
    @FXML
    private void dragMACOver(DragEvent event) {
        /* data is dragged over the target */
        /* accept it only if it is not dragged from the same node
         * and if it has a string data */
        if (event.getGestureSource() != this.macContainer &&
                event.getDragboard().hasString() && isMACComponent(event.getDragboard().getString())) {
            /* allow for both copying and moving, whatever user chooses */
            event.acceptTransferModes(TransferMode.MOVE, TransferMode.COPY);
            Dragboard dashboard = event.getDragboard();
        }
    }

    @SuppressWarnings("unused")
    @FXML
    private void dragMACDropped(DragEvent event) {
        /* data dropped */
        /* if there is a string data on dragboard, read it and use it */
        Dragboard dashboard = event.getDragboard();
        // Stays false unless activation returns normally, so the drag source is told the drop
        // failed when the checks fail or activation throws.
        boolean success = false;
        if (event.getGestureSource() != this.macContainer &&
            dashboard.hasString() && isMACComponent(dashboard.getString())) {

            try {
                // With an empty selection only the dragged ID is activated; otherwise the whole
                // selection is activated, including the dragged component.
                if(this.layerViewModel.selectedAvailableComponents().isEmpty())
                {
                    this.layerViewModel.activateComponent(dashboard.getString());
                }
                else
                {
                    this.layerViewModel.activateSelectedComponents();
                }

                success = true;
            }
            catch (Exception ex) {
                // The exception is logged rather than rethrown, so the drop still completes, with
                // success left false.
                Log.printException(ex);
            }
        }
        /* let the source know whether the string was successfully
         * transferred and used */
        event.setDropCompleted(success);
    }

    /**
     * Same highlight rule as dragMACEntered, applied to the PHY column and PHY components.
     */
    @FXML
    private void dragPHYEntered(DragEvent event) {
        /* the drag and drop gesture entered the target */
        /* show to the user that it is an actual gesture target */
        if (event.getGestureSource() != this.phyContainer &&
                event.getDragboard().hasString() &&
                isPHYComponent(event.getDragboard().getString()))
            this.phyContainer.setStyle("-fx-background-color : lightgreen;"+
                    "-fx-background-radius: 20; -fx-border-radius: 20");
    }

    @FXML
    private void dragPHYExited(DragEvent event) {
        // Restores the plain style on every exit from the PHY column.
        this.phyContainer.setStyle("-fx-background-color : lightblue;"+
                "-fx-background-radius: 20; -fx-border-radius: 20");
    }

    @FXML
    private void dragPHYOver(DragEvent event) {
        // Accepts only drags from another node whose string is the ID of a selected available PHY
        // component.
        if (event.getGestureSource() != this.phyContainer &&
                event.getDragboard().hasString() && isPHYComponent(event.getDragboard().getString())) {
            event.acceptTransferModes(TransferMode.MOVE, TransferMode.COPY);
            Dragboard dashboard = event.getDragboard();
        }

    }

    /**
     * Same activation and success reporting as dragMACDropped, gated on isPHYComponent.
     */
    @FXML
    private void dragPHYDropped(DragEvent event) {
        Dragboard dashboard = event.getDragboard();
        boolean success = false;
        if (event.getGestureSource() != this.phyContainer &&
            dashboard.hasString() && isPHYComponent(dashboard.getString())) {

            try {
                if(this.layerViewModel.selectedAvailableComponents().isEmpty())
                {
                    this.layerViewModel.activateComponent(dashboard.getString());
                }
                else
                {
                    this.layerViewModel.activateSelectedComponents();
                }

                success = true;
            }
            catch (Exception ex) {
                Log.printException(ex);
            }
        }
        /* let the source know whether the string was successfully
         * transferred and used */
        event.setDropCompleted(success);
    }
}
