/*
 * Holds the active configuration as static state (its name, its directory and a
 * ConfigurationValueCollection) and creates, loads and saves it through ConfigurationXmlHandler.
 * It also computes MD5 checksums of text or files that ignore whitespace. load swaps in a fresh
 * collection and reads configuration.xml from the environment's project configuration path. It
 * then checks the harmony path before adding it as a project source path. save writes the shared
 * state back to _configurationPath. reset, create or load must set _configurationName before
 * save() or load(true) runs, because both call isEmpty on it.
 */
package com.microchip.mhc.configuration;

import com.microchip.mhc.environment.Environment;
import com.microchip.mhc.log.Log;
import com.microchip.mhc.project.ProjectIntf;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Configuration
{
    private static String _configurationName;
    private static String _configurationPath;
    private static ConfigurationValueCollection _current;

    public static void reset()
    {
        _configurationName = "";
        _configurationPath = "";
    }

    public static ConfigurationValueCollection getCurrent()
    {
        return _current;
    }

    public static String getName()
    {
        return _configurationName;
    }

    public static String getPath()
    {
        return _configurationPath;
    }

    /**
     * With setActive, the new configuration replaces the current one and is saved at once.
     * Otherwise a collection holding only harmonyPath is written to path by writeExclusive, and
     * the active name, path and collection stay unchanged.
     */
    public static void create(String name, String path, String harmonyPath, boolean setActive)
    {
        if (setActive)
        {
            if (_current != null)
            {
                _current.destroy();
            }

            _current = new ConfigurationValueCollection();
            _current.listenForXmlEvents(true);

            _configurationName = name;
            _configurationPath = path;
            _current.setHarmonyPath(harmonyPath);

            ProjectIntf.getInstance().excludeConfiguration();
            save();

        }
        else
        {
            ConfigurationValueCollection cvc = new ConfigurationValueCollection();
            cvc.setHarmonyPath(harmonyPath);

            ConfigurationXmlHandler.writeExclusive(path, cvc);
        }
    }

    public static ConfigurationXmlHandler.LoadResult load(boolean shouldSave)
    {
        // Before switching, the configuration still held is saved if the caller asks for it and
        // the environment now points to a different name or path. This keeps edits to the old
        // configuration from being lost.
        if (shouldSave && !_configurationName.isEmpty()
                && (!Environment.projectConfigurationPath().equals(_configurationPath)
                || !Environment.activeConfigurationName().equals(_configurationName)))
        {
            save(_configurationName);
        }

        if (_current != null)
        {
            _current.destroy();
            _current = null;
        }

        _current = new ConfigurationValueCollection();
        _current.listenForXmlEvents(true);

        _configurationName = Environment.activeConfigurationName();
        _configurationPath = Environment.projectConfigurationPath();
        // mkdir creates only the last directory of the path, so a missing parent leaves it
        // uncreated.
        File f = new File(_configurationPath);
        if (!f.exists())
        {
            f.mkdir();
        }
        f = new File(_configurationPath + File.separator + "configuration.xml");
        if (!f.exists())
        {
            // In this case _current is left as an empty collection rather than null.
            return ConfigurationXmlHandler.LoadResult.DoesNotExist;
        }

        // read is given only the directory. The values checked afterwards come from _current,
        // which was set to listen for XML events before this call.
        if (ConfigurationXmlHandler.read(_configurationPath) != ConfigurationXmlHandler.LoadResult.Success)
        {
            _current.destroy();
            _current = null;
            return ConfigurationXmlHandler.LoadResult.InvalidXML;
        }

        // An invalid harmony path returns InvalidPath but keeps the loaded collection as current.
        if (!Environment.validateHarmonyPath(_current.getHarmonyPath()))
        {
            return ConfigurationXmlHandler.LoadResult.InvalidPath;
        }

        ProjectIntf.getInstance().addSourcePath(_current.getHarmonyPath());

        return ConfigurationXmlHandler.LoadResult.Success;
    }

    public static void save()
    {
        if (!_configurationName.isEmpty())
        {
            save(_configurationName);
        }
    }

    public static void save(String config)
    {
        ConfigurationXmlHandler.write(_configurationPath);
    }
    
      public static String generateChecksum(String content)
    {
        MessageDigest md = null;
        // Spaces, tabs, CR and LF are removed before hashing, so "a b\n" and "ab" give the same
        // 32-character hex digest. An empty string comes back only when MD5 is unavailable.
        String normalizedStr = content.replaceAll("( |	|\\r|\\n)", "");
        try
        {
            md = MessageDigest.getInstance("MD5");
            return bytesToHex(md.digest(normalizedStr.getBytes()));
        }
        catch (NoSuchAlgorithmException ex)
        {
            Log.printException(ex);
        }

        return "";
    }

    public static String generateChecksum(java.io.File file)
    {
        String data = com.microchip.mhc.utils.Utils.readFile(file);

        return generateChecksum(data);
    }
    
    
     private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    private static String bytesToHex(byte[] bytes)
    {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j
                < bytes.length; j++)
        {
            // Masking with 0xFF turns the signed byte into 0..255. For byte -1 this gives 255,
            // whose high nibble 15 and low nibble 15 both map to 'F', producing "FF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }

        return new String(hexChars);
    }

}
