/*
 * Shows a tree model as a table by letting one JTree paint the tree column of every row. The
 * adapter maps each table row to the tree's node at the same visible row and passes every column
 * and value call on to the model. Each expand or collapse refires the whole table, so the row
 * count follows the tree. The renderer paints the full tree shifted up so that only the current
 * row shows through the cell. The editor forwards clicks to that tree and never opens an editor.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.tools;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A table whose rows are the visible nodes of a tree: the column of class MyTreeTableModel draws
 * the tree (a click there expands or collapses a node), the other columns show the model's values
 * of each row's node.
 */
public class MyTreeTable extends JTable {

    private final TreeRenderer tree;

    public MyTreeTable(MyTreeTableModel treeTableModel) {
        tree = new TreeRenderer(treeTableModel);
        // With the root hidden, tree row 0 and table row 0 are both the root's first visible
        // child.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        setModel(new TreeTableModelAdapter(treeTableModel, tree));
        // The shifted painting only lines up when tree rows and table rows have the same height.
        tree.setRowHeight(getRowHeight());
        setDefaultRenderer(MyTreeTableModel.class, tree);
        setDefaultEditor(MyTreeTableModel.class, new TreeEditor());
        setShowGrid(true);
    }

    public JTree getTree() {
        return tree;
    }

    private class TreeRenderer extends JTree implements TableCellRenderer {

        private int visibleRow;

        TreeRenderer(MyTreeTableModel model) {
            super(model);
        }

        @Override
        public void setBounds(int x, int y, int w, int h) {
            // The tree is laid out from y 0 and as tall as the whole table, so each of its rows
            // sits at that row's table y and can be shifted into the cell.
            super.setBounds(x, 0, w, MyTreeTable.this.getHeight());
        }

        @Override
        public void paint(Graphics g) {
            // For row 3 with 16-pixel rows, the tree is drawn 48 pixels higher, which puts row 3
            // at the top of the cell.
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            // Stored for the paint call that the table makes with the component this method
            // returns.
            visibleRow = row;
            return this;
        }
    }

    /** Hands clicks on the tree column to the tree, so its nodes open and close; edits nothing. */
    private class TreeEditor extends AbstractCellEditor implements TableCellEditor {

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            return tree;
        }

        @Override
        public boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent) {
                MouseEvent me = (MouseEvent) e;
                int column = columnAtPoint(me.getPoint());
                MouseEvent treeEvent = new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiersEx(),
                        me.getX() - getCellRect(0, column, true).x, me.getY(), me.getClickCount(), me.isPopupTrigger(), me.getButton());
                tree.dispatchEvent(treeEvent);
            }
            // The tree has already handled the click; returning false keeps the table from opening
            // an editor.
            return false;
        }

        @Override
        public Object getCellEditorValue() {
            return null;
        }
    }

    private static class TreeTableModelAdapter extends AbstractTableModel {

        private final MyTreeTableModel model;
        private final JTree tree;

        TreeTableModelAdapter(MyTreeTableModel model, JTree tree) {
            this.model = model;
            this.tree = tree;
            tree.addTreeExpansionListener(new TreeExpansionListener() {
                @Override
                public void treeExpanded(TreeExpansionEvent event) {
                    // Expanding or collapsing changes the row count, so the table reloads every
                    // row.
                    fireTableDataChanged();
                }

                @Override
                public void treeCollapsed(TreeExpansionEvent event) {
                    fireTableDataChanged();
                }
            });
        }

        private Object nodeForRow(int row) {
            // Valid only for rows below tree.getRowCount(), which is the same bound the table gets
            // from getRowCount.
            return tree.getPathForRow(row).getLastPathComponent();
        }

        @Override
        public int getRowCount() {
            return tree.getRowCount();
        }

        @Override
        public int getColumnCount() {
            return model.getColumnCount();
        }

        @Override
        public String getColumnName(int column) {
            return model.getColumnName(column);
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return model.getColumnClass(column);
        }

        @Override
        public Object getValueAt(int row, int column) {
            return model.getValueAt(nodeForRow(row), column);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return model.isCellEditable(nodeForRow(row), column);
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            model.setValueAt(value, nodeForRow(row), column);
        }
    }
}
