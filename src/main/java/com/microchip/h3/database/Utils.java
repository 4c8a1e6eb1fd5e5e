/*
 * Holds stateless static helpers for text files, ${name} macro substitution in XML, splitting
 * "namespace.id" names, slash normalizing of paths, and wrapping long descriptions into HTML with
 * line breaks.
 */
package com.microchip.h3.database;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public class Utils {

    public static String ReadFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), Charset.forName("UTF-8"));
    }
    
    /**
     * Replaces every ${key} with its value, one key at a time in the map's iteration order. For
     * example, {"name":"uart"} turns "<a>${name}</a>" into "<a>uart</a>". A value that holds a
     * macro for a key not yet visited gets expanded as well.
     */
    public static String PreprocessXML(Map<String, String> variables, String xml)
    {
        for(String key : variables.keySet()) {
            String value = variables.get(key);
            String macro = "${" + key + "}";
            
            if(xml.contains(macro)) {
                xml = xml.replace(macro, value);
            }
        }
        
        return xml;
    }
    
    /**
     * Splits on literal dots and keeps the first two parts, so "clk.freq.x" gives namespace clk
     * and id freq.
     */
    public static class NamespaceLookup
    {
        public String namespace;
        public String id;
        
        public NamespaceLookup(String name)
        {
            String[] vals = name.split("\\.");
            
            namespace = vals[0];
            id = vals[1];
        }
    }
    
    /**
     * Returns null when the name has no dot; SymbolNotificationGraph then treats it as a local or
     * colon-qualified name.
     */
    public static NamespaceLookup GetNamespace(String name)
    {
        if (name.contains(".")) {
            return new NamespaceLookup(name);
        }
        
        return null;
    }
    
        
    public static String toForwardSlash(String path) 
    {
        return path.replace("\\", "/");
    }
    
    public static String sanitizeLogicalPath(String path)
    {
        path = toForwardSlash(path);
        
        // Looping is needed because one replace pass turns "///" into "//". For example,
        // "a\\\\b///c" becomes "a//b///c", then "a/b//c", then "a/b/c".
        while (path.contains("//")) {
            path = path.replace("//", "/");
        }
        
        return path;
    }    
    
    /**
     * Wraps descriptions of 50 or more characters into HTML with a <br> after the word that brings
     * the running word length to 50. Text that is null, empty, shorter or already HTML is returned
     * unchanged.
     */
    public static String formatDescription(String desc) {
        if (desc == null || desc.isEmpty()) {
            return desc;
        }

        if (desc.length() < 50) {
            return desc;
        }

        if (desc.startsWith("<html>")) {
            return desc;
        }

        int splitLength;

        if (desc.length() < 100) {
            splitLength = desc.length() / 2;
        } 
        else {
            splitLength = 50;
        }

        final StringBuilder str = new StringBuilder();
        str.append("<html>");

        String[] words = desc.split(" ");

        int length = 0;
        int iterations = 0;

        for (int i = 0; i < words.length; i++) {

            // Runs of spaces split into empty words, which are skipped.
            if (words[i] == null || words[i].isEmpty()) {
                continue;
            }
            str.append(words[i]);

            // Only word characters count toward the 50, not spaces.
            length += words[i].length();

            // No break follows the last word, so a description whose words total 50 characters
            // only at its end stays unwrapped.
            if (length >= 50 && i < words.length - 1) {
                str.append("<br>");
                length = 0;
                iterations++;
            }
            else 
            {
                str.append(" ");
            }
        }

        str.append("</html>");

        // Example: twelve five-letter words (71 characters) get one break after the tenth word,
        // giving "<html>w1 ... w10<br>w11 w12 </html>". With no break at all, the original text is
        // returned.
        if (iterations == 0) {
            return desc;
        }

        return str.toString();       
    }
    
    /**
     * Creates missing parent folders, then writes the whole string. An IOException is rethrown as
     * an unchecked exception, so the caller sees the failure.
     */
    public static void writeFile(File file, String str) {

        FileWriter fw = null;
        BufferedWriter bw = null;        
        
        try {
            Path filepath = file.getAbsoluteFile().toPath().getParent();

            if (filepath != null && !Files.exists(filepath)) {
                Files.createDirectories(filepath);
            }

            // createNewFile does nothing when the file exists, and FileWriter then truncates it,
            // so the old content is always replaced.
            file.createNewFile();

            fw = new FileWriter(file);
            bw = new BufferedWriter(fw);
            bw.write(str);
            bw.flush();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Closing the BufferedWriter also closes the FileWriter beneath it. An error while
            // closing is ignored, since the write has already either finished or thrown.
            try {
                if (bw != null) {
                    bw.flush();
                    bw.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
