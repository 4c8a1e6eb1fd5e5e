/*
 * Shows help pages in an HTML editor pane inside a scroll pane, and follows the event bus so the
 * page changes whenever a HelpTopicChangedEvent arrives. The constructor builds the Swing
 * components, styles the pane with the database's CSS file when that file exists, and subscribes
 * to the bus; destroy unsubscribes. Clicked links are sorted by their description: web and mail
 * links go to the desktop browser or mail client, and other links except "#" are passed back to
 * the database to display.
 */
package com.microchip.mh3.help;

import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventBus;
import com.microchip.utils.event.EventHandler;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

public class HelpPanel extends JPanel implements EventHandler
{
    HelpDatabase database;
    EventBus eventBus;
    /**
     * Creates new form HelpPanel
     */
    public HelpPanel(HelpDatabase database, EventBus bus) 
    {
        initComponents();

        // With no database the panel keeps its bare pane and is never subscribed to the bus, so it
        // receives no topic changes.
        if ( database == null )
            return;
        
        this.database = database;

        HTMLEditorKit kit = new HTMLEditorKit();
        if ( database.cssPath != null )
        {
            File cssFile = new File(database.cssPath);
            if ( cssFile.exists() )
            {
                try {
                    // A stylesheet URL that cannot be formed is ignored, and the pane falls back
                    // to the kit's default styles.
                    kit.getStyleSheet().importStyleSheet(cssFile.toURI().toURL());
                } catch (MalformedURLException ex) {
                }
            }
        }
        helpPane.setEditorKit(kit);
        helpPane.setEditable(false);

        // A fresh document from the kit makes the pane render HTML with the styles imported above.
        Document doc = kit.createDefaultDocument();
        helpPane.setDocument(doc);
        eventBus = bus;
        bus.addHandler(this);
    }
    
    public void destroy()
    {
        eventBus.removeHandler(this);
    }

    /**
    * This method is called from within the constructor to initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents()
   {
        helpScroll = new JScrollPane();

        helpPane = new JEditorPane();
        helpPane.setEditable(false);
        helpPane.addHyperlinkListener(new HyperlinkListener()
        {
            public void hyperlinkUpdate(HyperlinkEvent evt)
            {
                helpPaneHyperlinkUpdate(evt);
            }
        });
        helpScroll.setViewportView(helpPane);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(helpScroll)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(helpScroll, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }

    private void helpPaneHyperlinkUpdate(HyperlinkEvent evt)
    {
        if ( database == null )
            return;

        // Only clicks are handled; entering or leaving a link does nothing.
        if ( evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
        {
            // The http test runs first, so any description containing "http" goes to the browser
            // even if it also contains "mailto".
            if ( evt.getDescription().contains("http") )
            {
                try {
                    Desktop.getDesktop().browse(new URI(evt.getDescription()));
                } catch (IOException | URISyntaxException ex) {}
            }
            else if ( evt.getDescription().contains("mailto") )
            {
                try{
                    String str = evt.getDescription();
                    // Spaces are not legal in a URI, so "subject=Help topic" becomes
                    // "subject=Help%20topic" before the URI is built.
                    str = str.replace(" ", "%20");
                    Desktop.getDesktop().mail( new URI(str) );
                } catch (IOException | URISyntaxException ex) {}
            }
            else {
                // A bare "#" link is dropped; any other description is handed to the database, and
                // errors from it are ignored.
                if ( evt.getDescription().equals("#") )
                    return;

                try {
                    database.showHTML(evt.getDescription());
                } catch (Exception ex) {}
            }
            
        }
        
    }
    
    public void setHelpTopic( URL url ) throws Exception
    {
        helpPane.setPage(url);
        repaint();
    }
    
    @Override
    public String getHandlerName() {
        return this.getClass().getSimpleName();
    }
    
    private static Class<?>[] FILTER = {HelpDatabase.HelpTopicChangedEvent.class};
    @Override
    public Class<?>[] getEventFilters() {
        return FILTER;
    }

    @Override
    public void handleEvent(Event evt) throws Exception {
        // The cast relies on FILTER limiting delivery to HelpTopicChangedEvent.
        HelpDatabase.HelpTopicChangedEvent helpEvt = (HelpDatabase.HelpTopicChangedEvent)evt;
        this.setHelpTopic(helpEvt.url);
    }
    
    private JEditorPane helpPane;
    private JScrollPane helpScroll;
}
