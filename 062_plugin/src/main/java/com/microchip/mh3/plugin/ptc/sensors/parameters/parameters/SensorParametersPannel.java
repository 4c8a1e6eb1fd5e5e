/*
 * Builds a white two-column form from an array of database symbols. Each ConfigSymbol gets its
 * label in column 0, and column 1 gets an editor that Binder creates for the symbol's ID through a
 * DatabaseAgent for the given component ID. The constructor creates that agent before building the
 * grid, because every editor is bound through it.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class SensorParametersPannel extends JPanel implements GridBackAlignMent {
    public final String COMPONENT_ID;
    private final DatabaseAgent agent;
    private final Symbol[] symbolList ;
    public SensorParametersPannel(Symbol[] symbolList,String componentID) {
        super();
        this.COMPONENT_ID = componentID;
        agent = new DefaultDatabaseAgent(COMPONENT_ID);
        this.symbolList = symbolList;
        setBorder(new EmptyBorder(10, 15, 10, 15));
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
        // nY advances only when a row is added, so entries that are not ConfigSymbol are skipped
        // without leaving an empty row in the grid.
        int nY = 0;
        for(Symbol sym : symbolList){
            if(sym instanceof ConfigSymbol){
                ConfigSymbol configSymbol = (ConfigSymbol) sym;
                JLabel label = new JLabel(configSymbol.getLabel());
                label.setFont(new Font("Tahoma", 0, 14));
                mainContainer.add(label, GridBackAlignMent.createGbc(0,nY));
                JComponent option = Binder.getDefaultComponent(configSymbol.getID(),agent);
                option.setFont(new Font("Tahoma", 0, 14));
                // A read-only symbol still gets its editor, but it is shown disabled.
                if (configSymbol.getReadOnly()) {
                    option.setEnabled(false);
                }
                // A checkbox gets a white background so it matches the white container behind it.
                if( option instanceof  JCheckBox){
                    option.setBackground(Color.white);
                }
                mainContainer.add(option, GridBackAlignMent.createGbc(1,nY));
                nY++;
            }
        }
        return mainContainer;
    }
}
