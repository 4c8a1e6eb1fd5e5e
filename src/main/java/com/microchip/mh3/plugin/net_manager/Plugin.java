/*
 * Outside headless mode, adds a "TCP/IP Configuration" launcher that opens one floating window of
 * the network stack manager. The window hosts a JFXPanel whose scene is built later on the JavaFX
 * thread by createView. createView stacks eight tabs under a MaskerPane driven by Services
 * properties. The window field is the plugin's only state about the window. It is set when the
 * window is created, cleared when the window closes or on unload, and while set a launcher click
 * just shows that window.
 */
package com.microchip.mh3.plugin.net_manager;

import com.microchip.mh3.Core;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlBox;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerController;
import com.microchip.mh3.plugin.net_manager.layer.configsummary.ConfigSummaryController;
import com.microchip.mh3.plugin.net_manager.layer.link.LinkController;
import com.microchip.mh3.plugin.net_manager.layer.overview.OverviewController;
import com.microchip.mh3.plugin.net_manager.layer.service.Services;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.Dimension;

import javax.swing.JMenuItem;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.StackPane;

import org.controlsfx.control.MaskerPane;

/**
 * Adds the network stack manager's launcher; the manager is a JavaFX view hosted in a Swing
 * window through a JFXPanel.
 */
public class Plugin extends com.microchip.mh3.plugin.Plugin {

    /**
     * The content ID reported by the window content passed to createWindowContainer.
     */
    private static final String WINDOW_ID = "net_manager";

    private JMenuItem launcher;
    private IWindow window;

    public String getName() {
        return "net_manager";
    }

    public String getVersion() {
        return "1.0.0.0";
    }

    public boolean load(String path) {
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        launcher = new JMenuItem("TCP/IP Configuration");
        launcher.addActionListener(e -> openManager());
        WindowManager.getInstance().addPluginLauncher(launcher);
        return true;
    }

    public boolean unload() {
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        if (launcher != null) {
            WindowManager.getInstance().removePluginLauncher(launcher);
            // Nulled so a repeated unload does not try to remove the same launcher twice.
            launcher = null;
        }
        if (window != null) {
            WindowManager.getInstance().closeWindow(window.getWindowID());
            // Nulled so a later click after reloading builds a new window instead of showing a
            // closed one.
            window = null;
        }
        return true;
    }

    /**
     * Opens the manager window, or shows the one already open.
     */
    public void openManager() {
        // A non-null window means one is still open, so no second JFXPanel or view is built.
        if (window != null) {
            WindowManager.getInstance().showWindow(window.getWindowID());
            return;
        }
        // Creating the panel starts the JavaFX toolkit; closing the window must not stop it.
        JFXPanel panel = new JFXPanel();
        // The panel asks for 1000 by 700 pixels, the size the floating window starts from.
        panel.setPreferredSize(new Dimension(1000, 700));
        Platform.setImplicitExit(false);
        // createView must run on the JavaFX thread, so the scene is queued there; until it runs
        // the panel holds no scene.
        Platform.runLater(() -> panel.setScene(new Scene(createView())));
        window = WindowManager.getInstance().createWindowContainer(new IWindowContent() {
            public String getContentID() {
                return WINDOW_ID;
            }

            public String getPrettyName() {
                return "TCP/IP Configuration";
            }

            public java.awt.Component getContent() {
                return panel;
            }

            // The content has nothing to release; clearing the window reference is left to the
            // state listener.
            public void destroy() {
            }
        });
        window.setClosable(true);
        window.setStateListener(new IWindowStateListener() {
            public void windowOpened() {
            }

            public void windowClosed() {
                // Lets the next launcher click build a fresh window and view.
                window = null;
            }
        });
        WindowManager.getInstance().openFloatingWindow(window);
    }

    /**
     * The overview, one tab per layer and the configuration summary, under the masker pane that
     * covers them while a change runs. Call on the JavaFX thread.
     */
    public static Parent createView() {
        // All tabs and the masker read from this one shared Services instance, so they see the
        // same view models and masker state.
        Services services = Services.singleton();
        TabPane tabs = new TabPane(
                tab("Overview", new OverviewController()),
                tab("Application Layer", new LayerController(services.getApplicationLayerViewModel())),
                tab("Presentation Layer", new LayerController(services.getPresentationLayerViewModel())),
                tab("Transport Layer", new LayerController(services.getTransportLayerViewModel())),
                tab("Network Layer", new LayerController(services.getNetworkLayerViewModel())),
                tab("Data Link Layer", new LinkController(services.getLinkLayerViewModel())),
                tab("Basic Configuration", new LayerController(services.getBasicConfigLayerViewModel())),
                tab("Configuration Summary", new ConfigSummaryController()));
        // Tabs cannot be closed, so all eight stay present for the window's life.
        tabs.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
        MaskerPane masker = new MaskerPane();
        // The masker shows exactly while the Services visibility property is true and displays its
        // message property.
        masker.visibleProperty().bind(services.maskerPaneVisibilityProperty());
        masker.textProperty().bind(services.maskerPaneMessageProperty());
        // StackPane paints later children on top, so the masker, added after the tabs, covers them
        // when visible.
        StackPane view = new StackPane(tabs, masker);
        // The stylesheet is looked up next to this class; if it is missing, getResource returns
        // null and toExternalForm throws.
        view.getStylesheets().add(Plugin.class.getResource("net_manager.css").toExternalForm());
        return view;
    }

    private static Tab tab(String name, Object controller) {
        // FxmlBox.of loads the controller's FXML with the controller injected and throws
        // UncheckedIOException if the view cannot load.
        return new Tab(name, FxmlBox.of(controller).view());
    }
}
