/*
 * Non-editable HTML pane used like a label: the constructor sets up rendering and registers a
 * listener that passes each clicked link's URL to the desktop browser.
 */
package com.microchip.mh3.plugin.commons.ui;

import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

/**
 * LinkLabel is a read-only HTML pane, used like a label, that opens its hyperlinks in the browser
 */
public class LinkLabel extends JEditorPane {

    public LinkLabel() {
        setEditable(false);
        setContentType("text/html");
        setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
        setBorder(null);
        setEnabled(true);
        // Makes the HTML render with the component's own font and foreground color, so the text
        // matches ordinary labels.
        this.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        this.addHyperlinkListener(
                (HyperlinkEvent e) -> {
                    // Hover events (ENTERED, EXITED) are ignored; only a click opens the link.
                    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                        OpenURL(e.getURL());
                    }
                });

    }

    private void OpenURL(URL url ) {
        try {
            Desktop.getDesktop().browse(url.toURI());
        } catch (URISyntaxException | IOException ex) {
            // Failures are logged at SEVERE under the SensorsPane logger name instead of being
            // rethrown.
            Logger.getLogger(SensorsPane.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
    }
}
