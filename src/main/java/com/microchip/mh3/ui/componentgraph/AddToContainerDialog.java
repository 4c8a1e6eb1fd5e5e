/*
 * Builds a modal dialog listing the database's root group followed by every other group below it,
 * in the order getDescendentComponentsByType returns them. The combo box and the groups list share
 * indexes, so the selected index maps straight back to a group. OK stores that group's ID and sets
 * result before closing; Cancel or closing the window leaves result false and targetID unchanged.
 */
package com.microchip.mh3.ui.componentgraph;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.utils.Utils;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks for the group the selected components are moved into. After the dialog closes, getResult
 * tells whether the user confirmed, and targetID holds the chosen group's ID.
 */
public class AddToContainerDialog extends JDialog
{
    public String targetID;
    private boolean result;

    public AddToContainerDialog()
    {
        // Modal: the caller's setVisible(true) blocks until the dialog is disposed, after which
        // getResult and targetID can be read.
        super(WindowManager.getInstance().getRootFrame(), "Add Selected To Group", true);
        setIconImage(Utils.getMHCIcon());

        GroupComponent root = Database.get().getComponentManager().getRootGroup();
        final List<GroupComponent> groups = new ArrayList<GroupComponent>();
        groups.add(root);
        for (Component comp : root.getDescendentComponentsByType(GroupComponent.class)) {
            // Leaves out the root if the descendant search returns it, so the root appears exactly
            // once, at index 0.
            if (comp != root)
                groups.add((GroupComponent) comp);
        }

        final JComboBox<String> groupCombo = new JComboBox<String>();
        for (GroupComponent grp : groups) {
            // Other groups show their ID after the display name, so groups with the same name can
            // be told apart; the root shows its name alone.
            groupCombo.addItem(grp == root ? grp.getDisplayName() : String.format("%s (%s)", grp.getDisplayName(), grp.getID()));
        }

        JButton okButton = new JButton("OK");
        okButton.addActionListener(e -> {
            // The root is always listed, so the combo box has a selection and the index always
            // names a group.
            targetID = groups.get(groupCombo.getSelectedIndex()).getID();
            result = true;
            dispose();
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> dispose());

        JPanel center = new JPanel(new BorderLayout(5, 5));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        center.add(new JLabel("Target group:"), BorderLayout.WEST);
        center.add(groupCombo, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.PAGE_END);
        // Pressing Enter confirms with the current selection.
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(WindowManager.getInstance().getRootFrame());
    }

    public boolean getResult()
    {
        return result;
    }
}
