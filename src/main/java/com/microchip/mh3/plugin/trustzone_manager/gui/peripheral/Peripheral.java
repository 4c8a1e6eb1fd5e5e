/*
 * Builds a scrollable Swing panel that sorts the TrustZone peripherals into three bordered
 * sections: peripherals, mix-secure peripherals and system resources. The constructor runs in a
 * fixed order. It builds the generated layout and wraps the panel in its own scroll pane. Then it
 * reads the three section menus under TRUSTZONE_MENU through readMenuType, and calls
 * addPeripherals once per section. Each call scans the full peripheral list and keeps only the
 * entries whose non-secure symbol sits directly under that section's menu. The kept entries are
 * shown as CustomPeripheralLabel cells, seven per row.
 */
package com.microchip.mh3.plugin.trustzone_manager.gui.peripheral;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.MenuSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.trustzone_manager.gui.TrustZoneMainView;
import com.microchip.mh3.plugin.trustzone_manager.tools.TrustZoneSymbolsCollection;
import com.microchip.mh3.plugin.trustzone_manager.tools.TrustZoneUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * The scroll pane uses this panel as its viewport view, so the component to embed is
 * jscrollpane_peripheral, not this panel.
 */
public class Peripheral extends JPanel {

    public JScrollPane jscrollpane_peripheral;

    /**
     * These three fields stay null until readMenuType fills them. If a menu is absent, its field
     * stays null; by the equals contract no parent matches null, so that section gets no labels.
     */
    Symbol parentSymbolPeripheral = null;
    Symbol parentSymbolMixPeripheral = null;
    Symbol parentSymbolSystemPeripheral = null;
    /**
     * Set once in the constructor before addPeripherals runs, because addPeripherals resolves each
     * peripheral's symbol through it.
     */
    public ConfigurationDatabase dB;

    /**
     * The constant names equal the menu symbol IDs that readMenuType switches on. addPeripherals
     * hands the constant to every label it builds for that section.
     */
    public enum PeripheralType {
        TZ_PERIPHERAL_MENU,
        TZ_MIX_SECURE_PERIPHERAL_MENU,
        TZ_SYSTEM_RESOURCES_MENU
    }

    /**
     * Creates new form Peripheral
     */
    public Peripheral() {
        // This must run first, because it creates the jpanel_* section panels that the following
        // lines give borders to and fill.
        initComponents();

        // Set the JScrollPane.
        this.jscrollpane_peripheral = new JScrollPane();
        this.jscrollpane_peripheral.setBorder(null);
        this.jscrollpane_peripheral.setViewportView(this);

        // Read the Database.
        dB = Database.get();

        // Create the boarders of the Panels.
        TitledBorder perihperal_border = TrustZoneUtils.getTitledBorderJPanel("Peripherals");
        jpanel_secure_periperals.setBorder(perihperal_border);

        TitledBorder mix_perihperal_border = TrustZoneUtils.getTitledBorderJPanel("Mix-Secure Peripherals");
        jpanel_mix_periperals.setBorder(mix_perihperal_border);

        TitledBorder system_border = TrustZoneUtils.getTitledBorderJPanel("System Resources");
        jpanel_system_periperals.setBorder(system_border);

        // Read Menu symbol.
        readMenuType();

        // Add all of the peripherals.
        this.addPeripherals(parentSymbolPeripheral, PeripheralType.TZ_PERIPHERAL_MENU, jpanel_secure_periperals);
        this.addPeripherals(parentSymbolMixPeripheral, PeripheralType.TZ_MIX_SECURE_PERIPHERAL_MENU, jpanel_mix_periperals);
        this.addPeripherals(parentSymbolSystemPeripheral, PeripheralType.TZ_SYSTEM_RESOURCES_MENU, jpanel_system_periperals);

        // Refresh the panel.
        this.jscrollpane_peripheral.revalidate();
        this.jscrollpane_peripheral.repaint();
    }

    /**
     * Read the Menu Symbol.
     */
    private void readMenuType() {
        // The menu is looked up in the "core" component, not in TrustZoneMainView.COMPONENT_ID,
        // and the cast requires a MenuSymbol. Only MenuSymbol children are considered, and unknown
        // IDs are ignored. Children are visited in order, so if two children share an ID, the
        // later one wins.
        MenuSymbol symbol = (MenuSymbol)Database.get().getComponentManager().getSymbolByID(null, "core", "TRUSTZONE_MENU");
        List<Symbol> children = symbol.getChildren();
        children.stream().filter(child -> child instanceof MenuSymbol).forEachOrdered(child -> {
            switch (child.getID()) {
                case "TZ_PERIPHERAL_MENU":
                    parentSymbolPeripheral = child;
                    break;
                case "TZ_MIX_SECURE_PERIPHERAL_MENU":
                    parentSymbolMixPeripheral = child;
                    break;
                case "TZ_SYSTEM_RESOURCES_MENU":
                    parentSymbolSystemPeripheral = child;
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Add All of the Peripherals.
     * @param parentSymbol Menu under which the peripheral
     * @param type Peripheral menu type passed to each label
     * @param jpanel_parent JPanel under which the peripheral
     */
    private void addPeripherals(Symbol parentSymbol, PeripheralType type, JPanel jpanel_parent) {

        // Each section gets its own white GridBagLayout panel holding only its matching labels.
        JPanel jpanel_temp = new JPanel();
        jpanel_temp.setBackground(Color.WHITE);
        jpanel_temp.setLayout(new GridBagLayout());

        int nGridx = 0, nGridy = 0;
        // Every section re-reads the same full list. A peripheral ends up in at most one section,
        // the one whose menu is the parent of its symbol.
        String[] array_peripherals_list = TrustZoneUtils.getListEntrySymbolValues_Array(TrustZoneSymbolsCollection.PERIPHERALS_ALL_LIST);

        for (String array_peripherals_list1 : array_peripherals_list) {
            // The symbol ID is the list entry plus the "_IS_NON_SECURE" suffix; for example, entry
            // E is looked up as E_IS_NON_SECURE.
            Symbol sym = dB.getComponentManager().getSymbolByID(null, TrustZoneMainView.COMPONENT_ID, array_peripherals_list1 + TrustZoneSymbolsCollection.PERIPHERALS_SECURE_NON_SECURE_ID);
            if (sym.getParent().equals(parentSymbol)) {
               CustomPeripheralLabel label = new CustomPeripheralLabel(array_peripherals_list1, type);
               // The post-increment places the label at the current column, then moves the cursor
               // one column right.
               jpanel_temp.add(label, getGridBagConstraints(nGridx++, nGridy));

               // Seven labels per row.
               if (nGridx == 7) {
                  nGridx = 0;
                  nGridy++;
               }
            }
        }
        // The grid is added even when nothing matched. The section panel uses a left-aligned
        // FlowLayout from initComponents.
        jpanel_parent.add(jpanel_temp);
    }

    /**
     * Add GridBagConstraints for Peripherals.
     * @param nGridx Column of the cell
     * @param nGridy Row of the cell
     * @return Constraints for the cell
     */
    private GridBagConstraints getGridBagConstraints(int nGridx, int nGridy) {
        // A new constraints object is built per cell, so no settings leak between cells. The
        // 10-pixel insets on every side leave 20 pixels between neighbouring labels.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = nGridx;
        gridBagConstraints.gridy = nGridy;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        Insets space = new Insets(10, 10, 10, 10);
        gridBagConstraints.insets = space;
        return gridBagConstraints;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel7 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        // Each filler is 30 pixels tall at minimum and preferred size, and can grow to 50. This
        // gives the gap between the separator and the first section.
        filler2 = new Box.Filler(new Dimension(0, 30), new Dimension(0, 30), new Dimension(32767, 50));
        jpanel_secure_periperals = new javax.swing.JPanel();
        filler6 = new Box.Filler(new Dimension(0, 25), new Dimension(0, 25), new Dimension(32767, 50));
        jpanel_mix_periperals = new javax.swing.JPanel();
        filler7 = new Box.Filler(new Dimension(0, 25), new Dimension(0, 25), new Dimension(32767, 50));
        jpanel_system_periperals = new javax.swing.JPanel();
        filler8 = new Box.Filler(new Dimension(0, 25), new Dimension(0, 25), new Dimension(32767, 50));

        // The nesting works as follows: this panel holds jPanel7, which adds a 50-pixel empty
        // margin. jPanel7 holds jPanel1, a vertical stack of the note row, a separator, and the
        // three section panels, with a filler before each section and after the last one.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jPanel7.setBackground(new java.awt.Color(255, 255, 255));
        jPanel7.setBorder(javax.swing.BorderFactory.createEmptyBorder(50, 50, 50, 50));
        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.X_AXIS));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        // The 40-pixel height cap stops the vertical BoxLayout from stretching the note row when
        // extra space is available.
        jPanel2.setMaximumSize(new java.awt.Dimension(32767, 40));
        jPanel2.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        jLabel1.setForeground(TrustZoneUtils.COLOR_COMMON);
        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel1.setText("Note: Click on peripherals to change from Secure (green color) to Non-Secure (red color) vice versa.");
        jLabel1.setHorizontalTextPosition(SwingConstants.LEFT);

        jPanel2.add(jLabel1);

        jPanel1.add(jPanel2);
        jSeparator1.setForeground(new Color(0, 51, 102));
        // The 5-pixel height cap keeps the separator a thin line inside the vertical stack.
        jSeparator1.setMaximumSize(new Dimension(32767, 5));
        jPanel1.add(jSeparator1);
        jPanel1.add(filler2);
        jpanel_secure_periperals.setBackground(new Color(255, 255, 255));
        jpanel_secure_periperals.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanel1.add(jpanel_secure_periperals);
        jPanel1.add(filler6);
        jpanel_mix_periperals.setBackground(new Color(255, 255, 255));
        jpanel_mix_periperals.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanel1.add(jpanel_mix_periperals);
        jPanel1.add(filler7);
        jpanel_system_periperals.setBackground(new Color(255, 255, 255));
        jpanel_system_periperals.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanel1.add(jpanel_system_periperals);
        jPanel1.add(filler8);
        jPanel7.add(jPanel1);

        add(jPanel7);
    }// </editor-fold>
    // Variables declaration - do not modify
    private javax.swing.Box.Filler filler2;
    private javax.swing.Box.Filler filler6;
    private javax.swing.Box.Filler filler7;
    private javax.swing.Box.Filler filler8;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JSeparator jSeparator1;
    /**
     * The constructor gives these three panels titled borders, and addPeripherals adds their label
     * grids.
     */
    private javax.swing.JPanel jpanel_mix_periperals;
    private javax.swing.JPanel jpanel_secure_periperals;
    private javax.swing.JPanel jpanel_system_periperals;
    // End of variables declaration
}
