/*
 * Shows two card pages, project and configuration, whose header panel advances in step with the
 * current page. Next on the last page becomes Finish, which checks the fields, creates the
 * configuration folder and configuration, stores the entered values and hides the dialog. Cancel
 * or closing the window hides it with values still null. Because the dialog is modal and only
 * hidden, the caller reads getValues() after setVisible(true) returns. The location defaults to
 * the user home and the configuration name to "default".
 */
package com.microchip.mh3.newprojectwizard;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.log.Log;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal wizard that creates a new configuration: first the project location and name, then the
 * configuration name and the target device. Finish creates
 * {@code <location>/<name>/firmware/src/config/<configuration>} with its .mhc folder.
 * getValues() returns the entered values, with "ConfigPath" naming the new .mhc folder, or null
 * if the wizard was cancelled. The args map may preset "ProjectPath", "ProjectName" and
 * "ConfigName".
 */
public class NewProjectWizard extends JDialog
{
    private static final String[] STEPS = {"Project", "Configuration"};

    private final ProjectWizardHeaderPanel headerPanel = new ProjectWizardHeaderPanel();
    private final CardLayout cards = new CardLayout();
    private final JPanel pages = new JPanel(cards);
    private final JTextField locationField;
    private final JTextField nameField;
    private final JTextField configField;
    private final JComboBox<String> deviceCombo;
    private final JButton previousButton = new JButton("Previous");
    private final JButton nextButton = new JButton("Next");
    private int step = 0;
    private Map<String, Object> values = null;

    public NewProjectWizard(Frame parent, Map<String, String> args)
    {
        super(parent, "New Configuration", true);

        // Presets from args win; the device list is filled once, at construction, for the
        // framework path.
        locationField = new JTextField(args.getOrDefault("ProjectPath", System.getProperty("user.home")), 30);
        nameField = new JTextField(args.getOrDefault("ProjectName", ""), 30);
        configField = new JTextField(args.getOrDefault("ConfigName", "default"), 30);
        deviceCombo = new JComboBox<String>(NewProjectWizardOld.getSupportedDevices(Environment.frameworkPath()).toArray(new String[0]));

        JButton browse = new JButton("...");
        browse.addActionListener(e -> {
            JFileChooser chooser = new JFileChooser(locationField.getText());
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
                locationField.setText(chooser.getSelectedFile().getAbsolutePath());
        });

        pages.add(page(new String[] {"Project Location:", "Project Name:"}, new JComponent[] {locationField, nameField}, browse), STEPS[0]);
        pages.add(page(new String[] {"Configuration Name:", "Target Device:"}, new JComponent[] {configField, deviceCombo}, null), STEPS[1]);
        headerPanel.setHeaderStrings(STEPS);

        previousButton.addActionListener(e -> showStep(step - 1));
        // Next on the last step runs finish instead of moving on.
        nextButton.addActionListener(e -> {
            if (step < STEPS.length - 1)
                showStep(step + 1);
            else
                finish();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(previousButton);
        buttons.add(nextButton);
        buttons.add(cancel);

        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(headerPanel, BorderLayout.NORTH);
        panel.add(pages, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        setContentPane(panel);
        showStep(0);
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * Lays labels in column 0 and fields in column 1, one row each; the optional extra component
     * sits in column 2 of the first row, as the browse button beside the location.
     */
    private static JPanel page(String[] labels, JComponent[] fields, JComponent extra)
    {
        JPanel page = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.anchor = GridBagConstraints.WEST;
        for (int i = 0; i < labels.length; i++)
        {
            c.gridy = i;
            c.gridx = 0;
            c.fill = GridBagConstraints.NONE;
            page.add(new JLabel(labels[i]), c);
            c.gridx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            page.add(fields[i], c);
        }
        if (extra != null)
        {
            c.gridy = 0;
            c.gridx = 2;
            c.fill = GridBagConstraints.NONE;
            page.add(extra, c);
        }
        return page;
    }

    private void showStep(int newStep)
    {
        // The header moves one step for each step the wizard moves.
        while (step < newStep)
        {
            step++;
            headerPanel.next();
        }
        while (step > newStep)
        {
            step--;
            headerPanel.prev();
        }
        cards.show(pages, STEPS[step]);
        previousButton.setEnabled(step > 0);
        // The last step relabels Next as Finish, matching the listener that calls finish there.
        nextButton.setText(step == STEPS.length - 1 ? "Finish" : "Next");
    }

    private void finish()
    {
        String projectName = nameField.getText().trim();
        String configName = configField.getText().trim();
        String processor = (String)deviceCombo.getSelectedItem();
        // Name and configuration are trimmed before the check, so blanks count as empty; the
        // location is used untrimmed.
        if (projectName.isEmpty() || configName.isEmpty() || processor == null)
        {
            JOptionPane.showMessageDialog(this, "Enter a project name and a configuration name, and select a device.",
                    "New Configuration", JOptionPane.WARNING_MESSAGE);
            return;
        }

        File projectDir = new File(locationField.getText(), projectName);
        // For example, location "/home/u", name "blink" and configuration "default" give
        // "/home/u/blink/firmware/src/config/default".
        File configDir = new File(projectDir, "firmware" + File.separator + "src" + File.separator + "config" + File.separator + configName);
        try
        {
            configDir.mkdirs();
            Configuration.create(projectName, configDir.getAbsolutePath(), configName, processor, Environment.frameworkPath(), false, false);
        }
        catch (Exception ex)
        {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to create new configuration");
            Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
            JOptionPane.showMessageDialog(this, "Failed to create the configuration: " + ex, "New Configuration", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Values are filled only after the configuration was created, so a non-null result always
        // follows a successful create.
        values = new HashMap<String, Object>();
        values.put("ProjectName", projectName);
        values.put("ProjectPath", projectDir.getAbsolutePath());
        values.put("ConfigName", configName);
        values.put("Processor", processor);
        // For the example above this is "/home/u/blink/firmware/src/config/default/default.mhc".
        values.put("ConfigPath", new File(configDir, configName + ".mhc").getAbsolutePath());
        // Hidden rather than disposed, so the modal call returns and getValues() still answers.
        setVisible(false);
    }

    /**
     * @return The entered values, or null if the wizard was cancelled.
     */
    public Map<String, Object> getValues()
    {
        return values;
    }
}
