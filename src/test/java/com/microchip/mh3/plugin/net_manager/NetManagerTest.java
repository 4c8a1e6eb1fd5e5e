/*
 * Tests the network stack manager plugin against a single JavaFX view that all tests share.
 * openManager starts the JavaFX toolkit, loads an ATSAME70N21B project, activates tcpipStack and
 * opens the view from its launcher once per class, keeping the scene root. Swing work runs through
 * onEDT and JavaFX reads and clicks through fx, while settle and await pump both threads until
 * database changes have reached the view. Component changes made through ControlDesk return
 * futures, which are waited on for at most 20 seconds. After each test, leaveOnlyTheStack
 * deactivates the components the tests activate, because the database and the view outlive each
 * test.
 */
package com.microchip.mh3.plugin.net_manager;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mcc.harmony.HarmonyWindowManager;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlBox;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerController;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.link.networkinterfacewizard.NetworkInterfaceWizardController;
import com.microchip.mh3.plugin.net_manager.layer.service.Services;
import com.microchip.mh3.windowmanager.WindowManager;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;

import org.controlsfx.control.PopOver;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The network stack manager on the stand-in device ATSAME70N21B: PluginManager loads it for the
 * tcpipStack component, its launcher opens the JavaFX view, and the layer views, the link view,
 * the wizard and the summary change and show the database through ControlDesk.
 */
class NetManagerTest {
    @TempDir
    static Path project;

    /**
     * Scene root of the manager window, set once in openManager and read by the summary and
     * overview assertions of every test.
     */
    private static Parent root;

    @BeforeAll
    static void openManager() throws Exception {
        try {
            // startup throws IllegalStateException when the toolkit is already running, for
            // example when another test class in the same JVM started it.
            Platform.startup(() -> { });
        } catch (IllegalStateException started) {
            // The toolkit is already running in this JVM.
        }
        // With implicit exit on, closing the last JavaFX window would stop the toolkit, and the
        // Platform.runLater calls in fx would no longer run.
        Platform.setImplicitExit(false);
        FrameworkFixture.load(project, "ATSAME70N21B");
        onEDT(StandaloneCore::new);
        onEDT(() -> assertDoesNotThrow(() -> assertTrue(components().activateComponent("tcpipStack"))));
        onEDT(() -> {
            // Clicks every launcher with this text, not just the first one.
            for (JMenuItem launcher : ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet()) {
                if (launcher.getText().equals("TCP/IP Configuration")) {
                    launcher.doClick();
                }
            }
        });
        assertTrue(WindowManager.getInstance().windowIsVisible("net_manager"));
        JFXPanel panel = (JFXPanel) WindowManager.getInstance().getWindow("net_manager").getContent();
        // The JFXPanel gets its scene on the JavaFX thread, so the root is read only after await
        // has seen the scene set.
        await(() -> panel.getScene() != null);
        root = panel.getScene().getRoot();
    }

    @AfterAll
    static void close() throws Exception {
        FrameworkFixture.destroy();
    }

    @AfterEach
    void leaveOnlyTheStack() throws Exception {
        // The list covers everything the tests activate; each future is waited on in turn, so a
        // failure or timeout surfaces as an exception from get in this test's teardown.
        for (String id : Arrays.asList("tcpipNetConfig", "gmac", "drvExtPhyKsz8091", "drvExtPhyLan8740", "drvMiim", "tcpipHttp")) {
            ControlDesk.singleton().deactivateComponent(id).get(20, TimeUnit.SECONDS);
        }
        // Lets the view catch up with the deactivations before the next test reads it.
        settle();
    }

    private static ComponentManager components() {
        return Database.get().getComponentManager();
    }

    private static KeyValueSetSymbol compiler() {
        // Core's COMPILER_CHOICE symbol; the wizard test sets its user value to index 2 and back
        // to 0, because the database is shared across tests and nothing else resets it.
        return (KeyValueSetSymbol) ((FrameworkComponent) components().getActiveComponent("core")).getSymbolByID("COMPILER_CHOICE");
    }

    private static void onEDT(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
        FrameworkFixture.drain();
    }

    /**
     * Runs the task on the JavaFX thread and blocks until it ends, for at most 20 seconds. Any
     * Throwable, including a failed assertion, completes the future exceptionally, so get rethrows
     * it in the test thread as an ExecutionException. Calling this from the JavaFX thread itself
     * would wait on its own queue until the timeout.
     */
    private static <T> T fx(Callable<T> task) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable ex) {
                result.completeExceptionally(ex);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    /** Lets the database's Swing-thread events and the JavaFX updates they cause run. */
    private static void settle() throws Exception {
        // Three rounds of draining Swing and an empty JavaFX task, so work that one thread posts
        // to the other after a round still runs; longer chains aren't covered.
        for (int i = 0; i < 3; i++) {
            FrameworkFixture.drain();
            fx(() -> null);
        }
    }

    private static void await(BooleanSupplier condition) throws Exception {
        // Checks the condition on the JavaFX thread up to 100 times, with a settle and a 100 ms
        // sleep between tries, which is about 10 seconds plus settle time. The final assertion
        // evaluates the condition once more, so a timeout fails instead of passing silently.
        for (int i = 0; i < 100 && !fx(condition::getAsBoolean); i++) {
            settle();
            Thread.sleep(100);
        }
        assertTrue(fx(condition::getAsBoolean));
    }

    private static List<Node> children(Parent parent, String id) {
        // Uses a CSS id selector; with no node of that id, lookup returns null and the cast or the
        // call fails, and callers run this on the JavaFX thread.
        return ((Parent) parent.lookup("#" + id)).getChildrenUnmodifiable();
    }

    private static List<String> names(Parent parent, String id) throws Exception {
        return fx(() -> {
            List<String> names = new ArrayList<>();
            for (Node node : children(parent, id)) {
                // Each child must be Labeled, as the tiles are; any other child makes this throw
                // ClassCastException.
                names.add(((Labeled) node).getText());
            }
            return names;
        });
    }

    private static String text(String id) throws Exception {
        return fx(() -> ((Text) root.lookup("#" + id)).getText());
    }

    private static void click(Node node) {
        // A synthetic single primary click at 0,0, flagged as primary button down and still since
        // press, with no pick result.
        Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, true, null));
    }

    /**
     * Clicks every tile whose label matches; with no match nothing happens, and the failure shows
     * in a later assertion.
     */
    private static void clickTile(Parent parent, String id, String name) throws Exception {
        fx(() -> {
            for (Node node : children(parent, id)) {
                if (((Labeled) node).getText().equals(name)) {
                    click(node);
                }
            }
            return null;
        });
    }

    @Test
    void overviewListsTheActiveComponentsOfEachLayer() throws Exception {
        assertTrue(((FrameworkComponent) components().getActiveComponent("tcpipStack")).getPlugins().contains("net_manager.jar"));
        assertEquals(List.of("STACK"), names(root, "basicConfigurationLayer"));
        assertEquals(List.of(), names(root, "applicationLayer"));
    }

    @Test
    void eachLayerListsItsTilesSortedByName() throws Exception {
        List<List<String>> tiles = fx(() -> {
            // Builds a separate view in its own Scene; applyCss runs before lookupAll so that
            // children created by control skins are part of the searched graph.
            Parent view = new Scene(Plugin.createView()).getRoot();
            view.applyCss();
            return view.lookupAll("TilePane").stream().map(pane -> ((Parent) pane).getChildrenUnmodifiable().stream()
                    .map(tile -> ((Labeled) tile).getText()).toList()).toList();
        });
        // Two known tile groups are found by content rather than by position; then every pane must
        // already be in name order.
        assertTrue(tiles.contains(List.of("ARP", "IPv4")) && tiles.contains(List.of("KSZ8091", "LAN8740")), tiles.toString());
        for (List<String> names : tiles) {
            assertEquals(names.stream().sorted().toList(), names);
        }
    }

    @Test
    void layerActivatesAndDeactivatesItsComponents() throws Exception {
        LayerViewModel application = Services.singleton().getApplicationLayerViewModel();
        // A second LayerController on the same application view model; changes made through it
        // must also show in the shared root, as the assertions below check.
        Parent layer = fx(() -> FxmlBox.of(new LayerController(application)).view());
        clickTile(layer, "availableComponentsContainer", "HTTP");
        fx(() -> {
            ((ButtonBase) layer.lookup("#addButton")).fire();
            return null;
        });
        // Activation finishes asynchronously through ControlDesk, so the count is awaited rather
        // than read at once.
        await(() -> application.activeComponents().size() == 1);
        assertTrue(ControlDesk.singleton().isActive("tcpipHttp"));
        assertEquals(List.of("HTTP"), names(root, "applicationLayer"));
        assertEquals(List.of(), names(layer, "availableComponentsContainer"));

        clickTile(layer, "activeComponentsContainer", "HTTP");
        // The click's selection reaches the model asynchronously, so it is awaited before the
        // selected components are deactivated.
        await(() -> !application.selectedActiveComponents().isEmpty());
        fx(() -> {
            application.deactivateSelectedComponents();
            return null;
        });
        await(() -> application.activeComponents().isEmpty());
        assertFalse(ControlDesk.singleton().isActive("tcpipHttp"));
        assertEquals(List.of(), names(root, "applicationLayer"));
        assertEquals(List.of("HTTP"), names(layer, "availableComponentsContainer"));
    }

    @Test
    void linkViewConnectsAndDisconnectsMACAndPHY() throws Exception {
        // MAC and PHY are activated together in the data link layer, and both must be active
        // before the connection below refers to them.
        ControlDesk.singleton().activateComponents("DATA LINK LAYER", List.of("gmac", "drvExtPhyLan8740")).get(20, TimeUnit.SECONDS);
        settle();
        // As a drop of the MAC's PHY attachment on the PHY's attachment does.
        ControlDesk.singleton().createConnection(List.of(List.of("gmac", "GMAC_PHY_Dependency", "drvExtPhyLan8740", "drvExtPhyLan8740_PHY"))).get(20, TimeUnit.SECONDS);
        await(() -> Services.singleton().getLinkLayerViewModel().activeConnections().size() == 1);
        // Checks the database attachment as well as the view model, since the view model count
        // alone doesn't show the link was made.
        assertTrue(((FrameworkComponent) components().getActiveComponent("gmac")).getAttachmentByID("GMAC_PHY_Dependency", null).isConnected());

        // Disconnecting names only the MAC side of the attachment pair.
        ControlDesk.singleton().disconnectAttachment(List.of(List.of("gmac", "GMAC_PHY_Dependency"))).get(20, TimeUnit.SECONDS);
        await(() -> Services.singleton().getLinkLayerViewModel().activeConnections().isEmpty());
        assertFalse(((FrameworkComponent) components().getActiveComponent("gmac")).getAttachmentByID("GMAC_PHY_Dependency", null).isConnected());
    }

    @Test
    void wizardAddsAnInterfaceAndTheSummaryShowsIt() throws Exception {
        // The wizard gets a PopOver that is never shown; its view is built on its own and driven
        // by tile clicks.
        Parent wizard = fx(() -> FxmlBox.of(new NetworkInterfaceWizardController(new PopOver(),
                Services.singleton().getLinkLayerViewModel().getLayer())).view());
        assertEquals(List.of("GMAC"), names(wizard, "tilePane"));
        clickTile(wizard, "tilePane", "GMAC");
        assertEquals("PHY Components", fx(() -> ((Text) wizard.lookup("#title")).getText()));
        // Choosing the PHY after the MAC activates the interface, MAC, PHY and MIIM components and
        // makes two connections.
        clickTile(wizard, "tilePane", "KSZ8091");
        await(() -> Services.singleton().getLinkLayerViewModel().activeConnections().size() == 2);
        // The interface is instance tcpipNetConfig_0 of tcpipNetConfig, and teardown deactivates
        // it by the generator id.
        for (String id : List.of("tcpipNetConfig_0", "gmac", "drvExtPhyKsz8091", "drvMiim")) {
            assertTrue(ControlDesk.singleton().isActive(id), id);
        }
        assertTrue(((FrameworkComponent) components().getActiveComponent("tcpipNetConfig_0")).getAttachmentByID("NETCONFIG_MAC_Dependency", null).isConnected());

        assertEquals(1, fx(() -> ((ListView<?>) root.lookup("#interfacesListView")).getItems().size()));
        assertEquals("1", text("numberOfInterfaces"));
        assertTrue(text("datalinkModules").contains("GMAC"), text("datalinkModules"));
        assertEquals("STACK", text("basicConfigModules"));
        assertEquals("8192 Bytes", text("systemHeapSize"));
        assertEquals("39250 Bytes", text("configuredHeapSize"));
        assertEquals("40 Kbytes", text("recommendedHeapSize"));
        // The heap figures follow the compiler and the stack's heap type.
        onEDT(() -> compiler().setUserValue(2));
        onEDT(() -> components().setSymbolUserValue(null, "tcpipStack", "TCPIP_STACK_USE_HEAP_CONFIG", "TCPIP_STACK_HEAP_TYPE_INTERNAL_HEAP_POOL"));
        await(() -> ((Text) root.lookup("#systemHeapSize")).getText().equals("4096 Bytes"));
        assertEquals("51200 Bytes", text("configuredHeapSize"));
        onEDT(() -> compiler().setUserValue(0));

        // The interface goes on its own, then its generator, which has no instance left.
        fx(() -> {
            // Removes the interface through the link view model on the JavaFX thread; the
            // generator's own deactivation is then awaited separately.
            Services.singleton().getLinkLayerViewModel().deactivateComponent("tcpipNetConfig_0");
            return null;
        });
        await(() -> ((ListView<?>) root.lookup("#interfacesListView")).getItems().isEmpty());
        await(() -> !ControlDesk.singleton().isActive("tcpipNetConfig"));
    }

    @Test
    void activatingAnUnknownComponentFailsTheFuture() throws Exception {
        // An unknown id doesn't throw at the call; the returned future fails, and get wraps the
        // IllegalArgumentException in an ExecutionException.
        CompletableFuture<Void> change = ControlDesk.singleton().activateComponent("APPLICATION LAYER", "tcpipNone");
        ExecutionException failure = assertThrows(ExecutionException.class, () -> change.get(20, TimeUnit.SECONDS));
        assertInstanceOf(IllegalArgumentException.class, failure.getCause());
    }
}
