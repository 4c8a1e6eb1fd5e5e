/*
 * Builds a modal list of checkboxes, one for each attachment the group could show, each checked
 * when the group already has a group attachment proxying it. OK compares every box with the
 * group's current proxies and creates or removes only the ones that differ; Cancel closes without
 * touching the group. Proxies are matched to their targets by identity through proxyTarget and
 * findProxy.
 */
package com.microchip.mh3.componentgraph;

import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.groupattachment.GroupAttachmentInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Chooses which attachments of the components inside a group are shown as nodes on the group.
 * A checked attachment gets a group attachment; unchecking removes it.
 */
public class GroupElementConfigureDialog extends JDialog
{
    private final GroupComponent group;
    /**
     * Insertion order keeps apply walking the boxes in the order they are listed.
     */
    private final Map<JCheckBox, ComponentAttachment> boxes = new LinkedHashMap<JCheckBox, ComponentAttachment>();

    public GroupElementConfigureDialog(Window owner, GroupComponent group)
    {
        super(owner, "Configure Group Nodes", ModalityType.APPLICATION_MODAL);
        this.group = group;

        JPanel list = new JPanel();
        list.setLayout(new BoxLayout(list, BoxLayout.PAGE_AXIS));
        list.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Targets of existing proxies are added too, so attachments already shown on the group
        // appear and can be unchecked even when the potential list leaves them out.
        List<ComponentAttachment> atchs = new ArrayList<ComponentAttachment>(group.getPotentialAttachments());
        for (ComponentAttachment proxy : group.getAttachments(null)) {
            ComponentAttachment target = proxyTarget(proxy);
            if (target != null && !atchs.contains(target))
                atchs.add(target);
        }

        for (ComponentAttachment atch : atchs) {
            // The label reads owner display name, attachment type and ID; the box starts checked
            // when a proxy for the attachment already exists.
            JCheckBox box = new JCheckBox(String.format("%s: %s (%s)", atch.getOwner().getOwnerComponent().getDisplayName(),
                    atch.getDisplayType(), atch.getID()), findProxy(atch) != null);
            boxes.put(box, atch);
            list.add(box);
        }
        // With no attachments the label replaces the boxes, and OK then changes nothing.
        if (atchs.isEmpty())
            list.add(new JLabel("The components in this group have no free attachments."));

        JButton okButton = new JButton("OK");
        okButton.addActionListener(e -> {
            apply();
            dispose();
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> dispose());

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        JScrollPane scroll = new JScrollPane(list);
        scroll.setPreferredSize(new Dimension(400, 300));
        getContentPane().add(new JLabel(" Attachments shown on group \"" + group.getDisplayName() + "\":"), BorderLayout.PAGE_START);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.PAGE_END);
        // Enter presses OK, which applies the changes before closing.
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(owner);
    }

    private static ComponentAttachment proxyTarget(ComponentAttachment atch)
    {
        // Only group attachments have a proxy target; any other attachment yields null, so it
        // never matches in findProxy.
        return atch instanceof GroupAttachmentInterface ? ((GroupAttachmentInterface)atch).getProxyTarget() : null;
    }

    /**
     * Compares by identity, not equals; returns null when the group has no proxy for this target.
     */
    private ComponentAttachment findProxy(ComponentAttachment target)
    {
        for (ComponentAttachment atch : group.getAttachments(null)) {
            if (proxyTarget(atch) == target)
                return atch;
        }
        return null;
    }

    private void apply()
    {
        for (Map.Entry<JCheckBox, ComponentAttachment> entry : boxes.entrySet()) {
            // Looked up again for each box, so it reflects the group's attachments as they are at
            // that moment.
            ComponentAttachment proxy = findProxy(entry.getValue());
            // A checked box without a proxy gets one; an unchecked box with one has it removed by
            // ID; a box that matches the group is left alone.
            if (entry.getKey().isSelected() && proxy == null)
                group.createGroupAttachment(entry.getValue());
            else if (!entry.getKey().isSelected() && proxy != null)
                group.removeAttachment(proxy.getID());
        }
    }
}
