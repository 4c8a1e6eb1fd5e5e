// Stand-in for the code-configurator host API: the values a module keeps in the project, by key.
package com.microchip.mcc.core.tokenManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A key is present once registered, with its default value or none (null).
 */
public class TokenStore
{
    private final Map<ITokenKey, Object> items = new LinkedHashMap<>();

    void register(ITokenKey key, Object defaultValue)
    {
        items.putIfAbsent(key, defaultValue);
    }

    public boolean hasKey(ITokenKey key)
    {
        return items.containsKey(key);
    }

    public boolean hasValue(ITokenKey key)
    {
        return items.get(key) != null;
    }

    public Object getValue(ITokenKey key)
    {
        return items.get(key);
    }

    public void setValue(ITokenKey key, Object value)
    {
        items.put(key, value);
    }

    /**
     * A copy, so values may be set while it is walked.
     */
    public Map<ITokenKey, Object> getItems()
    {
        return new LinkedHashMap<>(items);
    }
}
