/*
 * Shows help pages in a read-only HTML editor pane and routes clicked links. It registers on the
 * event bus for HelpTopicChangedEvent and loads each event's URL with setPage. Local links go back
 * to HelpDatabase.showHTML, which raises the next event, so in-help navigation loops through the
 * bus. Web and mail links are handed to the desktop browser and mail client. With a null database,
 * the panel keeps a bare editor, never registers and ignores clicks.
 */
package com.microchip.mh3.help;

import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventBus;
import com.microchip.utils.event.EventHandler;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLEditorKit;

public class HelpPanel extends javax.swing.JPanel implements EventHandler
{
    HelpDatabase database;
    EventBus eventBus;
    
    public HelpPanel(HelpDatabase database, EventBus bus)
    {
        initComponents();

        if (database == null)
            return;

        this.database = database;        
        HTMLEditorKit kit = new HTMLEditorKit();

        // The stylesheet is read only here, so a CSS path set on the database after the panel is
        // built has no effect on it. A missing file or a bad URL just leaves the default styling.
        if (database.cssPath != null)
        {
            File cssFile = new File(database.cssPath);

            if (cssFile.exists())
            {
                try
                {
                    kit.getStyleSheet().importStyleSheet(cssFile.toURI().toURL());
                }
                catch (MalformedURLException ex)
                {
                    
                }
            }
        }

        this.helpPane.setEditorKit(kit);
        this.helpPane.setEditable(false);
        javax.swing.text.Document doc = kit.createDefaultDocument();
        this.helpPane.setDocument(doc);
        this.eventBus = bus;
        bus.addHandler(this);
    }

    public void destroy()
    {
        this.eventBus.removeHandler(this);
    }
    
    private void initComponents()
    {

        helpScroll = new javax.swing.JScrollPane();
        helpPane = new javax.swing.JEditorPane();

        helpPane.setEditable(false);
        helpPane.addHyperlinkListener(new javax.swing.event.HyperlinkListener()
        {
            public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent evt)
            {
                helpPaneHyperlinkUpdate(evt);
            }
        });
        helpScroll.setViewportView(helpPane);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(helpScroll)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(helpScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }

    private void helpPaneHyperlinkUpdate(javax.swing.event.HyperlinkEvent evt)
    {
        if (this.database == null)
            return;

        if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
        {
            // Checks are substring matches tried in order. Any description containing 'http' goes
            // to the browser, even a relative file name with that text, and a mailto link
            // containing 'http' is also opened as a web link.
            if (evt.getDescription().contains("http"))
            {
                try 
                {
                    java.awt.Desktop.getDesktop().browse(new URI(evt.getDescription()));
                } 
                catch (IOException | URISyntaxException e) 
                { 
                
                }
            } 
            else if (evt.getDescription().contains("mailto")) 
            {
                try 
                {
                    String str = evt.getDescription();
                    // URI rejects spaces, so 'mailto:?subject=Help me' becomes
                    // 'mailto:?subject=Help%20me' before the mail client opens it.
                    str = str.replace(" ", "%20");
                    java.awt.Desktop.getDesktop().mail(new URI(str));
                } 
                catch (IOException | URISyntaxException e) 
                { 
                    
                }
            } 
            else 
            {
                // A bare '#' anchor is ignored rather than resolved as a file next to the current
                // page.
                if (evt.getDescription().equals("#"))
                    return;

                try
                {
                    // The link is resolved against the last shown page's directory; any error is
                    // swallowed and the current page stays.
                    this.database.showHTML(evt.getDescription());
                }
                catch (Exception ex) { }
            }
        }
    }

    public void setHelpTopic(URL url) throws Exception
    {
        this.helpPane.setPage(url);
        this.repaint();
    }

    private javax.swing.JEditorPane helpPane;
    private javax.swing.JScrollPane helpScroll;

    @Override
    public String getHandlerName()
    {
        return this.getClass().getSimpleName();
    }

    private static Class<?>[] FILTER = new Class<?>[] {HelpDatabase.HelpTopicChangedEvent.class };

    @Override
    public Class<?>[] getEventFilters()
    {
        return HelpPanel.FILTER;
    }

    @Override
    public void handleEvent(Event evt) throws Exception
    {
        // The cast relies on the event filter delivering only HelpTopicChangedEvent to this
        // handler.
        HelpDatabase.HelpTopicChangedEvent helpEvt = (HelpDatabase.HelpTopicChangedEvent) evt;

        this.setHelpTopic(helpEvt.url);
    }
}
