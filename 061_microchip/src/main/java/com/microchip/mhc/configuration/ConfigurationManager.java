/*
 * Keeps the active configuration as static state and moves it between a
 * ConfigurationValueCollection and the DataManager's current OrderedDataModel. initialize
 * registers a listener so that each data-model read reloads the collection via load and each write
 * copies it back via save. initialize must therefore run first, both for that link and to set the
 * name and path to empty strings. load checks the harmony path and adds it as a project source
 * path. The checksum methods hash the text with MD5 after stripping whitespace.
 */
package com.microchip.mhc.configuration;

import com.microchip.mhc.data.DataManager;
import com.microchip.mhc.environment.Environment;
import com.microchip.mhc.log.Log;
import com.microchip.mhc.project.ProjectIntf;
import com.microchip.utils.odm.OrderedDataModel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ConfigurationManager
{
    private static String _configurationName;
    private static String _configurationPath;
    private static ConfigurationValueCollection _current;

    private static class Listener implements DataManager.DataListener
    {

        @Override
        public void onDataModelRead()
        {
            load();
        }

        @Override
        public void onDataModelWrite()
        {
            save();
        }
    }

    private static final Listener listener = new Listener();

    public static void initialize()
    {
        _configurationName = "";
        _configurationPath = "";
        DataManager.addListener(listener);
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
     * With setActive, the current model is replaced by one for path/configuration.xml before save
     * runs, because save writes into whatever model DataManager holds; writeActiveDataModel then
     * persists it. Otherwise a standalone model holding only harmonyPath and board is saved to
     * that file, and the active state is untouched.
     */
    public static void create(String name, String path, String harmonyPath, String board, boolean setActive)
    {
        if (setActive)
        {
            if (_current != null)
            {
                _current.destroy();
            }

            _current = new ConfigurationValueCollection();

            _configurationName = name;
            _configurationPath = path;

            _current.setHarmonyPath(harmonyPath);
            _current.setBoard(board);

            ProjectIntf.getInstance().excludeConfiguration();
            DataManager.setCurrentModel(new OrderedDataModel("configuration.xml", path + "/configuration.xml"));
            save();
            DataManager.writeActiveDataModel();
        } else
        {
            ConfigurationValueCollection cvc = new ConfigurationValueCollection();
            cvc.setHarmonyPath(harmonyPath);
            cvc.setBoard(board);
            OrderedDataModel model = new OrderedDataModel();
            model.setPath(path + "/configuration.xml");
            cvc.writeData(model);
            model.save();
        }
    }

    public static OrderedDataModel.LoadResult load()
    {
        if (_current != null)
        {
            _current.destroy();
            _current = null;
        }

        _current = new ConfigurationValueCollection();

        _configurationName = Environment.activeConfigurationName();
        _configurationPath = Environment.projectConfigurationPath();

        // On a failed read the collection is dropped. _current then stays null until the next
        // successful load, and save does nothing meanwhile.
        OrderedDataModel.LoadResult res = _current.readData(DataManager.getCurrentModel());
        if (!res.result)
        {
            _current.destroy();
            _current = null;
            return res;
        }
        // The read result object is reused: an invalid harmony path turns it into a failure with
        // reason Other, while _current keeps the values just read.
        if (!Environment.validateHarmonyPath(_current.getHarmonyPath()))
        {
            res.result = false;
            res.reason = OrderedDataModel.LoadResult.Reason.Other;
            res.msg = "Invalid harmony path.";
            return res;
        }

        ProjectIntf.getInstance().addSourcePath(_current.getHarmonyPath());
        return res;
    }

    public static void save()
    {
        if (_current == null) return;
        _current.writeData(DataManager.getCurrentModel());

    }

    public static String generateChecksum(String content)
    {
        // Removing whitespace makes checksums ignore formatting, so "x\r\n y" and "xy" hash alike.
        // The result is 32 uppercase hex characters, or empty when MD5 is unavailable.
        String normalizedStr = content.replaceAll("( |	|\\r|\\n)", "");
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return bytesToHex(md.digest(normalizedStr.getBytes()));
        } catch (NoSuchAlgorithmException ex)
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
        for (int j
                = 0; j
                < bytes.length; j++)
        {
            // The 0xFF mask keeps negative bytes in 0..255 so v >>> 4 stays a valid index; byte
            // 0x3A yields '3' then 'A'.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2
                    + 1] = hexArray[v & 0x0F];
        }

        return new String(hexChars);
    }

    public static boolean validateHarmonyPath()
    {
        // Without a loaded configuration there is no path to check, so the answer is false.
        if (_current == null)
        {
            return false;
        }
        String path = _current.getHarmonyPath();
        return Environment.validateHarmonyPath(path);
    }
}
