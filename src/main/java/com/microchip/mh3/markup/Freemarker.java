package com.microchip.mh3.markup;

import com.microchip.mh3.log.Log;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.StringWriter;
import java.util.Map;

/**
 * Renders template (.ftl) files with the FreeMarker engine. Includes are resolved relative to the
 * folder of the rendered file.
 */
public class Freemarker {

    private static Configuration cfg;

    /**
     * Returns the rendered text, or null when the template cannot be read or rendered; the cause is
     * logged.
     */
    public static String markupFile(File file, Map<String, Object> values) {
        try {
            // Built once and reused; the settings below take effect only on first use, or again
            // after destroy().
            if (cfg == null) {
                cfg = new Configuration(Configuration.VERSION_2_3_32);
                cfg.setDefaultEncoding("UTF-8");
                // Numbers print without grouping, so 1000 stays "1000"; booleans print as
                // true/false.
                cfg.setNumberFormat("computer");
                cfg.setBooleanFormat("c");
                // Errors are rethrown to the catch below, so a failed render returns null and
                // never partial output.
                cfg.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
                cfg.setLogTemplateExceptions(false);
            }
            // Set on every call, because one shared configuration serves files from different
            // folders.
            cfg.setDirectoryForTemplateLoading(file.getAbsoluteFile().getParentFile());
            Template template = cfg.getTemplate(file.getName());

            StringWriter out = new StringWriter();
            template.process(values, out);
            return out.toString();
        } catch (Exception ex) {
            Log.write(Log.Subsystem.FreeMarker, Log.Severity.Error,
                    String.format("Failed to process template \"%s\": %s", file, ex.getMessage()), Log.Level.USER);
            return null;
        }
    }

    public static void destroy() {
        if (cfg != null) {
            cfg.clearTemplateCache();
        }
        cfg = null;
    }
}
