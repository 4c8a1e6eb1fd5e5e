/*
 * Shows log messages in a read-only styled text pane and colours each line by severity: blue for
 * warnings, red for errors and black for everything else. On construction the window registers as
 * a Log listener and asks Log to write its buffered messages, so messages logged earlier can reach
 * it. Two documents share one StyleContext. doc receives every message, while duplicatDoc holds
 * the filtered copy that is shown while the Filter item is checked; writeLog appends to both when
 * a message matches the filter. A popup menu and key handlers drive find, find next, find
 * previous, clear, font size, copy and save. The search position lives in the static caretPos and
 * pt, and the search text lives in _findingText, which only findText sets.
 */
package com.microchip.mhc.window;

import com.microchip.mhc.environment.Environment;
import com.microchip.mhc.log.FilterDialog;
import com.microchip.mhc.log.Log;
import com.microchip.mhc.ui.UIIntf;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

import javax.swing.GroupLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/** Output pane */
public class OutputWindow extends Window implements Log.LogListener {

    public static String Name = "output";
    public static boolean wrapped = false;
    /**
     * The font size in points, used for the three styles and changed by Larger Font and Smaller
     * Font. It is static, so it is shared by every instance.
     */
    public static int size = 11;
    /**
     * The end offset of the last match. findNextMatch starts its search here, and findPrevMatch
     * steps back from it.
     */
    public static int caretPos = 0;
    /**
     * The point of the last right-click in pane coordinates. findText converts it to a document
     * offset to use as the search start. It stays null until a right-click happens or findText
     * sets it to (0,0).
     */
    public static Point pt;
    /**
     * The text accepted in the Find dialog. It stays null until findText receives a non-cancelled
     * result.
     */
    public String _findingText;
    /**
     * The subsystem and severity chosen in FilterDialog. Once _filterSubsystem is non-null,
     * writeLog also routes matching messages into duplicatDoc.
     */
    public String _filterSubsystem;
    public String _filterSeverity;
    /**
     * The full log: writeLog writes every message here.
     */
    private DefaultStyledDocument doc;
    /**
     * The filtered copy, rebuilt whenever the Filter item is checked, and shown in place of doc
     * while it stays checked.
     */
    private DefaultStyledDocument duplicatDoc;
    /**
     * Both documents are built on this shared context, so the named styles added through doc are
     * available to both.
     */
    private StyleContext sc;
    /**
     * These styles are static and shared. Each one carries a standard foreground and also a plain
     * "color" key, which the filter reads back to recolour the lines it copies.
     */
    public static Style errorAttr;
    public static Style warningAttr;
    public static Style nullAttr;
    public ActionListener findActionListener;
    private PopUpMenu menu;

    public OutputWindow() {
        super(OutputWindow.Name, "Output");

        initComponents();

        menu = new PopUpMenu();
        sc = new StyleContext();
        doc = new DefaultStyledDocument(sc);
        duplicatDoc = new DefaultStyledDocument(sc);
        // The pane starts out showing the full document.
        outputTextPane.setDocument(doc);

        //----------------------------------- Applying Syntax Colouring in Text Pane-------------------------------//
        warningAttr = doc.addStyle("warning", null);
        // The "color" attribute duplicates the foreground because the filter looks the colour up
        // by that key through getCharacterElement.
        StyleConstants.setForeground(warningAttr, Color.blue);
        StyleConstants.setFontSize(warningAttr, size);
        warningAttr.addAttribute("color", Color.blue);

        errorAttr = doc.addStyle("error", null);
        StyleConstants.setForeground(errorAttr, Color.red);
        StyleConstants.setFontSize(errorAttr, size);
        errorAttr.addAttribute("color", Color.red);

        nullAttr = doc.addStyle("default", null);
        StyleConstants.setForeground(nullAttr, Color.black);
        StyleConstants.setFontSize(nullAttr, size);
        nullAttr.addAttribute("color", Color.black);

        // Registering before asking Log to write its buffered messages means those messages can
        // reach logMessageWritten.
        Log.addLogListener(this);
        Log.writeBufferedMessages();
    }

    private void initComponents() {

        scrollPane = new JScrollPane();
        outputTextPane = new JTextPane();

        outputTextPane.setEditable(false);
        // The selection colour matches myHighlightPainter's colour, (192,192,255), so selections
        // and find matches look the same.
        outputTextPane.setSelectionColor(new Color(192, 192, 255));
        outputTextPane.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                outputTextPaneCaretUpdate(evt);
            }
        });
        outputTextPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                outputTextPaneMouseClicked(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                outputTextPaneMousePressed(evt);
            }
        });
        outputTextPane.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                outputTextPaneKeyPressed(evt);
            }
        });

        scrollPane.setViewportView(outputTextPane);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }

    private void outputTextPaneMousePressed(MouseEvent evt) {
    }

    private void outputTextPaneMouseClicked(MouseEvent evt) {
        // A single left click clears every highlight, including the find match. A double click
        // leaves highlights in place.
        if (evt.getClickCount() < 2 && evt.getButton() == MouseEvent.BUTTON1) {
            outputTextPane.getHighlighter().removeAllHighlights();
        }

        // A right click records the click point as the next find start, sets the popup on the
        // scroll pane, and lets the text pane inherit it.
        if (evt.getButton() == MouseEvent.BUTTON3) {
            pt = new Point(evt.getX(), evt.getY());
            scrollPane.setComponentPopupMenu(menu);
            outputTextPane.setInheritsPopupMenu(true);
        }
    }

    private void outputTextPaneCaretUpdate(CaretEvent evt) {
    }

    private void outputTextPaneKeyPressed(KeyEvent evt) {
        // The modifiers are compared exactly, so Ctrl+Shift+F3 matches no branch. These keys
        // mirror the menu accelerators.
        if (evt.getKeyCode() == KeyEvent.VK_F3 && evt.getModifiers() == InputEvent.CTRL_MASK) {
            findText();
        } else if (evt.getKeyCode() == KeyEvent.VK_F3 && evt.getModifiers() == 0) {
            findNextMatch();
        } else if (evt.getKeyCode() == KeyEvent.VK_F3 && evt.getModifiers() == InputEvent.SHIFT_MASK) {
            findPrevMatch();
        } else if (evt.getKeyCode() == KeyEvent.VK_L && evt.getModifiers() == InputEvent.CTRL_MASK) {
            clearText();
        }
    }

    /**
     * Overrides LogListener's logMessageWritten method.
     * Appends the 'msg' to the OutputWindow text pane
     *
     * @param msg Message to be added to the Log.
     */
    @Override
    public void logMessageWritten(Log.Message msg) {
        writeLog(msg.system, msg.severity, msg.text);
    }

    ////////////////////////////////////////////////////////////////
    //                   Popup menu                               //
    ////////////////////////////////////////////////////////////////
    class PopUpMenu extends JPopupMenu implements ActionListener {

        /**
         * These are the menu items. "find", "find next", "find prev" and "clear" send their action
         * commands to actionPerformed below, while the rest have their own listeners.
         */
        JMenuItem clearItem;
        JMenuItem copyItem;
        JMenuItem saveItem;
        JMenuItem wrapText;
        JMenuItem incFontSize;
        JMenuItem decFontsize;
        JMenuItem find = new JMenuItem("Find...");
        JMenuItem findNext;
        JMenuItem findPrev;
        JCheckBoxMenuItem findFilter;
        String findingText;

        public PopUpMenu() {

            //Find
            find.setActionCommand("find");
            find.addActionListener(this);
            // The same key combinations are also handled directly in outputTextPaneKeyPressed.
            find.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, ActionEvent.CTRL_MASK));
            add(find);

            //Find Next
            findNext = new JMenuItem("Find Next  ");
            findNext.setActionCommand("find next");
            findNext.addActionListener(this);
            findNext.setAccelerator(KeyStroke.getKeyStroke("F3"));
            add(findNext);

            //Find Prev
            findPrev = new JMenuItem("Find Previous    ");
            findPrev.setActionCommand("find prev");
            findPrev.addActionListener(this);
            findPrev.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, ActionEvent.SHIFT_MASK));
            add(findPrev);

            //Filter
            findFilter = new JCheckBoxMenuItem("Filter...");
            // Checking the item rebuilds the filtered view from doc, and unchecking it switches
            // the pane back to doc.
            findFilter.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    JCheckBoxMenuItem checkItem = (JCheckBoxMenuItem) e.getSource();
                    int state = e.getStateChange();
                    AbstractDocument abstractDoc = doc;
                    String text = null;
                    Element element;
                    Object color;
                    MutableAttributeSet duplicateAttr = new SimpleAttributeSet();
                    try {
                        // The full text is read once, and the paragraph element offsets below
                        // index into this string.
                        text = abstractDoc.getText(0, abstractDoc.getLength());
                        if (state == ItemEvent.SELECTED) {
                            FilterDialog filterDialog = new FilterDialog();
                            filterDialog.setVisible(true);
                            // The values are read as soon as setVisible returns. If either value
                            // is null, the item is unchecked and the view stays as it was.
                            _filterSubsystem = filterDialog.getSubSystem();
                            _filterSeverity = filterDialog.getSeverity();
                            if (_filterSubsystem == null || _filterSeverity == null) {
                                checkItem.setSelected(false);
                                return;
                            }
                            // Empties the previous filtered copy before rebuilding it.
                            duplicatDoc.remove(0, duplicatDoc.getLength());
                            Element root = doc.getDefaultRootElement();
                            // The last paragraph is skipped because it is the empty trailing one.
                            // For example, "a\nb\n" has three paragraphs, "a\n", "b\n" and "", and
                            // the loop visits the first two.
                            for (int line = 0; line < root.getElementCount() - 1; line++) {
                                element = root.getElement(line);
                                color = doc.getCharacterElement(element.getStartOffset()).getAttributes().getAttribute("color");
                                if (color != null) {
                                    duplicateAttr.addAttribute(StyleConstants.Foreground, (Color) color);
                                }
                                String copy = text.substring(element.getStartOffset(), element.getEndOffset());
                                // A line is kept if it contains either the severity text or the
                                // subsystem text anywhere. For example, severity "Error" keeps
                                // "<core>[Error] x". Inserting "" for a non-matching line adds
                                // nothing.
                                if (copy.indexOf(_filterSeverity) == -1 && copy.indexOf(_filterSubsystem) == -1) {
                                    duplicatDoc.insertString(duplicatDoc.getLength(), "", null);
                                } else {
                                    if (!copy.endsWith("\n")) {
                                        copy = copy + "\n";
                                    }
                                    duplicatDoc.insertString(duplicatDoc.getLength(), copy, duplicateAttr);
                                }

                            }
                            // While the filtered view is shown, doc keeps collecting messages in
                            // the background.
                            outputTextPane.setDocument(duplicatDoc);
                        } else {
                            duplicatDoc.insertString(0, "", null);
                            outputTextPane.setDocument(doc);
                        }
                    } catch (BadLocationException ex) {
                    }

                }
            });
            add(findFilter);
            add(new JSeparator(SwingConstants.HORIZONTAL));

            //Larger Font
            incFontSize = new JMenuItem("Larger Font");
            incFontSize.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // setJTextPaneFont restyles the text already in doc, and write reapplies size
                    // to the shared styles for new text.
                    size = size + 1;
                    setJTextPaneFont(size, outputTextPane.getFont());
                }
            });
            add(incFontSize);

            //Smaller Font
            decFontsize = new JMenuItem("Smaller Font");
            decFontsize.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    size = size - 1;
                    setJTextPaneFont(size, outputTextPane.getFont());
                }
            });
            add(decFontsize);
            add(new JSeparator(SwingConstants.HORIZONTAL));

            //Copy
            copyItem = new JMenuItem("Copy");
            copyItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    outputTextPane.copy();
                }
            });
            add(copyItem);

            //Save As
            saveItem = new JMenuItem("Save As..");
            saveItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The chooser opens in the project configuration folder.
                    JFileChooser fc = new JFileChooser(Environment.projectConfigurationPath());
                    fc.setDialogTitle("Save Log As");
                    File file = new File(Environment.projectConfigurationPath());
                    fc.setCurrentDirectory(file);
                    // The dialog is parented to the application's root window from UIIntf.
                    int rVal = fc.showSaveDialog(UIIntf.getInstance().getRootWindow());
                    if (rVal == JFileChooser.APPROVE_OPTION) {
                        file = fc.getSelectedFile();
                        String npath = file.getAbsolutePath();
                        file = new File(npath);
                        writeToFile(file);
                    }

                }
            });
            add(saveItem);

            //Clear Window
            clearItem = new JMenuItem("Clear");
            clearItem.setActionCommand("clear");
            clearItem.addActionListener(this);
            clearItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK));
            add(clearItem);

        }

        // invoke action listener events through key strokes as well
        @Override
        public void actionPerformed(ActionEvent e) {
            // Handles only the items that registered this menu as their listener; unknown commands
            // fall through to the default case.
            switch (e.getActionCommand()) {
                case "find":
                    findText();
                    break;

                case "find next":
                    findNextMatch();
                    break;

                case "find prev":
                    findPrevMatch();
                    break;

                case "clear":
                    clearText();
                    break;
                default:
                    break;
            }

        }
    }

    ////////////////////////////////////////////////////////////////
    //                          clear output                      //
    ////////////////////////////////////////////////////////////////
    /**
     * Removes all the contents of the OutputWindow text pane viewer.
     */
    public void clearText() {
        try {
            // This clears whichever document the pane is showing, so while the filter is on only
            // duplicatDoc is emptied and doc keeps its content.
            outputTextPane.getDocument().remove(0, outputTextPane.getDocument().getLength());
        } catch (BadLocationException ex) {
        }
    }

    ////////////////////////////////////////////////////////////////
    //                          Find                              //
    ////////////////////////////////////////////////////////////////
    /**
     * Display an dialog box to allow the user to enter search text to find in
     * the OutputWindow text pane viewer.
     */
    public void findText() {
        outputTextPane.getHighlighter().removeAllHighlights();
        // Any selected text prefills the dialog, and a cancelled dialog returns null, which leaves
        // the search state unchanged.
        String text = outputTextPane.getSelectedText();
        Object showInputDialog = JOptionPane.showInputDialog(null, "Find: ", "Find", JOptionPane.PLAIN_MESSAGE, null, null, text);
        if (showInputDialog != null) {
            _findingText = showInputDialog.toString();
            if (pt == null) {
                pt = new Point(0, 0);
            }
            // The search starts at the offset nearest the last right-click point, or at the top of
            // the document.
            int pos = outputTextPane.viewToModel(pt);
            highlight(outputTextPane, _findingText, pos);
        }
    }

    ////////////////////////////////////////////////////////////////
    //                      Find Next                             //
    ////////////////////////////////////////////////////////////////

    /**
     * Find next matching word to the find text at cursor postion in the
     * OutputWindow text pane viewer.
     */
    public void findNextMatch() {

        outputTextPane.getHighlighter().removeAllHighlights();
        // The search resumes at caretPos, which is just past the previous match.
        highlight(outputTextPane, _findingText, caretPos);
    }

    ////////////////////////////////////////////////////////////////
    //                     Find Prev                              //
    ////////////////////////////////////////////////////////////////
    /**
     * Find previous matching word to the find text at cursor position in the
     * OutputWindow text pane viewer
     */
    public void findPrevMatch() {
        try {
            outputTextPane.getHighlighter().removeAllHighlights();
            // Stepping back by the pattern length skips the match that ends at caretPos. For
            // example, "error" at 10..15 gives caretPos 15, which becomes 10; only text [0,10) is
            // then searched, so a hit must start at 5 or earlier.
            if (caretPos != 0) {
                caretPos = Math.max(0, caretPos - _findingText.length());
            }
            String text = outputTextPane.getDocument().getText(0, caretPos);
            // Both strings are upper-cased, so the search ignores case.
            int start = text.toUpperCase().lastIndexOf(_findingText.toUpperCase(), caretPos);
            // If there is no earlier match, the search wraps: the whole document is searched from
            // its end, which finds the last match.
            if (start == -1) {
                caretPos = outputTextPane.getDocument().getLength();
                text = outputTextPane.getDocument().getText(0, caretPos);
                start = text.toUpperCase().lastIndexOf(_findingText.toUpperCase(), caretPos);
            }
            if (start >= 0) {
                removeHighlights(outputTextPane);
                outputTextPane.getHighlighter().addHighlight(start, start + _findingText.length(), myHighlightPainter);
                // Setting caretPos to the end of the match lets the next call step back over it
                // again.
                caretPos = start + _findingText.length();
            }
            // The caret moves to caretPos even when no match was found.
            outputTextPane.setCaretPosition(caretPos);

        } catch (BadLocationException ex) {
        }
    }

    ////////////////////////////////////////////////////////////////
    //                      Highlighter                           //
    ////////////////////////////////////////////////////////////////
    /**
     * Show highlight matching word
     */
    public void highlight(JTextComponent textComp, String pattern, int pos) {
        // The search ignores case and wraps once. For example, in "Err a err" with pattern "err"
        // and pos 4, the upper-cased indexOf finds 6 and caretPos becomes 9. On the next call 9
        // equals the length, so pos resets to 0 and the match at 0 is found.
        removeHighlights(textComp);
        try {
            Highlighter hilite = textComp.getHighlighter();
            Document document = textComp.getDocument();
            String text = document.getText(0, document.getLength());
            int start = 0;
            if (pos == document.getLength()) {
                pos = 0;
            }
            start = text.toUpperCase().indexOf(pattern.toUpperCase(), pos);
            if (start == -1) {
                pos = 0;
                start = text.toUpperCase().indexOf(pattern.toUpperCase(), pos);
            }

            if (start >= 0) {
                hilite.addHighlight(start, start + pattern.length(), myHighlightPainter);
                caretPos = start + pattern.length();
                // The caret is always set on outputTextPane, whichever component was passed in.
                outputTextPane.setCaretPosition(caretPos);
            }

        } catch (BadLocationException e) {
        }
    }

    ////////////////////////////////////////////////////////////////
    //                          Remove Highlights                 //
    ////////////////////////////////////////////////////////////////
    public void removeHighlights(JTextComponent textComp) {
        Highlighter hilite = textComp.getHighlighter();
        Highlighter.Highlight[] hilites = hilite.getHighlights();

        for (int i = 0; i < hilites.length; i++) {
            // Only find highlights are removed, picked out by their painter's type, so highlights
            // added by other painters, such as the caret's selection highlight, stay in place.
            if (hilites[i].getPainter() instanceof MyHighlightPainter) {
                hilite.removeHighlight(hilites[i]);
            }
        }
    }

    /**
     * One shared painter. Its own subclass exists so that removeHighlights can tell its highlights
     * apart from others.
     */
    Highlighter.HighlightPainter myHighlightPainter = new MyHighlightPainter(new Color(192, 192, 255));

    class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {

        public MyHighlightPainter(Color color) {
            super(color);
        }
    }

   
    ////////////////////////////////////////////////////////////////
    //                      On-Demand Font Change                 //
    ////////////////////////////////////////////////////////////////
    /**
     * Changes the font on text pane window
     *
     * @param size - indicate font size of text pane window
     * @param font - font style
     */
    public void setJTextPaneFont(int size, Font font) {
        // Keeps the pane's font family and sets the new size. The merge flag is false, so the
        // colours stay. The range is length + 1 so that it covers the trailing implied newline.
        // Only doc is restyled, not the filtered copy.
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attrs, font.getFamily());
        StyleConstants.setFontSize(attrs, size);
        doc.setCharacterAttributes(0, doc.getLength() + 1, attrs, false);
    }

    ////////////////////////////////////////////////////////////////
    //                          Save As                           //
    ////////////////////////////////////////////////////////////////
    /**
     * Creates a file with the content in the OutputWindow text pane viewer
     *
     * @param f In parameter specifying the file to be written
     */
    private void writeToFile(File f) {
        // Writes the text of whichever document is currently shown, and println adds a final line
        // separator. Try-with-resources closes the stream, and a file that cannot be opened
        // produces an error dialog carrying the exception's message.
        try (PrintStream fout = new PrintStream(f)) {
            fout.println(outputTextPane.getText());
            fout.flush();
        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(UIIntf.getInstance().getRootWindow(), "Could not save log: " + e.getMessage(), "Save Log As", JOptionPane.ERROR_MESSAGE);
        }
    }

    ////////////////////////////////////////////////////////////////
    //                        Error/Warning                       //
    ////////////////////////////////////////////////////////////////
    /**
     * Shows error and warnings to the OutputWindow text pane viewer
     *
     * @param message - The message is being sent to this method
     */
    public void writeLog(String subSystem, Log.Severity severity, String message) {

        // Ending each message with a newline makes it its own paragraph, which the filter's line
        // loop relies on.
        if (!message.endsWith("\n")) {
            message = message + "\n";
        }
        DefaultStyledDocument document;
        if (_filterSubsystem != null) {
            // With a filter active, a matching message also goes into the filtered view; doc
            // always gets every message.
            if (_filterSubsystem.equals(subSystem) || _filterSeverity.equals(severity.name())) {
                document = duplicatDoc;
            } else {
                document = doc;
            }

        } else {
            document = doc;
        }
        try {
            // Each line has the form "<subsystem>[Severity] message", so "<core>[Error] failed\n"
            // is inserted with the red style.
            switch (severity) {
                case Warning:
                    document.insertString(document.getLength(), "<" + subSystem + ">" + "[" + severity.toString() + "] " + message, warningAttr);
                    break;
                case Error:
                    document.insertString(document.getLength(), "<" + subSystem + ">" + "[" + severity.toString() + "] " + message, errorAttr);
                    break;
                default:
                    document.insertString(document.getLength(), "<" + subSystem + ">" + "[" + severity.toString() + "] " + message, nullAttr);
                    break;
            }
            // When a message went into the filtered copy, it is also appended to doc with the same
            // style, so doc stays complete.
            if (document != doc) {
                Style attr = severity == Log.Severity.Warning ? warningAttr : severity == Log.Severity.Error ? errorAttr : nullAttr;
                doc.insertString(doc.getLength(), "<" + subSystem + ">" + "[" + severity.toString() + "] " + message, attr);
            }
            // The scroll bar model clamps the value, so adding 20 to the maximum always lands at
            // the bottom.
            scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum() + 20);
        } catch (Exception ex) {
        }
    }

    /**
     * Styles plain text by keyword instead of by severity and appends it to whichever document is
     * shown. "warning" is checked first, so "warning: build failed" is coloured blue.
     */
    public void write(String text) {
        if (!text.endsWith("\n")) {
            text = text + "\n";
        }
        // The shared static styles are reasserted on every call so that new text uses the current
        // size.
        StyleConstants.setForeground(warningAttr, Color.blue);
        StyleConstants.setForeground(errorAttr, Color.red);
        StyleConstants.setForeground(nullAttr, Color.black);

        StyleConstants.setFontSize(errorAttr, size);
        StyleConstants.setFontSize(warningAttr, size);
        StyleConstants.setFontSize(nullAttr, size);

        try {
            if (text.toLowerCase().contains("warning")) {
                outputTextPane.getDocument().insertString(outputTextPane.getDocument().getLength(), text, warningAttr);
            } else {
                if (text.toLowerCase().contains("error") || text.toLowerCase().contains("failed") || text.toLowerCase().contains("exception")) {
                    outputTextPane.getDocument().insertString(outputTextPane.getDocument().getLength(), text, errorAttr);
                } else {
                    outputTextPane.getDocument().insertString(outputTextPane.getDocument().getLength(), text, nullAttr);
                }
            }
            scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum() + 20);
        } catch (Exception ex) {
        }
    }

    private JTextPane outputTextPane;

    private JScrollPane scrollPane;
}
