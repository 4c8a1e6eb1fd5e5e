// Stand-in for the code-configurator host API: the host's preferences, kept for the run.
package com.microchip.mcc.core.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EnvironmentPreferences
{
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public String getString(String key, String def)
    {
        return values.getOrDefault(key, def);
    }

    public void putString(String key, String value)
    {
        values.put(key, value);
    }

    public boolean getBoolean(String key, boolean def)
    {
        String value = values.get(key);
        return value == null ? def : Boolean.parseBoolean(value);
    }
}
