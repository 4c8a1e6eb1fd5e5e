/*
 * Holds per-namespace maps from help IDs to canonical HTML file paths, and turns requests to show
 * a topic into HelpTopicChangedEvent notifications on the event bus. addTable parses an index file
 * into one table and replaces any table with the same namespace. showHelpID looks up a namespace
 * and ID, and records the page's directory in lastPath. showHTML resolves a link against that
 * directory and does nothing until a topic has been shown. Events go through raiseEventLater, so
 * the display is updated after the call returns.
 */
package com.microchip.mh3.help;

import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

public class HelpDatabase
{
    public static class HelpTopicChangedEvent extends Event
    {
        public URL url;

        public HelpTopicChangedEvent(URL url)
        {
            super();
            this.url = url;
        }
    }

    public static class HelpDatabaseTable
    {
        public String namespace;
        public Map<String, String> entries;

        public HelpDatabaseTable(String namespace)
        {
            super();
            this.namespace = namespace;
            this.entries = new TreeMap<>();
        }
    }

    private Map<String, HelpDatabaseTable> tables = new TreeMap<>();
    String cssPath;
    String defaultIndex;
    String lastPath;
    EventBus eventBus;

    public HelpDatabase(EventBus bus)
    {
        super();
        this.eventBus = bus;
    }

    public void destroy()
    {
        this.tables.clear();
    }

    public void setDefaultIndex(String id)
    {
        this.defaultIndex = id;
    }

    public void setCSSPath(String path)
    {
        this.cssPath = path;
    }

    public void show(URL url) throws Exception
    {
        this.eventBus.raiseEventLater(new HelpTopicChangedEvent(url));
    }

    public void showHelpID(String namespace, String id) throws Exception
    {
        HelpDatabase.HelpDatabaseTable table = this.tables.get(namespace);

        if (table == null)
            return;

        String html = table.entries.get(id);

        if (html == null)
            return;

        // Remembering the topic's directory lets later relative links resolve against it in
        // showHTML.
        this.lastPath = new File(html).getParentFile().getAbsolutePath();

        URL url = new URL("file:///" + html);
        this.eventBus.raiseEventLater(new HelpTopicChangedEvent(url));
    }

    public void showHTML(String html) throws Exception
    {
        if (this.lastPath == null)
            return;

        // Example: lastPath /help/uart and link pages/setup.html give /help/uart/pages/setup.html,
        // and lastPath then becomes /help/uart/pages for the next link.
        File target = new File(this.lastPath + File.separator + html);
        URL url = new URL("file:///" + target.getPath());
        this.lastPath = target.getParentFile().getAbsolutePath();
        this.eventBus.raiseEventLater(new HelpTopicChangedEvent(url));
    }

    public void showDefaultHelp()
    {
        return;
    }
    
    public void addTable(String namespace, String path) throws Exception
    {
        HelpDatabaseTable table = new HelpDatabaseTable(namespace);
        String val;

        String parentPath = new File(path).getParent();
        String[] tokens;

        // Each line maps a help ID to a file relative to the index file: key=relative/path
        try (BufferedReader br = new BufferedReader(new FileReader(path)))
        {
            String line;

            while ((line = br.readLine()) != null)
            {
                File file;
                if (line.trim().isEmpty())
                    continue;
                // Example: 'intro=docs/intro.html' gives key 'intro' and value 'docs/intro.html'.
                // A non-blank line with no '=' makes tokens[1] throw, which ends the load before
                // the table is stored.
                tokens = line.split("=");

                String key = tokens[0];
                val = tokens[1];

                file = new File(parentPath + File.separator + val);

                // Entries whose target file is missing are dropped, so showHelpID returns silently
                // for those IDs.
                if (!file.exists())
                    continue;

                table.entries.put(key, file.getCanonicalPath());
            }
        }

        this.tables.put(namespace, table);
    }
    
    public void removeTable(String namespace)
    {
        this.tables.remove(namespace);
    }

    public void removeAllTables()
    {
        this.tables.clear();
    }
}
