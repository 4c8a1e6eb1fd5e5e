// Stand-in for the code-configurator host API: the key of a value in a module's token store.
package com.microchip.mcc.core.tokenManager;

public interface ITokenKey
{
    String getName();
}
