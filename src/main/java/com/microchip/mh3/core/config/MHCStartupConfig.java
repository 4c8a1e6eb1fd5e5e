/*
 * Maps the mhc.xml startup file onto four groups of name/value settings with the Simple XML
 * framework: standalone, IDE, headless and python-core. parseXML rejects a null file and a file
 * that does not exist, then lets a Persister build the instance from the XML. If reading fails,
 * the error is logged and a default instance with four empty groups is returned instead of
 * throwing. The getters expose each group so callers can walk its setting list.
 */
package com.microchip.mh3.core.config;

import com.microchip.mh3.log.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/*
* this class represent whole mhc.xml startup configuration file.
*/
@Root
public class MHCStartupConfig {
    /**
     * Each group element is required, so a document missing any one of them fails to read and
     * parseXML falls back to the default instance.
     */
    @Element(name="standalone",required = true)
    private MHCStartupConfig.Standalone standaloneSettings;

    @Element( name="ide", required = true)
    private MHCStartupConfig.IDE ideSettings;

    @Element( name="headless", required = true)
    private MHCStartupConfig.Headless headlessSettings;

    @Element( name="python-core", required = true)
    private PythonCore pythonSettings;

    public static class Standalone {
        /**
         * Inline entries mean setting elements sit directly inside the group element with no
         * wrapping list element; if there are none, the list stays empty.
         */
        @ElementList( entry = "setting", inline = true, required = false)
        public List<Setting> settings = new ArrayList<>();
    }

    public static class IDE {
        @ElementList( entry = "setting", inline = true, required = false)
        public List<Setting> settings = new ArrayList<>();
    }

    public static class Headless {
        @ElementList( entry = "setting", inline = true, required = false)
        public List<Setting> settings = new ArrayList<>();
    } 

    public static class PythonCore {
        @ElementList( entry = "setting", inline = true, required = false)
        public List<Setting> settings = new ArrayList<>();
    }

    public static class Setting {
        @Element
        private String name;
        @Element
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

    }
    
    // default constructor
    public MHCStartupConfig() {
        // Filling every group here makes the fallback instance return non-null, empty groups from
        // all getters.
        standaloneSettings=new Standalone();
        ideSettings=new IDE();
        headlessSettings = new Headless();
        pythonSettings = new PythonCore();
    }

    // It will create and initialize MHCStartupConfig instance with the values from the XML file provided.
    public static MHCStartupConfig parseXML(File configXML) {
        // A null or nonexistent file throws before parsing; unlike read errors, these exceptions
        // reach the caller.
        Objects.requireNonNull(configXML,"MHC configuration xml file should not be null");
        if(configXML.exists() == false)
            throw new IllegalArgumentException("MHC configuration xml file doesn't exist : " + configXML.getAbsolutePath());
        
        MHCStartupConfig mhcConfiguration=new MHCStartupConfig();
        Serializer serializer =new Persister();
        try {
            // The default instance is replaced only when the read succeeds.
            mhcConfiguration=serializer.read(MHCStartupConfig.class,configXML );
        } 
        catch(Exception ex) {
            // The failure is logged at DEBUG level and the exception itself is discarded.
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Not able to read MHC config file.",Log.Level.DEBUG);
        }
        return mhcConfiguration;
    }

    public MHCStartupConfig.Standalone getStandaloneSettings() {
        return standaloneSettings;
    }

    public MHCStartupConfig.IDE getIdeSettings() {
        return ideSettings;
    }

     public MHCStartupConfig.Headless getHeadlessSettings() {
        return headlessSettings;
    }
    
    public PythonCore getPythonCoreSettings() {
        return pythonSettings;
    }
    
}
