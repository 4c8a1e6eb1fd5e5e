/*
 * Builds a dialog of settings for a list of database symbols, binding each control to the given
 * component through one database agent. The constructor creates the agent, then fills the content
 * pane with a two-column grid. Each row pairs a ConfigSymbol's label with the default component
 * that Binder returns for it, and read-only symbols get a disabled control. prepareTitleHBox
 * builds a header row: a plain label for a menu symbol, or a bound checkbox for a boolean symbol.
 * main tries to select the Nimbus look and feel.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.MenuSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class SettingsDialog extends JDialog {

    public final String COMPONENT_ID;
    private final DatabaseAgent agent;
    private final Symbol[] symbolList;

    /**
     * Creates new form SettingsDialog
     *
     * @param parent
     * @param modal
     * @param symbolList
     * @param componentID
     */
    public SettingsDialog(java.awt.Frame parent, boolean modal, Symbol[] symbolList, String componentID) {
        super(parent, modal);
        // initComponents reads no fields, so calling it before COMPONENT_ID and agent are assigned
        // is fine; it only sets dispose-on-close and packs.
        initComponents();
        COMPONENT_ID = componentID;
        // The agent must exist before prepareMainContainer runs, because every control built there
        // is bound through it.
        agent = new DefaultDatabaseAgent(COMPONENT_ID);
        this.symbolList = symbolList;

        JPanel jPanel = (JPanel) getContentPane();

        jPanel.setBorder(new EmptyBorder(10, 15, 10, 15));
        jPanel.setBackground(new Color(240, 240, 240));
        jPanel.setLayout(new BorderLayout());

        jPanel.add(this.prepareMainContainer(symbolList), BorderLayout.CENTER);

        // Packs again so the dialog fits the grid; the pack inside initComponents ran on an empty
        // pane.
        pack();
    }

    public JPanel prepareTitleHBox(Symbol symbol) {
        JPanel titleHBox = new JPanel();
        titleHBox.setLayout(new BoxLayout(titleHBox, BoxLayout.LINE_AXIS));
        // A symbol that is neither a MenuSymbol nor a BooleanSymbol gives a row holding only glue
        // and the grey background.
        if (symbol instanceof MenuSymbol) {
            JLabel titleLabel = new JLabel(((MenuSymbol) symbol).getLabel());
            titleHBox.add(titleLabel);
        } else if (symbol instanceof BooleanSymbol) {
            BooleanSymbol booleanSymbol = (BooleanSymbol) symbol;
            JCheckBox titleCheckBox = new JCheckBox();
            Binder.bind(titleCheckBox, booleanSymbol.getID(), agent);
            titleCheckBox.setText(((BooleanSymbol) symbol).getLabel());
            titleCheckBox.setBorder(new EmptyBorder(0, 0, 0, 10));
            titleCheckBox.setOpaque(false);
            titleHBox.add(titleCheckBox);
        }
        titleHBox.add(Box.createHorizontalGlue());
        titleHBox.setBackground(new Color(204, 204, 204));
        // A width of 0 leaves the width to the parent layout, while the row asks for 30 pixels of
        // height and no less than 25.
        titleHBox.setMinimumSize(new Dimension(0, 25));
        titleHBox.setPreferredSize(new Dimension(0, 30));
        return titleHBox;
    }

    public JPanel prepareMainContainer(Symbol symbol) {
        JPanel mainContainer = new JPanel();
        // The row count equals the child count, but only ConfigSymbol children add cells. When
        // rows is nonzero, GridLayout derives the column count from it, so 5 children with 2
        // ConfigSymbols give 4 cells and (4+5-1)/5 = 1 column.
        mainContainer.setLayout(new GridLayout(symbol.getChildCount(), 2, 5, 5));
        for (Symbol sym : symbol.getChildren()) {
            if (sym instanceof ConfigSymbol) {
                ConfigSymbol configSymbol = (ConfigSymbol) sym;
                mainContainer.add(new JLabel(configSymbol.getLabel()));
                JComponent option = Binder.getDefaultComponent(configSymbol.getID(), agent);
                // Read-only symbols keep their row, but their control is disabled.
                if (configSymbol.getReadOnly()) {
                    option.setEnabled(false);
                }
                mainContainer.add(option);
            }
        }
        return mainContainer;
    }

    public JPanel prepareMainContainer(Symbol[] symbolList) {
        JPanel mainContainer = new JPanel();
        // An empty array gives a grid of zero rows and two columns, which GridLayout accepts, so
        // the panel comes out empty.
        mainContainer.setLayout(new GridLayout(symbolList.length, 2, 5, 5));
        for (Symbol sym : symbolList) {
            if (sym instanceof ConfigSymbol) {
                ConfigSymbol configSymbol = (ConfigSymbol) sym;
                mainContainer.add(new JLabel(configSymbol.getLabel()));
                JComponent option = Binder.getDefaultComponent(configSymbol.getID(), agent);
                if (configSymbol.getReadOnly()) {
                    option.setEnabled(false);
                }
                mainContainer.add(option);
            }
        }
        return mainContainer;
    }

    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        pack();
    }

    public static void main(String args[]) {
        try {
            // Stops at the first installed look and feel named Nimbus; if none matches, the
            // current look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure is logged at SEVERE, and main carries on with whatever look and feel is
            // current.
            Logger.getLogger(SettingsDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SettingsDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SettingsDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(SettingsDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

}
