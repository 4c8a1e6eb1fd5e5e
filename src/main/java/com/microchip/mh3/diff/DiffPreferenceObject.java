/*
 * Builds the "Diff" preference page: a text field loaded from the DIFF_CMD option, where every
 * edit writes the field's full text back to that option at once, with no separate apply step.
 */
package com.microchip.mh3.diff;

import com.microchip.mh3.options.Options;
import com.microchip.mh3.preferences.PreferenceObject;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Preference page "Diff": the external merge tool command, stored as the DIFF_CMD option.
 */
public class DiffPreferenceObject extends PreferenceObject {

    public DiffPreferenceObject() {
        super("Diff");
    }

    @Override
    public JPanel getView() {
        // Options is opened before the current value is read; each later store also calls
        // Options.close after setting the value.
        Options.open();
        String cmd = Options.get("DIFF_CMD");
        final JTextField field = new JTextField(cmd == null ? "" : cmd, 40);
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                store();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                store();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                store();
            }

            // Insert, remove and attribute changes all lead here, so clearing the field stores an
            // empty command, which DiffInterface.launchExternalDiff treats as no tool set.
            private void store() {
                Options.set("DIFF_CMD", field.getText());
                Options.close();
            }
        });

        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel("External diff command:"), BorderLayout.WEST);
        panel.add(field, BorderLayout.CENTER);
        // {0} is the generated file and {1} the disk file because DiffInterface.diffExternalFile
        // passes the new file first.
        panel.add(new JLabel("<html>Example: /usr/bin/meld {0} {1}, where {0} is the generated file and {1} the file on disk.</html>"),
                BorderLayout.SOUTH);
        return panel;
    }
}
