/*
 * Immutable news item holding a title, a date and a link, sorted newest first. The two-string
 * constructor parses the date as yyyy/MM/dd and derives the link's anchor from the title.
 */
package com.microchip.mh3.news;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class News implements Comparable<News> {

    private static final String BASE_URL = "https://github.com/Microchip-MPLAB-Harmony/Microchip-MPLAB-Harmony.github.io/wiki/news";

    private final String title;
    private final Date date;
    private final URL url;

    public News(String title, Date date, URL url) {
        this.title = title;
        this.date = date;
        this.url = url;
    }

    /**
     * Throws ParseException when the date text does not begin in yyyy/MM/dd form.
     */
    public News(String title, String date) throws ParseException, MalformedURLException {
        this.title = title;
        this.date = parseDate(date);
        this.url = formURLfromTitle(title);
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }

    public URL getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "News{" + "title=" + title + ", date=" + date + ", url=" + url + '}';
    }

    public URL formURLfromTitle(String title) throws MalformedURLException {
        // E.g. "Release 3.1, Now Available." becomes "Release-3.1,-Now-Available.", then
        // "Release-3.1-Now-Available.", then lower case, then "release-31-now-available".
        String url = BASE_URL + "#" + title.replaceAll(" ", "-").replaceAll(",","").toLowerCase().replaceAll("\\.","");
        return new URL(url);
    }

    public Date parseDate(String dateText) throws ParseException {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        return formatter.parse(dateText);
    }

    @Override
    public int compareTo(News other) {
        // The comparison is reversed, so sorting puts later dates first.
        return other.date.compareTo(this.date);
    }

}
