/*
 * Runs a modal Swing wizard with four pages: project location and name, then device family and
 * target device, then target board, then a finish page. On finish it creates a project folder tree
 * and a new configuration. The state field drives next() and previous(), which show one page panel
 * at a time in containerPanel and move the header panel forward or back in step. During
 * construction, family definitions are read from an XML file under the framework path. Every CSP
 * XML file under the framework's csp folder is then matched to a family by regex to fill the
 * family and device combo boxes, while disableComboListeners keeps their item listeners quiet. The
 * public result field stays null unless finish() creates the configuration, and then holds the
 * path of the project file.
 */
package com.microchip.mh3.newprojectwizard;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.options.Options;
import com.microchip.mh3.utils.Utils;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Modal wizard dialog whose owner is the static parent field, which is null, so the dialog has no
 * owning frame.
 */
public class NewProjectWizardOld extends javax.swing.JDialog {

	/**
	 * The pages in display order; next() moves one step forward and previous() one step back, and
	 * the header strings set in the constructor list the same four pages in the same order.
	 */
	public enum State {
		ProjectPath,
		Configuration,
		BoardSupportPackage,
		Finish
	};
	
	/**
	 * Guard read by the combo item listeners. It starts true so that item events fired while
	 * initComponents and updateFamilyList fill the combos do nothing. updateDeviceList sets it
	 * false on exit whatever its value was on entry, so a caller that set it true finds it false
	 * after that call.
	 */
	private Boolean disableComboListeners = true;

	/**
	 * Current page; set to ProjectPath in the constructor and changed only by next() and
	 * previous().
	 */
	private State state;
	/**
	 * Null until finish() has created the configuration and stored the board option; then the
	 * absolute path of harmony.prj inside the new configuration folder.
	 */
	public String result;
	/**
	 * Always null; passed to the JDialog constructor as the owner.
	 */
	private static final javax.swing.JFrame parent = null;
	/**
	 * Step indicator whose next()/prev() are called at the start of next() and previous(), so its
	 * highlighted step tracks the state field.
	 */
	private final ProjectWizardHeaderPanel headerPanel;

	/**
	 * Family definitions keyed by their name attribute. A second Family element with the same name
	 * replaces the first, because HashMap.put overwrites.
	 */
	Map<String, Family> families;

	/**
	 * One family read from the definition file: its name, the regex a device name must fully match
	 * to belong to it, and a template path, plus the matched devices.
	 */
	private class Family {
		public String name;
		public String regex;
		public String templatePath;
		/**
		 * Filled by updateFamilyList, which re-sorts it after each add so it stays in natural
		 * string order.
		 */
		List<String> devices = new ArrayList<String>();
	}

	/**
	 * Data for one target board; targetDeviceName is the device that selecting this board picks in
	 * the device combo.
	 */
	private class TargetBoardInfo {
		public String targetBoardName;
		public String targetDeviceName;
		public String defaultBoardConfigurationPath;
		public String helpText;
	}
	/**
	 * Raw sorted map from board name to TargetBoardInfo, read by the board combo listener; values
	 * must be cast because the map has no type parameters.
	 */
	private SortedMap targetBoardInfo = new TreeMap();

	/**
	 * Attached to the documents of both the location and name fields, so every insert, removal or
	 * attribute change rebuilds the preview path in createdFolderTextField.
	 */
	private class PathValidator implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			updatePathField();
		}

		public void removeUpdate(DocumentEvent e) {
			updatePathField();
		}

		public void changedUpdate(DocumentEvent e) {
			updatePathField();
		}
	}

	/** Creates new form NewProjectWizard */
	public NewProjectWizardOld() throws Exception {
		// Modal dialog; with a null owner the caller's setVisible(true) blocks until the dialog is
		// disposed.
		super(parent,true);
		// Must run before anything below, since every component field is created inside it.
		initComponents();
		// Lets the caller tell a cancelled or failed wizard (null) from a finished one.
		result = null;
		families = new HashMap<String, Family>();
		setIconImage(Utils.getMHCIcon());
		setLocationRelativeTo(WindowManager.getInstance().getRootFrame());
		setTitle("New Project Wizard");
		state = State.ProjectPath;
		previousButton.setVisible(false);
		// The header labels follow the State order, so the header's step index lines up with the
		// state field.
		headerPanel = new ProjectWizardHeaderPanel();
		final String[] headers = new String[] { "Project Path", "Processor", "Board Support Package", "Finish" };
		headerPanel.setHeaderStrings(headers);
		headerContainer.add(headerPanel, BorderLayout.CENTER);
		// The wizard shows one page at a time by swapping the single child of containerPanel; the
		// first page is the project path page.
		containerPanel.removeAll();
		containerPanel.add(projectPathPanel,BorderLayout.CENTER);
		// This default is set before the PathValidator listeners are attached below, so the
		// project path preview stays empty until the user edits the location or name field.
		projectLocationTextField.setText(Environment.sanitizePath(Environment.frameworkPath()+"/apps/"));
		projectNameTextField.requestFocus();
		// Replaces the placeholder text of harmonyPathLabel so the configuration page shows the
		// framework path.
		harmonyPathLabel.setText(Environment.frameworkPath());
		// Must run before updateFamilyList, which does nothing when families is empty; a missing
		// or invalid definition file makes the constructor throw.
		readFamilyDefinitionFile();
		updateFamilyList();
		revalidate();
		repaint();
		// The close box is routed through cancel() because initComponents sets
		// DO_NOTHING_ON_CLOSE, so closing the window asks for confirmation first.
		this.addWindowListener(new WindowAdapter() {
			@Override public void windowClosing(WindowEvent evt) {
				cancel();
			}
		});
		projectLocationTextField.getDocument().addDocumentListener(new PathValidator());
		projectNameTextField.getDocument().addDocumentListener(new PathValidator());
	}


	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
    private void initComponents() {

        // Builds all four page panels, but only titleBarLabel, headerContainer, containerPanel and
        // the button bar jPanel3 go into the content pane; the constructor, next() and previous()
        // swap the pages into containerPanel.
        configurationPanel = new javax.swing.JPanel();
        createdFolderLabel1 = new javax.swing.JLabel();
        configurationNameTextField = new javax.swing.JTextField();
        familyLabel = new javax.swing.JLabel();
        familyCombo = new javax.swing.JComboBox();
        targetDeviceCombo = new javax.swing.JComboBox();
        deviceLabel = new javax.swing.JLabel();
        smPathLabel1 = new javax.swing.JLabel();
        harmonyRelativeCheck = new javax.swing.JCheckBox();
        harmonyPathLabel = new javax.swing.JLabel();
        projectPathPanel = new javax.swing.JPanel();
        projectLocationTextField = new javax.swing.JTextField();
        projectNameTextField = new javax.swing.JTextField();
        createdFolderLabel = new javax.swing.JLabel();
        createdFolderTextField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        warningLabel = new javax.swing.JLabel();
        bspPanel = new javax.swing.JPanel();
        targetBoardCombo = new javax.swing.JComboBox();
        boardLabel = new javax.swing.JLabel();
        finishPanel = new javax.swing.JPanel();
        jLabel34 = new javax.swing.JLabel();
        titleBarLabel = new javax.swing.JLabel();
        containerPanel = new javax.swing.JPanel();
        headerContainer = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        previousButton = new javax.swing.JButton();
        nextButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        configurationPanel.setPreferredSize(new java.awt.Dimension(200, 200));

        createdFolderLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        createdFolderLabel1.setText("Configuration Name:");

        configurationNameTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Used by finish() both as the last folder name of the configuration path and as the
        // configuration name passed to Configuration.create.
        configurationNameTextField.setText("default");
        configurationNameTextField.setPreferredSize(new java.awt.Dimension(40, 22));

        familyLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        familyLabel.setText("Device Family:");

        familyCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        familyCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                familyComboItemStateChanged(evt);
            }
        });

        targetDeviceCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        targetDeviceCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                targetDeviceComboItemStateChanged(evt);
            }
        });

        deviceLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        deviceLabel.setText("Target Device:");

        smPathLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        smPathLabel1.setText("Harmony Path:");
        smPathLabel1.setPreferredSize(new java.awt.Dimension(96, 25));

        // Checked by default; finish() reads it before creating the configuration.
        harmonyRelativeCheck.setSelected(true);
        harmonyRelativeCheck.setText("Store as Relative Path");

        // Placeholder; the constructor sets the framework path here.
        harmonyPathLabel.setText("jLabel4");

        javax.swing.GroupLayout configurationPanelLayout = new javax.swing.GroupLayout(configurationPanel);
        configurationPanel.setLayout(configurationPanelLayout);
        configurationPanelLayout.setHorizontalGroup(
            configurationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(configurationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(configurationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(smPathLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(familyLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(createdFolderLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                    .addComponent(deviceLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(configurationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(harmonyRelativeCheck)
                    .addGroup(configurationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(familyCombo, 0, 213, Short.MAX_VALUE)
                        .addComponent(targetDeviceCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(configurationNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 356, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(harmonyPathLabel))
                .addContainerGap(177, Short.MAX_VALUE))
        );
        configurationPanelLayout.setVerticalGroup(
            configurationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(configurationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(configurationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(createdFolderLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(configurationNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(configurationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(familyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(familyCombo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(configurationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(deviceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(targetDeviceCombo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(configurationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(smPathLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(harmonyPathLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(7, 7, 7)
                .addComponent(harmonyRelativeCheck)
                .addContainerGap(195, Short.MAX_VALUE))
        );

        projectPathPanel.setPreferredSize(new java.awt.Dimension(200, 200));

        projectLocationTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        projectLocationTextField.setPreferredSize(new java.awt.Dimension(6, 22));

        projectNameTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        projectNameTextField.setPreferredSize(new java.awt.Dimension(6, 22));

        createdFolderLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        createdFolderLabel.setText("Project Path:");
        createdFolderLabel.setMaximumSize(new java.awt.Dimension(68, 14));
        createdFolderLabel.setMinimumSize(new java.awt.Dimension(68, 14));
        createdFolderLabel.setPreferredSize(new java.awt.Dimension(68, 14));

        // Read-only preview; written only by updatePathField, and finish() uses its text as the
        // project root folder.
        createdFolderTextField.setEditable(false);
        createdFolderTextField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        createdFolderTextField.setPreferredSize(new java.awt.Dimension(6, 22));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Project Location:");

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Project Name:");

        // Placeholder label for the button that opens the directory chooser in
        // jButton1ActionPerformed.
        jButton1.setText("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        warningLabel.setForeground(java.awt.Color.red);
        warningLabel.setText("warning label");

        javax.swing.GroupLayout projectPathPanelLayout = new javax.swing.GroupLayout(projectPathPanel);
        projectPathPanel.setLayout(projectPathPanelLayout);
        projectPathPanelLayout.setHorizontalGroup(
            projectPathPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(projectPathPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(projectPathPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(warningLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(projectPathPanelLayout.createSequentialGroup()
                        .addGroup(projectPathPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                            .addComponent(createdFolderLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(10, 10, 10)
                        .addGroup(projectPathPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(createdFolderTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 574, Short.MAX_VALUE)
                            .addComponent(projectNameTextField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(projectLocationTextField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(10, 10, 10)
                        .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        projectPathPanelLayout.setVerticalGroup(
            projectPathPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(projectPathPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(projectPathPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, projectPathPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(projectLocationTextField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton1))
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(projectPathPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(projectNameTextField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(projectPathPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(createdFolderTextField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(createdFolderLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 219, Short.MAX_VALUE)
                .addComponent(warningLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        bspPanel.setPreferredSize(new java.awt.Dimension(200, 200));

        targetBoardCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Selecting a board selects that board's device in the device combo, when one is known.
        targetBoardCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                targetBoardComboItemStateChanged(evt);
            }
        });
        targetBoardCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                targetBoardComboActionPerformed(evt);
            }
        });

        boardLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        boardLabel.setText("Target Board:");

        javax.swing.GroupLayout bspPanelLayout = new javax.swing.GroupLayout(bspPanel);
        bspPanel.setLayout(bspPanelLayout);
        bspPanelLayout.setHorizontalGroup(
            bspPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bspPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(boardLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(targetBoardCombo, 0, 288, Short.MAX_VALUE)
                .addContainerGap())
        );
        bspPanelLayout.setVerticalGroup(
            bspPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bspPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(bspPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(targetBoardCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(boardLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(262, Short.MAX_VALUE))
        );

        finishPanel.setPreferredSize(new java.awt.Dimension(200, 200));

        jLabel34.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel34.setText("<html>MPLAB Harmony Graphics Configurator is now ready to create your project.  Please click \"Finish\" to continue.</html>");

        javax.swing.GroupLayout finishPanelLayout = new javax.swing.GroupLayout(finishPanel);
        finishPanel.setLayout(finishPanelLayout);
        finishPanelLayout.setHorizontalGroup(
            finishPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(finishPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel34, javax.swing.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                .addContainerGap())
        );
        finishPanelLayout.setVerticalGroup(
            finishPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(finishPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel34, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(129, Short.MAX_VALUE))
        );

        // Paired with the windowClosing listener added in the constructor, so the close box does
        // not close the dialog without confirmation.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("New Project Wizard");
        setModal(true);

        titleBarLabel.setFont(new java.awt.Font("Liberation Mono", 1, 36)); // NOI18N
        titleBarLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        titleBarLabel.setText("MPLAB Harmony Configurator");
        titleBarLabel.setBorder(BorderFactory.createEmptyBorder(1, 20, 1, 1));
        titleBarLabel.setOpaque(true);

        containerPanel.setBorder(BorderFactory.createEtchedBorder());
        containerPanel.setLayout(new java.awt.BorderLayout());

        headerContainer.setBackground(new java.awt.Color(255, 255, 255));
        headerContainer.setBorder(BorderFactory.createBevelBorder(1));
        headerContainer.setLayout(new java.awt.BorderLayout());

        previousButton.setText("Previous");
        previousButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousButtonActionPerformed(evt);
            }
        });

        nextButton.setText("Next");
        nextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(previousButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(nextButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(22, 22, 22))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nextButton)
                    .addComponent(previousButton)
                    .addComponent(cancelButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Title bar across the top; below it, the header step panel on the left and, on the right,
        // the page container above the button bar.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(titleBarLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(headerContainer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(containerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(titleBarLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 96, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(containerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(headerContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()))
                )
        );

        // Sizes the dialog to the layouts above before the constructor centres it.
        pack();
    }

	private void nextButtonActionPerformed(java.awt.event.ActionEvent evt) {
		next();
	}

	private void previousButtonActionPerformed(java.awt.event.ActionEvent evt) {
		previous();
	}

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		cancel();
	}

/**
 * A combo selection change fires a deselect event and then a select event, so one user change
 * rebuilds the device list twice, both times for the newly selected family.
 */
private void familyComboItemStateChanged(java.awt.event.ItemEvent evt) {
	if (disableComboListeners == false) {
		updateDeviceList();
	}
}

	private void targetDeviceComboItemStateChanged(java.awt.event.ItemEvent evt) {
		if (disableComboListeners) return;
	}

	/**
	 * Looks up the selected board name in targetBoardInfo and selects that board's device. When
	 * the board is unknown or has no device, it passes a single space to setSelectedItem instead.
	 */
	private void targetBoardComboItemStateChanged(java.awt.event.ItemEvent evt) {
		if (disableComboListeners) return;
		String board = (String)targetBoardCombo.getSelectedItem();
		TargetBoardInfo tbi = (TargetBoardInfo)targetBoardInfo.get(board);
		if (tbi!=null && tbi.targetDeviceName!=null) {
			targetDeviceCombo.setSelectedItem(tbi.targetDeviceName);
		} else {
			targetDeviceCombo.setSelectedItem(" ");
		}
	}

	/**
	 * Opens a directories-only chooser, preselecting the current location when that folder exists.
	 * An approved choice writes the absolute path into the location field, which fires
	 * PathValidator and refreshes the preview path.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		final JFileChooser chooser = new JFileChooser();
			chooser.setDialogTitle("Select Project Location");
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			final String path = projectLocationTextField.getText();
			if (path.length() > 0) {
				File f = new File(path);
				if(f.exists()){
					chooser.setSelectedFile(f);
				}
			}
			if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(NewProjectWizardOld.this)) {
				final File projectDir = chooser.getSelectedFile();
				projectLocationTextField.setText(projectDir.getAbsolutePath());
			}
	}

	private void targetBoardComboActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Joins location and name with the platform separator, then passes the result through
	 * Environment.sanitizePath. For example, location "C:/h/apps" and name "demo" give "C:/h/apps"
	 * + separator + "demo" before sanitizing. An empty name leaves the location followed by a
	 * trailing separator.
	 */
	private void updatePathField() {
		String path = projectLocationTextField.getText() + File.separator + projectNameTextField.getText();
		path = Environment.sanitizePath(path);
		createdFolderTextField.setText(path);
	}

	private void validateFinalPath() {
	}

	/**
	 * Advances the header before the switch in every state, including Finish. From
	 * BoardSupportPackage it shows the finish page and relabels the button "Finish"; a further
	 * click runs finish() instead of moving.
	 */
	private void next() {
		headerPanel.next();
		switch(state) {
			case ProjectPath:
				state = State.Configuration;
				// The Previous button is hidden only on the first page.
				previousButton.setVisible(true);
				// removeAll before add keeps exactly one page in the container; revalidate and
				// repaint are needed because the component tree changed after layout.
				containerPanel.removeAll();
				containerPanel.add(configurationPanel,BorderLayout.CENTER);
				revalidate();
				repaint();
				break;
			case Configuration:
				state = State.BoardSupportPackage;
				containerPanel.removeAll();
				containerPanel.add(bspPanel,BorderLayout.CENTER);
				revalidate();
				repaint();
				break;
			case BoardSupportPackage:
				state = State.Finish;
				containerPanel.removeAll();
				containerPanel.add(finishPanel,BorderLayout.CENTER);
				revalidate();
				repaint();
				nextButton.setText("Finish");
				break;
			case Finish:
				finish();
				break;
		}
	}

	/**
	 * Rewinds the header before the switch. The switch has no ProjectPath case, so on the first
	 * page the state does not change; the Previous button is hidden there.
	 */
	private void previous() {
		headerPanel.prev();
		switch(state) {
			case Configuration:
				state = State.ProjectPath;
				previousButton.setVisible(false);
				containerPanel.removeAll();
				containerPanel.add(projectPathPanel,BorderLayout.CENTER);
				revalidate();
				repaint();
				break;
			case BoardSupportPackage:
				state = State.Configuration;
				containerPanel.removeAll();
				containerPanel.add(configurationPanel,BorderLayout.CENTER);
				revalidate();
				repaint();
				break;
			case Finish:
				state = State.BoardSupportPackage;
				// Undoes the relabel done when entering the finish page.
				nextButton.setText("Next");
				containerPanel.removeAll();
				containerPanel.add(bspPanel,BorderLayout.CENTER);
				revalidate();
				repaint();
				break;
		}
	}

	/**
	 * Creates root/firmware/src/config/<configuration name> under the preview path, one mkdirs per
	 * level. For example, root "C:/h/apps/demo" with name "default" gives
	 * C:/h/apps/demo/firmware/src/config/default. mkdirs also creates missing parents and leaves
	 * existing folders alone.
	 */
	private void finish() {
		try {
			File root = new File(createdFolderTextField.getText());
			root.mkdirs();
			File firmware = new File(root.getAbsoluteFile() + File.separator + "firmware");
			firmware.mkdirs();
			File src = new File(firmware.getAbsolutePath() + File.separator + "src");
			src.mkdirs();
			File system_config = new File(src.getAbsolutePath() + File.separator + "config");
			system_config.mkdirs();
			File config = new File(system_config.getAbsolutePath() + File.separator + this.configurationNameTextField.getText());
			config.mkdirs();
			// The framework path passed to Configuration.create below.
			String harmonyPath = Environment.frameworkPath();
			if (this.harmonyRelativeCheck.isSelected()==true) {
				Environment.getRelativePath(createdFolderTextField.getText(),Environment.frameworkPath());
			}
			// A failure in Configuration.create or Options.set is logged and leaves result null,
			// but the dialog still closes below.
			try {
				Configuration.create(projectNameTextField.getText(), config.getAbsolutePath(), configurationNameTextField.getText(), (String)targetDeviceCombo.getSelectedItem(), harmonyPath, false, false);
				// Stores the selected board name as a global option after the configuration has
				// been created.
				Options.set("Board", (String)targetBoardCombo.getSelectedItem());
				// Set last, so it is non-null only when both calls above returned normally.
				result = config.getAbsolutePath() + File.separator + "harmony.prj";
			} catch(Exception ex) {
				Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to create new configuration");
				Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
			}
			// Disposing a modal dialog ends its modal loop, so the code that showed it resumes and
			// can read result.
			dispose();
			setVisible(false);
		} catch(Exception e) {
		}
	}

	/**
	 * Asks for confirmation; with YES_NO_OPTION and no custom options, Yes returns 0. Closing the
	 * prompt returns -1, which keeps the wizard open, and result stays null in either case.
	 */
	private void cancel() {
		int choice = JOptionPane.showOptionDialog(
					 SwingUtilities.getWindowAncestor(NewProjectWizardOld.this),
					 "Are you sure you want to close the New Project Wizard?",
					 "Close New Project Wizard?",
					 JOptionPane.YES_NO_OPTION,
					 JOptionPane.QUESTION_MESSAGE,
					 null,
					 null,
					 null);
		if (choice == 0) {
			dispose();
			setVisible(false);
		}
	}


	private boolean validateFields() {
		return true;
	}

	/**
	 * Parses [framework]/mhc/devices.xml with namespaces, validation, DTD loading and external
	 * entities turned off. It throws unless the root element is FamilyDefinitions. Each Family
	 * element becomes a Family with its name, regex and template attributes; DOM getAttribute
	 * returns an empty string for a missing attribute.
	 */
	private void readFamilyDefinitionFile() throws Exception {
		// Read device family definitions from [framework]/mhc/devices.xml
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(false);
		docFactory.setValidating(false);
		docFactory.setFeature("http://xml.org/sax/features/namespaces", false);
		docFactory.setFeature("http://xml.org/sax/features/validation", false);
		docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
		docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		// Framework path, the platform separator, then a relative path written with forward
		// slashes.
		Document doc = docBuilder.parse (Environment.frameworkPath()+File.separator+"mhc/devices.xml");
		// Merges adjacent text nodes so attribute and text reads see one node per run of text.
		doc.getDocumentElement ().normalize ();
		Element docEle = doc.getDocumentElement();
		if (docEle.getNodeName().equals("FamilyDefinitions") == false) {
			throw new Exception("Family Definition file is invalid.");
		}
		// Family elements are located under the root by Utils.findElementsByName; each is read
		// independently.
		List<Element> familyNodes = Utils.findElementsByName(docEle, "Family");
		for (Element familyNode : familyNodes) {
			Family fam = new Family();
			fam.name = familyNode.getAttribute("name");
			fam.regex = familyNode.getAttribute("regex");
			fam.templatePath = familyNode.getAttribute("template");
			families.put(fam.name, fam);
		}
	}

	/**
	 * Depth-first walk that appends the absolute path of every file whose whole name matches
	 * ".*\\.xml". For example "a.xml" is kept, while "a.xml.bak" and "A.XML" are not. listFiles
	 * returns null for a non-directory or an I/O error, and the walk then returns without adding
	 * anything.
	 */
	private static class FileWalker {
		public void walk(String path, List<String> paths)
		{
			File root = new File(path);
			File[] list = root.listFiles();
			if (list == null) return;
			for (File f : list)
			{
				if (f.isDirectory())
				{
					walk(f.getAbsolutePath(),paths);
				}
				else
				{
					if (f.getName().matches(".*\\.xml")) {
					paths.add(f.getAbsolutePath());
					}
				}
			}
		}
	}

	/**
	 * Collects the XML files under [harmonyPath]/csp and keeps those whose root element is CSP.
	 * Each device name is the file name up to its first ".xml", so "devA.xml" gives "devA". Files
	 * that fail to parse are skipped. Two CSP files with the same name in different subfolders
	 * yield the name twice.
	 */
	public static List<String> getSupportedDevices(String harmonyPath)
	{
		List<String> devices = new ArrayList<String>();
		List<String> paths = new ArrayList<String>();
		FileWalker fw = new FileWalker();
		fw.walk(harmonyPath+File.separator+"csp", paths);

		// For each file creating an XML doc, check the main element
		// if it is <CSP> then it's a target device definition file.

		for (String path : paths) {
			try {
				Document doc = Utils.readXMLDocument(new File(path));
				if( doc.getDocumentElement().getNodeName().equals("CSP") == false) {
					continue;
				}
				// If it is a CSP file, fetch the device name (from the filename) and add it to the
				// list of supported devices for this harmony path.
				String fileName = new File(path).getName();
				int idx = fileName.indexOf(".xml");
				String name = fileName.substring(0, idx);
				devices.add(name);
			} catch (Exception e) {
				continue;
			}
		}
		// Natural, case-sensitive string order.
		Collections.sort(devices);
		return devices;
	}

	/**
	 * Returns at once when no families were read, leaving both combos empty and the listener guard
	 * at its initial true. Otherwise it assigns each supported device to a family, then fills the
	 * family combo.
	 */
	private void updateFamilyList() {
		if (families.isEmpty()) return;
		disableComboListeners = true;
		// Fetch all devices
		List<String> devices = NewProjectWizardOld.getSupportedDevices(Environment.frameworkPath());

		// For each device, find a matching family
		for (String device : devices) {
			// Devices that match no family regex are dropped and appear under no entry, including
			// "All".
			Family fam = matchDeviceToFamily(device);
			if (fam == null) {
				continue;
			}
			fam.devices.add(device);
			// Sorting after each add keeps the family's device list sorted for updateDeviceList,
			// which adds it in list order.
			Collections.sort(fam.devices);
		}

		// "All" is always the first entry; families follow sorted by name, and families with no
		// matched devices are left out.
		List<String> familyList = new ArrayList<String>(families.keySet());
		Collections.sort(familyList);
		familyCombo.addItem("All");
		for (String family : familyList) {
			if (families.get(family).devices.isEmpty() != true) {
				familyCombo.addItem(family);
			}
		}
		// Selecting "All" fires item events, but the guard is true here; the device combo is
		// filled explicitly instead.
		familyCombo.setSelectedIndex(0);
		updateDeviceList();

		// Reached only after updateDeviceList, which has already cleared the guard.
		disableComboListeners = false;
	}

	/**
	 * Refills the device combo for the selected family; "All" merges every family's devices and
	 * sorts them. For example, families A=[a1,a3] and B=[a2] give a1, a2, a3 for "All" and a2 for
	 * B. It selects the first device when there is one.
	 */
	private void updateDeviceList() {
		disableComboListeners = true;
		targetDeviceCombo.removeAllItems();
		// "All" is the entry updateFamilyList adds first.
		if (familyCombo.getSelectedItem().equals("All")) {
			// fetch all devices
			final List<String> deviceList = new ArrayList<String>();
			for (String key : families.keySet()) {
				Family fam = families.get(key);
				for (String device : fam.devices) {
					deviceList.add(device);
				}
			}
			Collections.sort(deviceList);
			for (String device : deviceList) {
				targetDeviceCombo.addItem(device);
			}
		} else {
			// Every other combo entry came from the key set of families, so this lookup finds a
			// Family.
			Family fam = families.get((String)familyCombo.getSelectedItem());
			for (String device : fam.devices) {
				targetDeviceCombo.addItem(device);
			}
		}
		// Removing all items and adding new ones can leave no selection, so the first device is
		// selected explicitly when the list is non-empty.
		if (targetDeviceCombo.getItemCount() > 0) {
			targetDeviceCombo.setSelectedIndex(0);
		}
		disableComboListeners = false;
	}

	/**
	 * Returns the first family whose regex matches the whole device name, or null. For example,
	 * "ABC.*" matches "ABC12" but not "xABC12". When several regexes match, the winner follows
	 * HashMap iteration order, not file order.
	 */
	private Family matchDeviceToFamily(String name) {
		for (String key : families.keySet()) {
			Family fam = families.get(key);
			if (name.matches(fam.regex)) {
				return fam;
			}
		}
		return null;
	}

	// Variables declaration
    private javax.swing.JLabel boardLabel;
    private javax.swing.JPanel bspPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JTextField configurationNameTextField;
    private javax.swing.JPanel configurationPanel;
    /**
     * Holds exactly one page panel at a time, with BorderLayout.CENTER.
     */
    private javax.swing.JPanel containerPanel;
    private javax.swing.JLabel createdFolderLabel;
    private javax.swing.JLabel createdFolderLabel1;
    /**
     * Project root shown to the user and used by finish().
     */
    private javax.swing.JTextField createdFolderTextField;
    private javax.swing.JLabel deviceLabel;
    /**
     * "All" followed by the names of families that have at least one device.
     */
    private javax.swing.JComboBox familyCombo;
    private javax.swing.JLabel familyLabel;
    private javax.swing.JPanel finishPanel;
    private javax.swing.JLabel harmonyPathLabel;
    /**
     * Checked state is read by finish().
     */
    private javax.swing.JCheckBox harmonyRelativeCheck;
    private javax.swing.JPanel headerContainer;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JButton nextButton;
    private javax.swing.JButton previousButton;
    private javax.swing.JTextField projectLocationTextField;
    private javax.swing.JTextField projectNameTextField;
    private javax.swing.JPanel projectPathPanel;
    private javax.swing.JLabel smPathLabel1;
    /**
     * Board names used as keys into targetBoardInfo.
     */
    private javax.swing.JComboBox targetBoardCombo;
    /**
     * Device names shown for the selected family; its selection is passed to Configuration.create.
     */
    private javax.swing.JComboBox targetDeviceCombo;
    private javax.swing.JLabel titleBarLabel;
    private javax.swing.JLabel warningLabel;
    // End of variables declaration

}
