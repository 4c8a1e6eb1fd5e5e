/*
 * Shows a toolbar with a package combo above the shared diagram in a scroll pane. The combo is
 * refilled from PPSState on every state change, and a choice the user makes goes back through
 * PPSState.setPackage. The packageEventsEnabled flag keeps that refill from being taken for a user
 * choice and sent back to the state.
 */
package com.microchip.gpio_01618.diagram;

import com.microchip.gpio_01618.PPSState;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * Window content with the package choice over the package drawing.
 */
public final class PPSDiagramWindow extends JPanel implements IWindowContent, PPSState.StateChangeListener {
    private final JComboBox<String> packageCombo = new JComboBox<>();
    /** False while the combo is set from the state, so that it does not set the package back. */
    private boolean packageEventsEnabled;

    public PPSDiagramWindow() {
        super(new BorderLayout());
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(new JLabel("Package: "));
        toolBar.add(packageCombo);
        packageCombo.addActionListener(evt -> {
            // The flag drops events fired by the refill; the null check drops those fired while
            // the combo is empty.
            if (packageEventsEnabled && (packageCombo.getSelectedItem() != null)) {
                PPSState.setPackage((String) packageCombo.getSelectedItem(), true);
            }
        });
        add(toolBar, BorderLayout.PAGE_START);
        add(new JScrollPane(PPSState.getDiagram()), BorderLayout.CENTER);
        // Fills the combo once before listening, so the window opens with the current package list
        // and selection.
        PPSStateChanged();
        PPSState.addListener(this);
    }

    @Override
    public void PPSStateChanged() {
        packageEventsEnabled = false;
        packageCombo.removeAllItems();
        for (String pkg : PPSState.getPackageList()) {
            packageCombo.addItem(pkg);
        }
        packageCombo.setSelectedItem(PPSState.getPackage());
        // Caps the combo at the preferred size of its new items, so the toolbar does not stretch
        // it.
        packageCombo.setMaximumSize(packageCombo.getPreferredSize());
        packageEventsEnabled = true;
    }

    @Override
    public void destroy() {
        // After this the state no longer calls back into the window.
        PPSState.removeListener(this);
    }

    @Override
    public String getContentID() {
        return "pindiagram";
    }

    @Override
    public Component getContent() {
        return this;
    }

    @Override
    public String getPrettyName() {
        return "Pin Diagram";
    }
}
