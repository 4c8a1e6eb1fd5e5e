// Stand-in for the code-configurator host API: the keys a module registers in its token store.
package com.microchip.mcc.core.tokenManager;

import java.util.HashMap;
import java.util.Map;

public class TokenKeys
{
    private final TokenStore store;
    private final Map<String, CustomKey> keys = new HashMap<>();

    public TokenKeys(TokenStore store)
    {
        this.store = store;
    }

    public CustomKey addCustomKey(String name)
    {
        return addCustomKey(name, null);
    }

    /**
     * Registering a name again returns the same key and keeps its stored value.
     */
    public CustomKey addCustomKey(String name, Object defaultValue)
    {
        CustomKey key = keys.computeIfAbsent(name, CustomKey::new);
        store.register(key, defaultValue);
        return key;
    }

    public CustomKey getCustomKeyForName(String name)
    {
        return keys.get(name);
    }
}
