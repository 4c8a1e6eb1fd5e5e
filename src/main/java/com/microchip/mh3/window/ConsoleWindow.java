/*
 * Shows log messages as colored lines in a read-only text pane and runs commands typed into a
 * field below it. The constructor registers the window as a log listener. logMessageWritten picks
 * a color by severity and hands the line to appendToPane, which keeps the caret at the end so the
 * view follows the newest line. The clear button empties the document.
 */
package com.microchip.mh3.window;

import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public final class ConsoleWindow extends JPanel implements IWindowContent, Log.LogListener {

    /** Creates new form ConsoleWindow */
    public ConsoleWindow( ) {
        initComponents();
        // Registered in the constructor, so messages logged from then on reach logMessageWritten.
        Log.addLogListener(this);
    }

    @Override
    public void destroy( ) {
    }

    @Override
    public String getContentID( ) {
        return NAME;
    }

    @Override
    public String getPrettyName( ) {
        return "Console";
    }

    @Override
    public Component getContent( ) {
        return this;
    }

    /**
     * The console window reports that it cannot be closed.
     */
    public boolean isClosable( ) {
        return false;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        clearButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        textScroll = new javax.swing.JScrollPane();
        consoleTextPane = new javax.swing.JTextPane();
        // A typed command line runs through Execute when Enter is pressed.
        commandField = new javax.swing.JTextField();
        // Fires when Enter is pressed. The text, even if empty, goes to Execute.execute and the
        // field is then cleared for the next command.
        commandField.addActionListener(evt -> {
            Execute.execute(commandField.getText());
            commandField.setText("");
        });

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        clearButton.setToolTipText("Clear Console");
        clearButton.setFocusable(false);
        clearButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        clearButton.setMaximumSize(new java.awt.Dimension(24, 27));
        clearButton.setMinimumSize(new java.awt.Dimension(24, 27));
        clearButton.setPreferredSize(new java.awt.Dimension(24, 27));
        clearButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        clearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(clearButton);

        saveButton.setToolTipText("Save Console Contents");
        saveButton.setFocusable(false);
        saveButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        saveButton.setMaximumSize(new java.awt.Dimension(24, 27));
        saveButton.setMinimumSize(new java.awt.Dimension(24, 27));
        saveButton.setPreferredSize(new java.awt.Dimension(24, 27));
        saveButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(saveButton);

        // Read-only, so only appendToPane and the clear button change the text.
        consoleTextPane.setEditable(false);
        textScroll.setViewportView(consoleTextPane);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 483, Short.MAX_VALUE)
            .addComponent(textScroll)
            .addComponent(commandField)
        );
        // The toolbar is fixed at 25 pixels high, the scroll pane takes all extra height, and the
        // command field keeps its preferred height at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(textScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
                .addComponent(commandField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }

    private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Removing from 0 to the current length empties the whole document; the checked
            // BadLocationException is ignored.
            consoleTextPane.getDocument().remove(0, consoleTextPane.getDocument().getLength());
        }
        catch (BadLocationException e) {
        }
    }

    @Override
    public void logMessageWritten(Log.Message msg) {
        // Warnings are blue, errors red, and every other severity stays black.
        Color clr = Color.BLACK;
        if (msg.severity == Log.Severity.Warning) {
            clr = Color.BLUE;
        }
        else if (msg.severity == Log.Severity.Error) {
            clr = Color.RED;
        }

        // Each message is one line of the console.
        appendToPane(consoleTextPane, msg.toString() + "\n", clr);
    }

    @Override
    public void logLevelChanged(Log.Level lvl) {

    }

    /**
     * Builds attributes from the shared default StyleContext (foreground color, font family,
     * justified alignment) and inserts msg at the end with them.
     */
    private void appendToPane(JTextPane tp, String msg, Color c) {
        StyleContext sc = StyleContext.getDefaultStyleContext();
        AttributeSet aset = sc.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, c);

        aset = sc.addAttribute(aset, StyleConstants.FontFamily, "Lucida Console");
        aset = sc.addAttribute(aset, StyleConstants.Alignment, StyleConstants.ALIGN_JUSTIFIED);

        // The length is read before inserting and serves as both the caret position and the insert
        // offset.
        int len = tp.getDocument().getLength();
        tp.setCaretPosition(len);
        tp.setCharacterAttributes(aset, false);
        DefaultCaret caret = (DefaultCaret)tp.getCaret();
        // With ALWAYS_UPDATE the caret follows document changes even when they are made outside
        // the event thread.
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
        try {
            // If insertion fails, the message is dropped without any notice.
            tp.getDocument().insertString(len, msg, aset);
        }
        catch (Exception ex) {
        }

        // Moving the caret again on the event thread, after pending updates, keeps the scroll pane
        // on the last line.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run( ) {
                tp.setCaretPosition(tp.getDocument().getLength());
            }
        });
    }


    private javax.swing.JButton clearButton;
    private javax.swing.JTextField commandField;
    private javax.swing.JTextPane consoleTextPane;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton saveButton;
    private javax.swing.JScrollPane textScroll;


    /**
     * Returned by getContentID as this window's content identifier.
     */
    public static final String NAME = "ConsoleWindow";
}
