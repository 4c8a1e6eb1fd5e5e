/*
 * Shows a modal, ownerless dialog with two tabs. The Configuration tab shows the current state
 * path read-only; Save and Save As close the dialog after storing that path in result and the
 * button's choice in action. The Board Support Package tab sets bspPath only through an .mhc file
 * chooser. When its checkbox is ticked, its Save writes a board XML file into the framework's
 * targetboards folder and a .name file beside the chosen .mhc; it then closes with result null and
 * leaves action as it was. Callers construct the dialog, show it, then read getResult and
 * getAction.
 */
package com.microchip.mh3.dialog;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Save Configuration Dialog
 */
public class ConfigurationSaveDialog extends JDialog {

    static ConfigurationSaveDialog _instance;

    /**
     * Holds the absolute .mhc path last accepted in the file chooser; bspSaveActionPerformed
     * declares its own local path, which hides this field there.
     */
    String path;

    /**
     * A null owner means the dialog is created without a parent frame.
     */
    private static final JFrame parent = null;
    /**
     * Records which Configuration-tab button closed the dialog.
     */
    public enum Action {
        Save,
        SaveAs
    }
    /**
     * Stays null until Save or Save As is pressed; neither the BSP Save nor closing the window
     * sets it.
     */
    Action action;

    /**
     * Holds the mhcPath text after Save or Save As and null after BSP Save; closing the window
     * leaves it unchanged.
     */
    String result;

    private JPanel BSPPanel;
    private JTextField boardTextField;
    private JTextField bspPath;
    private JButton bspSave;
    private JTextField configTextField;
    private JPanel configurationPanel;
    private JLabel currentLabel;
    private JLabel deviceLabel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JButton mhcBrowse;
    private JTextField mhcPath;
    private JButton mhcSave;
    private JButton mhcSaveAs;
    private JTabbedPane saveTypeTabPane;
    private JCheckBox xmlCheck;

    public ConfigurationSaveDialog()  {
        // The true flag makes the dialog modal.
        super(parent, true);
        initComponents();
        // initComponents must run first because it creates deviceLabel; this replaces its
        // "deviceName" placeholder with the current processor, which writeBSPXML later reads back.
        deviceLabel.setText(Configuration.getCurrent().processor);
        // The current configuration's state path, which Save and Save As hand back as the result.
        mhcPath.setText(Environment.projectStatePath().toString());
    }

    /**
     * Builds both tabs with GroupLayout, wires each button to its handler and packs the window;
     * the constructor fills the labels and path afterwards.
     */
    private void initComponents() {

        saveTypeTabPane = new JTabbedPane();
        configurationPanel = new JPanel();
        currentLabel = new JLabel();
        mhcPath = new JTextField();
        mhcSave = new JButton();
        mhcSaveAs = new JButton();
        BSPPanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        deviceLabel = new JLabel();
        boardTextField = new JTextField();
        bspSave = new JButton();
        bspPath = new JTextField();
        mhcBrowse = new JButton();
        jLabel3 = new JLabel();
        xmlCheck = new JCheckBox();
        configTextField = new JTextField();
        jLabel4 = new JLabel();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Save Configuration");
        setResizable(false);

        currentLabel.setText("Current Configuration Path");

        // Read-only, so Save and Save As always return the path the constructor wrote here.
        mhcPath.setEditable(false);

        mhcSave.setText("Save");
        mhcSave.setToolTipText("Save the current configuration into the selected file");
        mhcSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mhcSaveActionPerformed(evt);
            }
        });

        mhcSaveAs.setText("Save As");
        mhcSaveAs.setToolTipText("Save current configuration into a separate file");
        mhcSaveAs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mhcSaveAsActionPerformed(evt);
            }
        });

        GroupLayout configurationPanelLayout = new GroupLayout(configurationPanel);
        configurationPanel.setLayout(configurationPanelLayout);
        // The label row has a stretchable gap of up to 679, which sets the preferred width; the
        // two 100-wide buttons, 18 apart, are pushed to the trailing edge.
        configurationPanelLayout.setHorizontalGroup(
                configurationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(configurationPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(configurationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(mhcPath)
                                        .addGroup(configurationPanelLayout.createSequentialGroup()
                                                .addComponent(currentLabel)
                                                .addGap(0, 679, Short.MAX_VALUE))
                                        .addGroup(GroupLayout.Alignment.TRAILING, configurationPanelLayout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(mhcSave, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(mhcSaveAs, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // The 109 gap between the path field and the buttons can grow, so extra height goes there.
        configurationPanelLayout.setVerticalGroup(
                configurationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(configurationPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(currentLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(mhcPath, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 109, Short.MAX_VALUE)
                                .addGroup(configurationPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(mhcSaveAs)
                                        .addComponent(mhcSave))
                                .addContainerGap())
        );

        saveTypeTabPane.addTab("Configuration", configurationPanel);

        jLabel1.setText("Board Name:");

        jLabel2.setText("Location");

        deviceLabel.setText("deviceName");

        // This default board name is written to TargetBoardName unless the user edits it.
        boardTextField.setText("custom");

        bspSave.setText("Save");
        bspSave.setToolTipText("Save the current configuration into the selected file");
        bspSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bspSaveActionPerformed(evt);
            }
        });

        // Read-only, so bspPath changes only through mhcBrowseActionPerformed.
        bspPath.setEditable(false);

        mhcBrowse.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/folder2.png"))); // NOI18N
        mhcBrowse.setToolTipText("Browse for a configuration file to open");
        // The browse button picks the .mhc location used by the BSP Save.
        mhcBrowse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mhcBrowseActionPerformed(evt);
            }
        });

        jLabel3.setText("Device Name:");

        // Ticked by default; when cleared, BSP Save writes neither file and only closes the
        // dialog.
        xmlCheck.setSelected(true);
        xmlCheck.setText("Add to MPLAB Harmony Board List");

        // Default configuration name that BSP Save writes into the .name file.
        configTextField.setText("default");

        jLabel4.setText("Configuration Name:");

        GroupLayout BSPPanelLayout = new GroupLayout(BSPPanel);
        BSPPanel.setLayout(BSPPanelLayout);
        // The checkbox and BSP Save share a row separated by a gap of 18 to 520; below, the labels
        // and their fields form two aligned columns.
        BSPPanelLayout.setHorizontalGroup(
                BSPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(BSPPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(BSPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(BSPPanelLayout.createSequentialGroup()
                                                .addComponent(xmlCheck)
                                                .addGap(18, 520, Short.MAX_VALUE)
                                                .addComponent(bspSave, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(BSPPanelLayout.createSequentialGroup()
                                                .addGroup(BSPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel1)
                                                        .addComponent(jLabel2))
                                                .addGap(55, 55, 55)
                                                .addGroup(BSPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(BSPPanelLayout.createSequentialGroup()
                                                                .addComponent(bspPath)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(mhcBrowse, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(boardTextField)))
                                        .addGroup(BSPPanelLayout.createSequentialGroup()
                                                .addGroup(BSPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel4)
                                                        .addComponent(jLabel3))
                                                .addGap(18, 18, 18)
                                                .addGroup(BSPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(BSPPanelLayout.createSequentialGroup()
                                                                .addComponent(deviceLabel, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(0, 0, Short.MAX_VALUE))
                                                        .addComponent(configTextField))))
                                .addContainerGap())
        );
        // Rows run location, board name, configuration name and device, then the checkbox and Save
        // after a fixed gap of 37.
        BSPPanelLayout.setVerticalGroup(
                BSPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(BSPPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(BSPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(mhcBrowse, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(GroupLayout.Alignment.TRAILING, BSPPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(bspPath, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel2)))
                                .addGap(10, 10, 10)
                                .addGroup(BSPPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel1)
                                        .addComponent(boardTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
                                .addGroup(BSPPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(configTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(BSPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel3)
                                        .addComponent(deviceLabel))
                                .addGap(37, 37, 37)
                                .addGroup(BSPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(bspSave, GroupLayout.Alignment.TRAILING)
                                        .addComponent(xmlCheck, GroupLayout.Alignment.TRAILING))
                                .addContainerGap())
        );

        saveTypeTabPane.addTab("Board Support Package", BSPPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(saveTypeTabPane)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(saveTypeTabPane)
        );

        pack();
    }

    private void mhcSaveAsActionPerformed(ActionEvent evt) {
        // The handler closes the dialog and then records the path and the Save As choice for the
        // caller.
        dispose();
        setVisible(false);
        result = mhcPath.getText();
        action = Action.SaveAs;
    }

    private void mhcSaveActionPerformed(ActionEvent evt) {
        // Same as Save As except the recorded action is Save.
        dispose();
        setVisible(false);
        result = mhcPath.getText();
        action = Action.Save;
    }

    private void bspSaveActionPerformed(ActionEvent evt) {
        // Target-board folder under the framework; a trailing separator is needed because the file
        // name is appended to it directly below.
        String path = Environment.frameworkPath() + File.separator + "mhc/config/targetboards/";
        String mhcName = bspPath.getText();

        // mhcName is what Environment.getFileNameNoExtension returns for the chosen .mhc path; it
        // names both written files.
        mhcName = Environment.getFileNameNoExtension(mhcName);
        File mhcFile = new File(bspPath.getText());
        // With mhcName "x", this is <framework>/mhc/config/targetboards/x.xml.
        File xmlFile = new File(path + mhcName + ".xml");

        if (xmlCheck.isSelected()) {
            // writeBSPXML logs and swallows its own errors, so the .name file is still attempted
            // when the XML write fails.
            writeBSPXML(xmlFile);
            try {
                // Writes the configuration name as <folder of the .mhc>/x.name for mhcName "x",
                // using the platform default charset; Files.write with no options creates the file
                // or truncates an existing one.
                Files.write(Paths.get(mhcFile.getParent() +"/"+ mhcName + ".name"), configTextField.getText().getBytes());
            } catch (IOException ex) {
                // A failed write is only logged; the dialog still closes below.
                Log.printException(ex);
            }
        }


        dispose();
        setVisible(false);
        // Null tells the caller that no configuration path was chosen for saving.
        result = null;
    }

    private void mhcBrowseActionPerformed(ActionEvent evt) {
        // The chooser opens at the current bspPath text and preselects that file.
        JFileChooser fc = new JFileChooser(bspPath.getText());
        fc.setDialogTitle("BSP Configuration Location");

        File file = new File(bspPath.getText());
        fc.setSelectedFile(file);
        // Directories stay visible so the user can navigate; only files whose path ends in ".mhc"
        // (case-sensitive) are listed.
        fc.setFileFilter(new javax.swing.filechooser.FileFilter() {

            @Override
            public boolean accept(java.io.File path) {
                if (path.isDirectory()) {
                    return true;
                }

                String name = path.toString();

                if (name == null) {
                    return false;
                }
                return name.endsWith(".mhc");

            }

            @Override
            public String getDescription() {
                return "*.mhc";
            }
        });

        // Shown modally over the application's root frame; a cancelled chooser leaves bspPath
        // unchanged.
        if (fc.showOpenDialog(WindowManager.getInstance().getRootFrame()) == JFileChooser.APPROVE_OPTION) {
            file = fc.getSelectedFile();
            // Assigns the path field, not a local variable.
            path = file.getAbsolutePath();
            // Adds the extension when the user types a bare name, so "board" becomes "board.mhc";
            // because the check is case-sensitive, "board.MHC" becomes "board.MHC.mhc".
            if (!path.endsWith(".mhc")) {
                path = path + ".mhc";
            }

            bspPath.setText(path);
        }
    }

    /**
     * Builds a TargetBoardInfo DOM document from the board name, device name and chosen .mhc path,
     * then serializes it to the given file.
     */
    private void writeBSPXML(File file) {

        try {

            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            // root elements
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("TargetBoardInfo");
            doc.appendChild(rootElement);

            Element targetBoardName = doc.createElement("TargetBoardName");
            targetBoardName.setTextContent(boardTextField.getText());
            rootElement.appendChild(targetBoardName);

            Element targetDeviceName = doc.createElement("TargetDeviceName");
            // Reads the device from the label, which the constructor filled with the current
            // processor.
            targetDeviceName.setTextContent(deviceLabel.getText());
            rootElement.appendChild(targetDeviceName);

            String harmonyPath = Environment.frameworkPath();

            String bsp = bspPath.getText();

            // Every occurrence of the framework path is replaced with the literal text
            // "$HARMONY_VERSION_PATH/", so a path outside the framework passes through unchanged
            // before sanitizeLogicalPath runs.
            bsp = bsp.replace(harmonyPath, "$HARMONY_VERSION_PATH/");

            bsp = Environment.sanitizeLogicalPath(bsp);

            Element configPath = doc.createElement("DefaultBoardConfigurationPath");
            configPath.setTextContent(bsp);
            rootElement.appendChild(configPath);

            // Written as an empty element.
            Element helpText = doc.createElement("HelpText");
            rootElement.appendChild(helpText);

            // write the content into xml file
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Indentation of 2 is set through a property key specific to the Apache-derived
            // transformer in the JDK.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            DOMSource source = new DOMSource(doc);
            // The transform creates the file or overwrites an existing one.
            StreamResult result = new StreamResult(file);

            transformer.transform(source, result);

        } catch (ParserConfigurationException | TransformerException pce) {
            // Parser and transformer errors are only logged, so the caller continues as if the
            // write had succeeded.
            Log.printException(pce);
        }

    }

    /**
     * Null until Save or Save As, and null again after a BSP Save.
     */
    public String getResult() {
        return result;
    }

    /**
     * Null unless Save or Save As closed the dialog.
     */
    public Action getAction() {
        return action;
    }
}
