/*
 * Renders an array of symbols as a white three-column grid, one row per configuration symbol. Each
 * row holds the symbol's label, a help icon whose tooltip is the symbol description, and an editor
 * component obtained from Binder for the symbol ID. The grid is built once in the constructor.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.ptc.tools.HUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class SensorParametersPannel extends JPanel {
    public final String COMPONENT_ID;

    private final DatabaseAgent agent;
    private final Symbol[] symbolList;
    public SensorParametersPannel(Symbol[] symbolList, String componentID, DefaultDatabaseAgent agent) {
        COMPONENT_ID = componentID;
        this.agent = agent;
        this.symbolList = symbolList;

        // Several symbols get 10-pixel top and bottom padding; a single symbol gets none, so its
        // row sits flush with its neighbours.
        if (symbolList.length > 1) {
            setBorder(new EmptyBorder(10, 15, 10, 15));
        } else {
            setBorder(new EmptyBorder(0, 15, 0, 15));
        }
        setBackground(Color.WHITE);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        add(prepareMainContainer(symbolList));
        revalidate();
        repaint();
    }

    private JPanel prepareMainContainer(Symbol[] symbolList) {
        JPanel mainContainer = new JPanel();
        mainContainer.setBackground(Color.white);
        mainContainer.setLayout(new GridBagLayout());
        int nY = 0;
        for (Symbol sym : symbolList) {
            // Symbols that are not a ConfigSymbol are skipped and take no row, since the label,
            // description and read-only flag all come from ConfigSymbol.
            if (sym instanceof ConfigSymbol) {
                ConfigSymbol configSymbol = (ConfigSymbol) sym;

                JLabel label = new JLabel(configSymbol.getLabel());
                label.setFont(new Font("Tahoma", Font.PLAIN, 14));

                mainContainer.add(label, HUtils.createGbc(0, nY));

                JLabel jlabelhelp = new JLabel();
                jlabelhelp.setIcon(new ImageIcon(super.getClass().getResource("/resources/help.png")));
                jlabelhelp.setToolTipText(configSymbol.getDescription());
                mainContainer.add(jlabelhelp, HUtils.createGbc(1, nY));

                JComponent option = Binder.getDefaultComponent(configSymbol.getID(), agent, null);
                option.setFont(new Font("Tahoma", Font.PLAIN, 14));
                // A read-only symbol still shows its editor, but disabled.
                if (configSymbol.getReadOnly()) {
                    option.setEnabled(false);
                }
                if (option instanceof JCheckBox) {
                    option.setBackground(Color.white);
                }
                // Spinner text is left-aligned; the cast assumes the spinner's editor is a
                // DefaultEditor.
                if (option instanceof JSpinner) {
                    JSpinner editSpinner = (JSpinner) option;
                    JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor)editSpinner.getEditor();
                    editor.getTextField().setHorizontalAlignment(JTextField.LEFT);
                }
                mainContainer.add(option, HUtils.createGbc(2, nY));
                // nY counts only rendered rows; for symbols [config, other, config], rows 0 and 1
                // are used and the filler goes in row 2.
                nY++;
            }
        }
        // A trailing filler spanning all three columns with vertical weight 1 takes spare height
        // in its own row below the symbols, and its 100-pixel strut sets a minimum width.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = nY;
        gbc.gridwidth = 3;
        gbc.weighty = 1;
        mainContainer.add(Box.createHorizontalStrut(100), gbc);

        return mainContainer;
    }
}
