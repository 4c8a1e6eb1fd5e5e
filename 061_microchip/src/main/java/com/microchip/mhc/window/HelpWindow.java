/*
 * Shows help topics as HTML in a read-only pane and listens to Help so that each topic change,
 * given as a URL or as raw text, is loaded into that pane. The constructor builds the pane, loads
 * default.css from the harmony doc/html folder into an HTMLEditorKit's stylesheet, and registers
 * the window with Help; onShow and onHide add and remove that registration again. When a link is
 * clicked, it is routed by its description text: web links open in the system browser, mailto
 * links open in the mail client, and any other link is resolved against the doc/html folder and
 * handed to Help.show.
 */
package com.microchip.mhc.window;

import com.microchip.mhc.environment.Environment;
import com.microchip.mhc.help.Help;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

/** Help pane */
public class HelpWindow extends Window implements Help.HelpListener {

    /**
     * Passed as the first argument to the Window constructor, next to the title "Help".
     */
    public static String Name = "help";


    public HelpWindow() {
        super(HelpWindow.Name, "Help");

        initComponents();

        // The path is <harmonyPath>/doc/html/default.css, which is the same folder that relative
        // links are resolved against in helpPaneHyperlinkUpdate.
        File cssFile = new File(Environment.harmonyPath() + File.separator + "doc" + File.separator + "html" + File.separator + "default.css");

        HTMLEditorKit kit = new HTMLEditorKit();
        try {
            // If the stylesheet URL cannot be formed, the exception is caught and the kit keeps
            // its built-in styles.
            kit.getStyleSheet().importStyleSheet(cssFile.toURI().toURL());
        } catch (MalformedURLException ex) {
        }

        helpPane.setEditorKit(kit);
        helpPane.setEditable(false);

        // The document is created by the same kit, so its styles include the imported CSS.
        Document doc = kit.createDefaultDocument();
        helpPane.setDocument(doc);

        // Once registered, topic changes arrive through the two helpTopicChanged methods.
        Help.addHelpListener(this);
    }

    @Override
    public void onShow() {
        Help.addHelpListener(this);
    }

    @Override
    public void onHide() {
        Help.removeHelpListener(this);
    }

    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        helpPane = new JEditorPane();

        helpPane.setEditable(false);
        helpPane.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent evt) {
                helpPaneHyperlinkUpdate(evt);
            }
        });
        jScrollPane1.setViewportView(helpPane);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }

    private void helpPaneHyperlinkUpdate(HyperlinkEvent evt) {
        // Only clicks are handled; the ENTERED and EXITED hover events are ignored.
        if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            try {
                if (evt.getDescription().contains("http")) {
                    try {
                        Desktop.getDesktop().browse(new URI(evt.getDescription()));
                        return;
                    } catch (IOException ex) {
                    } catch (URISyntaxException ex) {
                    }
                } else if (evt.getDescription().contains("mailto")) {
                    try {
                        String uriText = evt.getDescription();
                        // The URI constructor rejects raw spaces, so "mailto:a?subject=Help topic"
                        // becomes "mailto:a?subject=Help%20topic" before it is parsed.
                        uriText = uriText.replace(" ", "%20");
                        Desktop.getDesktop().mail(new URI(uriText));
                        return;
                    } catch (IOException | URISyntaxException ex) {
                    }
                } else {
                    if (!evt.getDescription().equals("#")) {
                        Help.show(new URL("file:///" + Environment.harmonyPath() + File.separator + "doc" + File.separator + "html" + File.separator + evt.getDescription()));
                    }
                }
            } catch (MalformedURLException ex) {
            }
        }
    }

    @Override
    public String getDisplayName() {
        return "Help";
    }

    public void showHelp(URL help) {
        try {
            // A load failure is caught here, so a bad topic URL does not propagate to Help or to
            // the caller.
            helpPane.setPage(help);
        } catch (IOException ex) {
            int i = 0;
        }
    }

    public void showHelp(String text) {
        try {
            // The text is parsed by the pane's HTMLEditorKit, so the string is read as HTML
            // markup.
            helpPane.read(new StringReader(text), null);
        } catch (IOException ex) {
            int i = 0;
        }
    }

    /**
     * Called when the Help topic changes
     *
     * @param url URL of the Help topic to show
     */
    @Override
    public void helpTopicChanged(URL url) {
        showHelp(url);
    }

    /**
     * Called when the Help topic changes
     *
     * @param text Text of the Help topic to show
     */
    @Override
    public void helpTopicChanged(String text) {
        showHelp(text);
    }

    private JEditorPane helpPane;

    private JScrollPane jScrollPane1;

}
