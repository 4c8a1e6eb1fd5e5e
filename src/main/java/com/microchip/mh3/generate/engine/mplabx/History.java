/*
 * Builds backup archives of the current Harmony configuration as zip files, and provides an
 * exporter that writes one to a location the user picks. Both routes end in generate(File). It
 * writes entries in a fixed order: the harmony.prj model, then the project and configuration
 * names, then a random GUID. The result is a GenerateResult carrying success, the GUID and any
 * error message. The timed generate() puts archives in a hidden backup folder under the system
 * temp directory, and initialize() empties that folder.
 */
package com.microchip.mh3.generate.engine.mplabx;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.importexport.ImportExport;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.odm.OrderedDataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * History queue manager
 */
public class History {
    
    /**
     * Initializes history management features.
     * 
     * This should be called such that these features are initialized before 
     * anything else relies upon it.
     */
    public static void initialize() {
        // Clean up backup directory.
        String path = System.getProperty("java.io.tmpdir") + "/.mhc_backup";
        // Each entry is deleted before the directory, because File.delete only removes an empty
        // directory. listFiles returns null when the folder does not exist, so on a first run the
        // loop is skipped.
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }
    
    /**
     * Copies a file from disk into the archive under logicalPath and stores its project-relative
     * location in the entry comment. A null physicalPath adds nothing. The whole file is read
     * before the entry is opened, so a read failure throws before any partial entry exists.
     */
    private static void _writeFile(ZipOutputStream zip, String physicalPath, 
            String logicalPath) throws IOException {
        if (physicalPath == null)
            return;
        
        ZipEntry ze = new ZipEntry(logicalPath);
        
        String relativePath = Environment.relativeToMPLXProject(physicalPath);
        
        ze.setComment(relativePath);
        Path path = Paths.get(physicalPath);
        byte[] data = Files.readAllBytes(path);
        zip.putNextEntry(ze);
        zip.write(data);
        zip.closeEntry();
    }
    
    private static void _writeString(ZipOutputStream zip, String logicalPath, 
            String string) throws IOException {
        ZipEntry ze = new ZipEntry(logicalPath);
        zip.putNextEntry(ze);
        zip.write(string.getBytes(Charset.forName("UTF-8")));
        zip.closeEntry();
    }
    
    private static void _storeXML(ZipOutputStream zip) throws IOException {
        // Serializes a newly constructed model, with no data added, into the harmony.prj entry.
        OrderedDataModel model = new OrderedDataModel();
        _writeString(zip, "harmony.prj", model.toString());
    }
    
    /**
     * Immutable outcome of generate: GUID is set only after the GUID entry was written, and
     * message holds text only when an I/O error occurred.
     */
    public static class GenerateResult {
        private final boolean success;
        private final String GUID;
        private final String message;
        
        public GenerateResult(boolean success, String GUID, String msg) {
            this.success = success;
            this.GUID = GUID;
            this.message = msg;
        }
        
        public boolean isSuccessful() {
            return success;
        }
        
        public String getGUID() {
            return GUID;
        }
        
        public String getMessage() {
            return message;
        }
    }
    
    private static GenerateResult _storeFiles(ZipOutputStream zip) throws IOException {
        return new GenerateResult(true, null, null);
    }
    
    /**
     * Writes the project and configuration names as UTF-8 entries. It always returns true, and I/O
     * errors propagate.
     */
    private static boolean _storeNames(ZipOutputStream zip) throws IOException {
        ZipEntry ze = new ZipEntry("project");
        zip.putNextEntry(ze);
        zip.write(Environment.projectName().getBytes(Charset.forName("UTF-8")));
        zip.closeEntry();
        
        ze = new ZipEntry("configuration");
        zip.putNextEntry(ze);
        zip.write(Configuration.getName().getBytes(Charset.forName("UTF-8")));
        zip.closeEntry();
        
        return true;
    }
    
    private static GenerateResult _storeTreeState(ZipOutputStream zip) throws IOException {
        // The tree state is not stored in the archive.
        return new GenerateResult(true, null, null);
    }
    
    /**
     * A fresh UUID per archive is written as the GUID entry and returned for the result.
     */
    private static String _storeGUID(ZipOutputStream zip) throws IOException {
        String GUID = UUID.randomUUID().toString();
        
        ZipEntry ze = new ZipEntry("GUID");
        zip.putNextEntry(ze);
        zip.write(GUID.getBytes(Charset.forName("UTF-8")));
        zip.closeEntry();
        
        return GUID;
    }
    
    private static GenerateResult generate(File file) {
        
        // GUID stays null until _storeGUID succeeds, so a failure result carries a GUID only when
        // closing the stream threw.
        String GUID = null;
        GenerateResult result = new GenerateResult(false, GUID, null);
        
        try {
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
            
            _storeXML(zip);
            
            result = _storeFiles(zip);
            if (result.isSuccessful() == false)
                return result;
            
            _storeNames(zip);
            
            result = _storeTreeState(zip);
            if (result.isSuccessful() == false)
                return result;
            
            GUID = _storeGUID(zip);
            
            zip.close();
            
            result = new GenerateResult(true, GUID, null);
        } catch(IOException ex) {
            result = new GenerateResult(false, GUID, "Failed to create history file: " + file.getAbsolutePath());
        }
        
        return result;
    }
    
    public static GenerateResult generate() {
        String name = Configuration.getName();
        
        Calendar cal = Calendar.getInstance();
        
        // hh is the 12-hour field. A configuration named default saved at 3:04:05 PM gets
        // default_030405_ followed by two-digit month, two-digit day and four-digit year.
        name += new SimpleDateFormat("_hhmmss_MMddyyyy").format(cal.getTime());
        
        String path = System.getProperty("java.io.tmpdir") + "/.mhc_backup/";
        File dir = new File(path);
        // mkdirs creates the backup folder when needed. deleteOnExit succeeds at JVM exit only if
        // the folder is empty by then.
        dir.mkdirs();
        dir.deleteOnExit();
        
        // Create the temporary file
        path += name + ".bak";
        File bak = new File(path);
        
        return generate(bak);
    }
    
    public static class HistoryExporter extends ImportExport.ImporterExporter {
        public HistoryExporter() {
            super("MPLAB Harmony Project Backup/Restore", "Export current Backup/Restore information.");
        }

        @Override
        public void exec() {
            JFileChooser fc = new JFileChooser();
            fc.setDialogTitle("Export Configuration State");
            fc.setCurrentDirectory(new File(Environment.projectConfigurationPath()));
            
            // Directories must be accepted so the user can navigate into them. Regular files are
            // listed only when their path ends in .bak.
            fc.setFileFilter(new FileFilter(){
                @Override public boolean accept( File path ){
                    if( path.isDirectory() ) {
                        return true;
                    } else {
                        String name = path.toString();
                        if( name == null ) {
                            return false;
                        } else {
                            return name.endsWith(".bak");
                        }
                    }
                }

                @Override public String getDescription(){
                    return "*.bak";
                }
            });
            
            int rVal = fc.showSaveDialog(WindowManager.getInstance().getRootFrame());
            if (rVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                // Choosing backup1 writes backup1.bak, and a name already ending in .bak is kept.
                if (!file.getAbsolutePath().endsWith(".bak")) {
                    file = new File(file.getAbsolutePath() + ".bak");
                }
                
                GenerateResult result = History.generate(file);
                
                // A null or unsuccessful result gives the same user-level error, and the result's
                // message is not logged.
                if (result == null || !result.isSuccessful()) {
                    Log.write(Log.Subsystem.Generate, Log.Severity.Error, "An error occured during the creation of the configuration backup archive.", Log.Level.USER);
                } else {
                    Log.write(Log.Subsystem.Generate, Log.Severity.Info, "Successfully created backup archive file: " + file.getAbsolutePath(), Log.Level.USER);
                }
            }
        }
        
    }
}
