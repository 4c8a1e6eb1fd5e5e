/*
 * Core variant that reports its type as Standalone.
 */
package com.microchip.mh3.core.standalone;

import com.microchip.mh3.Core;

public class StandaloneCore extends Core
{
    @Override
    public Type getType()
    {
        return Type.Standalone;
    }
}
