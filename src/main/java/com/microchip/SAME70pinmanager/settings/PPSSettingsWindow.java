package com.microchip.SAME70pinmanager.settings;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.PIC32CZDApinmanager.settings.PinSettingsTable;
import com.microchip.PIC32CZDApinmanager.settings.SettingsTable;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * Window content with the pin order choice over the pin settings table, which is rebuilt on every
 * state change.
 */
public final class PPSSettingsWindow extends JPanel implements PPSState.StateChangeListener, IWindowContent {
    private final PinSettingsTable table;
    /** The items follow the PinOrderMode ordinals. */
    private final JComboBox<String> orderCombo = new JComboBox<>(new String[] {"Pins", "Ports"});
    /** False while the combo is set from the state, so that it does not set the order back. */
    private boolean orderEventsEnabled;

    public PPSSettingsWindow() {
        this(new SettingsTable());
    }

    /**
     * A window over another pin settings table of the state's pins.
     */
    public PPSSettingsWindow(PinSettingsTable table) {
        super(new BorderLayout());
        this.table = table;
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(new JLabel("Order: "));
        toolBar.add(orderCombo);
        orderCombo.setMaximumSize(orderCombo.getPreferredSize());
        orderCombo.addActionListener(evt -> {
            if (orderEventsEnabled) {
                PPSState.setPinOrderMode(PPSState.PinOrderMode.values()[orderCombo.getSelectedIndex()]);
            }
        });
        add(toolBar, BorderLayout.PAGE_START);
        add(new JScrollPane(table), BorderLayout.CENTER);
        PPSStateChanged();
        PPSState.addListener(this);
    }

    @Override
    public void PPSStateChanged() {
        table.rebuild();
        orderEventsEnabled = false;
        orderCombo.setSelectedIndex(PPSState.getPinOrderMode().ordinal());
        orderEventsEnabled = true;
    }

    @Override
    public void destroy() {
        PPSState.removeListener(this);
        table.destroy();
    }

    @Override
    public String getContentID() {
        return "pinsettings";
    }

    @Override
    public Component getContent() {
        return this;
    }

    @Override
    public String getPrettyName() {
        return "Pin Settings";
    }
}
