package com.microchip.nvic;

import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class NVICSettingsWindow extends JPanel implements NVICState.StateChangeListener,IWindowContent{

    /**
     * Static, so fngetTable returns the most recently built table to the manager's event handler.
     */
    private static NVICSettingsTable table;
    private final int PREF_WINDOW_SIZE = 650;
    /** Creates new form NVICSettingsWindow */
    public NVICSettingsWindow() {
        
        initComponents();
        // The table must exist before getTableWidth runs.
        table = new SettingsTable();
        tableScroll.setViewportView(table);
        table.revalidate();
        // Width is the sum of the column widths minus 50: columns of 200, 300 and 200 give 650.
        // All-zero widths fall back to 650, giving 600.
        setPreferredSize(new Dimension(getTableWidth() - 50, 300));
        // Registered for rebuilds; destroy removes it again.
        NVICState.addListener(this);
    }
    /**
     * Get the width of the table.
     * @return sum of the preferred column widths, or a default width when that is zero
     */
    private int getTableWidth() {
        int prefWidth = 0;
        int count = table.getModel().getColumnCount();
        for (int i = 0; i < count; i++) {
            prefWidth += table.getColumnModel().getColumn(i).getPreferredWidth();
        }
        return (prefWidth > 0) ? prefWidth : PREF_WINDOW_SIZE;
    }
    
    /**
     * used to refer the table instance in different class
     * 
     * @return table instance of SettingsTable
     */
    
    public static NVICSettingsTable fngetTable (){

    return table;

}
    /**
     * Clean up stuff that needs to be cleaned up.
     */
    public void destroy() {
        NVICState.removeListener(this);
        // The table is detached from the scroll pane before its own cleanup.
        tableScroll.setViewportView(null);
        if (table != null) {
            table.destroy();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tableScroll = new JScrollPane();

        setMinimumSize(new Dimension(50, 50));
        setPreferredSize(new Dimension(600, 300));

        tableScroll.setMinimumSize(new Dimension(24, 23));
        tableScroll.setPreferredSize(new Dimension(600, 300));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

   
    
    // Variables declaration//GEN-BEGIN:variables
    private JScrollPane tableScroll;
    // End of variables declaration//GEN-END:variables
    
    @Override
    public void NVICStateChanged() {
        if (table != null) {
            table.rebuild();
        }
    }

    public String getContentID() {
        return "nvicsettings";
    }

    public Component getContent() {
        return this;
    }

    public String getPrettyName() {
        return "NVIC Settings";
    }
}
