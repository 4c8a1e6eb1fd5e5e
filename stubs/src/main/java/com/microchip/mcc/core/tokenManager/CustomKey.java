// Stand-in for the code-configurator host API: a token key named by the module's own code.
package com.microchip.mcc.core.tokenManager;

/**
 * Keys with the same name are the same key.
 */
public class CustomKey implements ITokenKey
{
    private final String name;

    public CustomKey(String name)
    {
        this.name = name;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof CustomKey && ((CustomKey) o).name.equals(name);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }
}
