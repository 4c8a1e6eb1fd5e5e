/*
 * Downloads the news markdown and turns it into News items. Each item is a "#" title line
 * immediately followed by a "##" date line; other lines are ignored. The URL overload fetches the
 * text, and the String overload pairs the lines.
 */
package com.microchip.mh3.news;

import com.microchip.mh3.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsUtil {

    private static final String NEWS_MD_URL = "https://raw.githubusercontent.com/wiki/Microchip-MPLAB-Harmony/Microchip-MPLAB-Harmony.github.io/news.md";

    private static final String TITLE_PREFIX = "#";
    private static final String DATE_PREFIX = "##";
    
    public static List<News> parseNews() throws IOException, URISyntaxException {
        return parseNews(new URL(NEWS_MD_URL));
    }

    public static List<News> parseNews(URL url) throws IOException, URISyntaxException {
        return parseNews(readFileContent(url));
    }

    /**
     * Reads the whole stream with the platform default charset, ending every line with
     * System.lineSeparator.
     */
    public static String readFileContent(URL url) throws IOException, URISyntaxException {

        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));){
            String s;
            while ((s = reader.readLine()) != null) {
                content.append(s).append(System.lineSeparator());
            }
        }
        return content.toString();
    }

    public static List<News> parseNews(String fileContent) {
        List<News> newsList = new ArrayList<>();
        // The split uses the same separator that readFileContent appends, so content read by it
        // splits back into its original lines. The filter keeps both kinds of header, since "##"
        // lines also start with "#".
        Arrays.stream(fileContent.split(System.lineSeparator()))
                .filter(e -> e.startsWith(TITLE_PREFIX))
                .reduce("", (previous, current) -> {
                    if (current.startsWith(DATE_PREFIX)) {
                        // replaceFirst strips only one leading "#", so "# Release X" becomes
                        // "Release X".
                        String title = previous.replaceFirst(TITLE_PREFIX, "").trim();
                        String date = current.replaceFirst(DATE_PREFIX,"").trim();
                        try {
                            newsList.add(new News(title, date));
                        } catch (MalformedURLException | ParseException ex) {
                            // An item with a bad date or URL is logged at debug level and skipped,
                            // and parsing continues with the remaining lines.
                            Log.write(Log.Subsystem.MHC, Log.Severity.Warning, "Can't parse news " + ex.getMessage(), Log.Level.DEBUG);
                        }
                    }
                    // Returning the current line makes it the previous line for the next step.
                    return current;
                });
        return newsList;
    }

}
