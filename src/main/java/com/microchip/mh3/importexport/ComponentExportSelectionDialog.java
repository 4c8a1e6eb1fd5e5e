/*
 * Modal dialog that lets the user tick components in a tree and pick a directory, then hands both
 * to a caller-supplied listener. The tree is built once, at construction, from the component
 * manager's root group, with children sorted by ID. Export stays disabled until at least one path
 * is checked and the save path names an existing file. validateStatus recomputes this after every
 * check change and after Browse. On Export, the checked paths and the path text are wrapped in an
 * ExportSelectionData and passed as the source of an ActionEvent. Either button then hides the
 * dialog.
 */
package com.microchip.mh3.importexport;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.IContainerComponent;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.utils.Utils;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ComponentExportSelectionDialog extends JDialog implements ActionListener
{
    /**
     * Receives the export request; actionPerformed calls it synchronously before hiding the
     * dialog.
     */
    private ActionListener exportAction;

    private ComponentTree compTree;
    /**
     * initComponents assigns a new field here. Since the field is not editable, only Browse
     * changes its text after that.
     */
    private JTextField savePath = new JTextField();

    public ComponentExportSelectionDialog(ActionListener expAction)
    {
        super(WindowManager.getInstance().getRootFrame(), true);
        // Modal with the root frame as owner, so it blocks input to the main window while shown.
        this.initComponents(getTreeModel());

        setTitle("Export Configuration");
        setLocationRelativeTo(WindowManager.getInstance().getRootFrame());
        setIconImage(Utils.getMHCIcon());
        this.exportAction = expAction;
    }

    private TreeModel getTreeModel()
    {
        GroupComponent rootGroup = Database.get().getComponentManager().getRootGroup();
        // The root shows 'Components' instead of the group's ID; createTreeModel then fills it
        // from the root group down.
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(new ComponentTreeNode(rootGroup, "Components"));
        this.createTreeModel(rootGroup, rootNode);

        return new DefaultTreeModel(rootNode);
    }

    /**
     * Recursively adds one tree node per component under treeNode and returns treeNode itself; the
     * recursive calls ignore the return value.
     */
    private DefaultMutableTreeNode createTreeModel(Component root, DefaultMutableTreeNode treeNode)
    {
        if (root instanceof IContainerComponent)
        {
            IContainerComponent containerComp = (IContainerComponent) root;

            DefaultMutableTreeNode node;

            if (root.getID() != "__ROOTVIEW")
            {
                node = new DefaultMutableTreeNode(new ComponentTreeNode(root));
                treeNode.add(node);
            }
            else
                node = treeNode;

            // Generators are containers, but their children are not listed, so a generator appears
            // as a leaf.
            if (!(root instanceof GeneratorComponent))
            {
                Set<Component> children = containerComp.getChildComponents();

                if (children != null)
                {
                    // Sorting uses String.compareTo on IDs, which is case-sensitive: 'Timer',
                    // 'adc0', 'uart0' come out in that order because uppercase sorts before
                    // lowercase.
                    List<Component> sortedchildren = children.stream().sorted((comp1, comp2) -> comp1.getID().compareTo(comp2.getID()))
                                                                .collect(Collectors.toList());

                    for (Component comp : sortedchildren)
                        createTreeModel(comp, node);
                }
            }

        }
        else 
        {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(new ComponentTreeNode(root));
            treeNode.add(node);
        }

        return treeNode;
    }

    private void validateStatus(JButton exportButton, JLabel statusLabel)
    {
        // Export is enabled only if some path is checked and the save path exists. The status
        // label explains whichever rule fails, with the no-selection message taking priority.
        if (compTree.getCheckedPaths().length > 0)
        {
            File f = new File(savePath.getText());
                               
            if (f.exists())
            {
                exportButton.setEnabled(true);
                statusLabel.setVisible(false);
            }
            else
            {
                statusLabel.setText("Please provide valid path to export.");
                statusLabel.setVisible(true);
                exportButton.setEnabled(false);
            }
        }
        else 
        {
            statusLabel.setText("Please select the component to export.");
            statusLabel.setVisible(true);
            exportButton.setEnabled(false);
        }
    }

    private void initComponents(TreeModel model)
    {
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);

        JButton exportButton = new JButton("Export");
        exportButton.setActionCommand("Export");
        exportButton.addActionListener(this);

        // Enter triggers Export as the default button, but only while validateStatus has it
        // enabled.
        getRootPane().setDefaultButton(exportButton);
        exportButton.setEnabled(false);
        
        JLabel statusLabel = new JLabel("Please select the component to export.");

        compTree = new ComponentTree(model);
        compTree.addCheckChangeEventListener(new ComponentTree.CheckChangeEventListener()
        {
            @Override
            public void checkStateChanged(ComponentTree.CheckChangeEvent event)
            {
                validateStatus(exportButton, statusLabel);
            }
        });

        JScrollPane treeScroller = new JScrollPane(compTree);
        treeScroller.setPreferredSize(new Dimension(500, 500));
        treeScroller.setAlignmentX(java.awt.Component.LEFT_ALIGNMENT);

        JPanel listPane = new JPanel();
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
        JLabel label = new JLabel("Select the components to export");
        label.setLabelFor(treeScroller);
        listPane.add(label);
        listPane.add(Box.createRigidArea(new Dimension(0, 5)));
        listPane.add(treeScroller);
        listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        JPanel saveAsPanel = new JPanel();
        saveAsPanel.setLayout(new BoxLayout(saveAsPanel, BoxLayout.LINE_AXIS));
        saveAsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        savePath = new JTextField();

        Environment.projectConfigurationPath();

        // Export stays disabled until f.exists() passes on this text. Because the field is not
        // editable, Browse is how a real directory gets set.
        savePath.setText("Path to save exported files");
        savePath.setEditable(false);

        JButton browseButton = new JButton("Browse");
        browseButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                JFileChooser fc = new JFileChooser();
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                int retVal = fc.showOpenDialog(ComponentExportSelectionDialog.this);

                if (retVal == JFileChooser.APPROVE_OPTION)
                {
                    File file = fc.getSelectedFile();

                    try
                    {
                        // Creating the directory first means a folder name newly typed into the
                        // chooser exists by the time validateStatus checks it.
                        Files.createDirectories(file.toPath());
                        savePath.setText(file.getAbsolutePath());
                        validateStatus(exportButton, statusLabel);
                    }
                    catch(IOException ex)
                    {
                        // On failure only the message changes; the button keeps its previous state
                        // and the label may stay hidden.
                        statusLabel.setText("Please provide valid path to export.");
                    }
                }
            }
        });
        
        saveAsPanel.add(savePath);
        saveAsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        saveAsPanel.add(browseButton);

        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPane.add(statusLabel);
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(exportButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);

        JLabel saveLabel = new JLabel("Export Configuration Path:");
        JPanel saveLabelPane = new JPanel();
        saveLabelPane.setLayout(new BoxLayout(saveLabelPane, BoxLayout.LINE_AXIS));
        saveLabelPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        saveLabelPane.add(saveLabel);
        saveLabelPane.add(Box.createHorizontalGlue());

        JPanel buttonAndSavePane = new JPanel();
        buttonAndSavePane.setLayout(new BoxLayout(buttonAndSavePane, BoxLayout.PAGE_AXIS));
        buttonAndSavePane.add(saveLabelPane);
        buttonAndSavePane.add(saveAsPanel);
        buttonAndSavePane.add(buttonPane);

        Container contentPane = getContentPane();
        contentPane.add(listPane, BorderLayout.CENTER);
        contentPane.add(buttonAndSavePane, BorderLayout.PAGE_END);
        pack();
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The Cancel button sets no action command, so its command is its label 'Cancel' and it
        // only hides the dialog.
        if ("Export".equals(e.getActionCommand()))
        {
            TreePath[] selectedPaths = compTree.getCheckedPaths();
            // The path is taken as text. Its existence was checked when Export was last enabled,
            // not at this moment.
            ExportSelectionData data = new ExportSelectionData(selectedPaths, savePath.getText());
            ActionEvent event = new ActionEvent(data, 0, "export");
            exportAction.actionPerformed(event);
        }

        // The dialog is hidden, not disposed, in both cases.
        setVisible(false);
    }
}
