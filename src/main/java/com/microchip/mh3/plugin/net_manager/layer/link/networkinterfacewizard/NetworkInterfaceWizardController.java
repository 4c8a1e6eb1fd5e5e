/*
 * Runs a two-step popover wizard for adding a network interface. It first shows MAC-layer
 * component tiles, then tiles for components that can satisfy the chosen MAC's PHY attachments,
 * and then activates and wires the chosen components. Each tile is a ComponentController whose
 * click calls selectedMAC or selectedPHY. Those handlers store the choice in fields that finish
 * and the activate helpers read later. finish builds one CompletableFuture chain that activates
 * the net config, stack, MAC, PHY and MIIM driver components in order, creating the two attachment
 * connections once both ends of each exist.
 */
package com.microchip.mh3.plugin.net_manager.layer.link.networkinterfacewizard;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.net_manager.ControlDesk;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlBox;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;
import com.microchip.mh3.plugin.net_manager.layer.common.Layer;
import com.microchip.mh3.plugin.net_manager.layer.link.util.ComponentController;
import com.microchip.mh3.plugin.net_manager.layer.service.Services;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.layout.TilePane;
import javafx.scene.text.Text;

import org.controlsfx.control.PopOver;

@FxmlPath("networkinterfacewizard.fxml")
public class NetworkInterfaceWizardController implements Initializable {

    @FXML
    private TilePane tilePane;
    /**
     * Set by selectedMAC before any PHY tiles exist, and read later by finish and the activate
     * helpers, which run asynchronously after the popover is hidden.
     */
    private FrameworkComponent selectedMAC;
    /**
     * Stays null when the chosen MAC has no satisfiable PHY attachments; in that case activatePHY
     * and activateMIIM complete at once without activating anything.
     */
    private FrameworkComponent selectedPHY;
    private final PopOver popOver;
    @FXML
    private Text title;
    private final Layer layer;

    private static final String NET_MANAGER = "net-manager";
    private static final String MAC_LAYER = "MAC Layer";
    private static final String PHY = "PHY";
    /**
     * The popover is hidden once finish has started the activation chain; layer supplies the
     * activateComponent calls for the net config, MAC, PHY and MIIM components.
     */
    public NetworkInterfaceWizardController(PopOver popOver, Layer layer) {
        this.popOver = popOver;
        this.layer = layer;
    }

    @Override
    @SuppressWarnings("SpellCheckingInspection")
    public void initialize(URL url, ResourceBundle rb) {

        // Inactive candidates: every available component whose display type is the MAC layer,
        // whatever its class.
        List<Parent> macComponents1 = ControlDesk.singleton().availableComponents(
                e -> MAC_LAYER.equals(e.getDisplayType())
        ).stream().map(
                e -> new ComponentController(e, this::selectedMAC)
        ).map(
                FxmlBox::of
        ).map(
                FxmlBox::view
        ).collect(
                Collectors.toList()
        );

        // Active MAC-layer generators are also listed; fixComponent later maps such a selection to
        // its child with the greatest ID.
        List<Parent> macComponents2 = ControlDesk.singleton().activeComponents(
                e -> MAC_LAYER.equals(e.getDisplayType())
        ).stream().filter(
                e -> e instanceof GeneratorComponent
        ).map(
                e -> new ComponentController(e, this::selectedMAC)
        ).map(
                FxmlBox::of
        ).map(
                FxmlBox::view
        ).collect(
                Collectors.toList()
        );
        //Active components that have a multi-capability attachment
        List<Parent> macComponents3 = ControlDesk.singleton().activeComponents(
                e -> MAC_LAYER.equals(e.getDisplayType()))
                .stream()
                .filter(e -> e instanceof FrameworkComponent)
                .map(e -> (FrameworkComponent) e)
                .filter(e -> e.getAttachments(null).stream().anyMatch(f -> f instanceof ComponentMultiCapability))
                .map(e -> new ComponentController(e, this::selectedMAC))
                .map(FxmlBox::of)
                .map(FxmlBox::view).collect(
                        Collectors.toList()
                );
        // Tiles are appended group by group in this order, so a component matching more than one
        // query gets one tile per match.
        tilePane.getChildren().addAll(macComponents1);
        tilePane.getChildren().addAll(macComponents2);
        tilePane.getChildren().addAll(macComponents3);

    }

    /**
     * Click handler for MAC tiles. Clicks on components that are not FrameworkComponents are
     * ignored, and the MAC list stays in place.
     */
    private void selectedMAC(Component component) {
        if (!(component instanceof FrameworkComponent)) {
            return;
        }

        selectedMAC = (FrameworkComponent) component;

        // Each PHY attachment of the MAC expands into every known component able to satisfy it, so
        // a component satisfying two such attachments yields two tiles.
        List<Parent> phyComponents = selectedMAC
                .getAttachmentsByType(PHY, null)
                .stream()
                .flatMap(this::satisfiableComponents)
                .map(e -> new ComponentController(e, this::selectedPHY))
                .map(FxmlBox::of)
                .map(FxmlBox::view)
                .collect(Collectors.toList());

        // With no PHY candidates the wizard skips its second page and finishes with only the MAC
        // chosen.
        if (!phyComponents.isEmpty()) {
            tilePane.getChildren().clear();
            title.setText("PHY Components");
            this.tilePane.getChildren().addAll(phyComponents);
        } else {
            finish();
        }
    }

    /**
     * Click handler for PHY tiles. It applies the same FrameworkComponent guard, and a valid pick
     * ends the wizard at once.
     */
    private void selectedPHY(Component component) {

        if (!(component instanceof FrameworkComponent)) {
            return;
        }

        selectedPHY = (FrameworkComponent) component;

        finish();

    }

    @SuppressWarnings("StringConcatenationInsideStringBufferAppend")
    private void finish() {
        // Each stage starts only after the previous future completes, so each connection is
        // created only after both of its ends are activated. If any stage fails, the later stages
        // are skipped and the future completes exceptionally.
        CompletableFuture<Void> future = layer.activateComponent("tcpipNetConfig")
                .thenCompose(this::checkAndActivateTCPIPCore)
                .thenCompose(this::activateMAC)
                .thenApply(aVoid -> {
                    // Needs an active component with ID tcpipNetConfig; otherwise get throws
                    // NoSuchElementException and the chain fails here.
                    Component fixedLatestNetConfig = ControlDesk
                            .singleton()
                            .activeComponents()
                            .stream()
                            .filter(e -> "tcpipNetConfig".equals(e.getID()))
                            .map(NetworkInterfaceWizardController::fixComponent)
                            .findFirst()
                            .get();
                    Component fixedMacComponent = fixComponent(selectedMAC);
                    String latestNetConfigID = fixedLatestNetConfig.getID();
                    String latestNetConfigMAC = getAttachmentID(fixedLatestNetConfig, "MAC");
                    String macComponentID = fixedMacComponent.getID();
                    String macComponentIDMAC = getAttachmentID(fixedMacComponent, "MAC");
                    Log.write(NET_MANAGER, Log.Severity.Info, "Creating Connection MAC(" + latestNetConfigID + ":" + latestNetConfigMAC + ") -> PHY(" + macComponentID + ":" + macComponentIDMAC + ")");
                    // createConnection takes a list of connections, each a four-element list of
                    // component ID, attachment ID, component ID and attachment ID. This one links
                    // the net config's MAC attachment to the MAC component's MAC attachment.
                    return Arrays.asList(
                            Arrays.asList(
                                    latestNetConfigID,
                                    latestNetConfigMAC,
                                    macComponentID,
                                    macComponentIDMAC
                            )
                    );
                })
                .thenCompose(connection -> ControlDesk.singleton().createConnection(connection))
                .thenCompose(this::activatePHY)
                .thenCompose(this::activateMIIM)
                .thenApply(aVoid -> {
                    // Second link: the MAC's PHY attachment to the PHY component's PHY attachment,
                    // built only after the PHY and MIIM activation stages.
                    Component fixedMacComponent = fixComponent(selectedMAC);
                    Component fixedPhyComponent = fixComponent(selectedPHY);
                    String macComponentID = fixedMacComponent.getID();
                    String macComponentIDMAC = getAttachmentID(fixedMacComponent, "PHY");
                    String phyComponentID = fixedPhyComponent.getID();
                    String phyAttachmentID = getAttachmentID(fixedPhyComponent, "PHY");

                    Log.write(NET_MANAGER, Log.Severity.Info, "Creating Connection MAC(" + macComponentID + ":" + macComponentIDMAC + ") -> PHY(" + phyComponentID + ":" + phyAttachmentID + ")");
                    return Arrays.asList(
                            Arrays.asList(
                                    macComponentID,
                                    macComponentIDMAC,
                                    phyComponentID,
                                    phyAttachmentID
                            )
                    );
                })
                .thenCompose(connection -> ControlDesk.singleton().createConnection(connection));

        // The mask and the popover hide happen right away while the chain is still running, so the
        // log lines below record the selections, not the outcome.
        Services.singleton().maskItTill(future, "Please wait till the component(s) are activated...");
        Log.write(NET_MANAGER, Log.Severity.Warning, "MAC : " + selectedMAC.getID());
        Log.write(NET_MANAGER, Log.Severity.Warning, "PHY : " + (selectedPHY == null ? null : selectedPHY.getID()));

        popOver.hide();
    }

    /**
     * Chain step for the MAC that ignores the Void from the previous stage; a null selectedMAC
     * passes through as an already completed future.
     */
    private CompletableFuture<Void> activateMAC(Void s) {
        if (selectedMAC != null) {
            return layer.activateComponent(selectedMAC.getID());
        } else {
            return CompletableFuture.completedFuture(null);
        }
    }
    private CompletableFuture<Void> activatePHY(Void s) {
        if (selectedPHY != null) {
            return layer.activateComponent(selectedPHY.getID());
        } else {
            return CompletableFuture.completedFuture(null);
        }
    }
    /**
     * Activates the MIIM driver only when a PHY was chosen and drvMiim is not already active, so
     * repeated wizard runs don't activate it twice.
     */
    private CompletableFuture<Void> activateMIIM (Void s) {
        if ((selectedPHY != null) && !ControlDesk.singleton().isActive("drvMiim")) {
            return layer.activateComponent("drvMiim");
        } else {
            return CompletableFuture.completedFuture(null);
        }
    }

    /**
     * Activates tcpipStack through the basic configuration layer rather than this wizard's layer,
     * and only when it is not already active.
     */
    private CompletableFuture<Void> checkAndActivateTCPIPCore(Void s) {
        if (!ControlDesk.singleton().isActive("tcpipStack")) {
            return Services.singleton().getBasicConfigLayerViewModel().getLayer().activateComponents(Arrays.asList("tcpipStack"));
        } else {
            return CompletableFuture.completedFuture(null);
        }
    }

    /**
     * Searches allComponents, not only available or active ones, for anything that can satisfy the
     * attachment.
     */
    private Stream<FrameworkComponent> satisfiableComponents(ComponentAttachment componentAttachment) {
        return ControlDesk
                .singleton()
                .allComponents()
                .stream()
                .filter(component -> component.canSatisfyAttachment(componentAttachment));
    }

    @SuppressWarnings("unchecked")
    private static String getAttachmentID(Component component, String attachmentType) {
        if (!(component instanceof FrameworkComponent)) {
            throw new IllegalArgumentException("Component must be Framework Component to get attachment ID : " + component.getID());
        }
        return ((FrameworkComponent) component)
                .getAttachmentsByType(attachmentType, null)
                .stream()
                .map(e -> (ComponentAttachment)e)
                .map(ComponentAttachment::getID)
                .findFirst()
                .orElse("");
    }

    /**
     * Maps a generator to its child with the greatest ID by string order; for example, children
     * mac_2 and mac_10 give mac_2. The result is null when that child is not an InstanceComponent,
     * and Collections.max throws NoSuchElementException for a generator with no children. Any
     * other component is returned unchanged.
     */
    private static Component fixComponent(Component component) {
        if (component instanceof GeneratorComponent) {
            return Optional.of((GeneratorComponent) component)
                    .map(e -> Collections.max(e.getChildComponents(), Comparator.comparing(Component::getID)))
                    .filter(e -> e instanceof InstanceComponent)
                    .map(e -> (InstanceComponent)e)
                    .orElse(null);
        }
        return component;
    }
}
