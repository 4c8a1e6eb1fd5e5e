// Stand-in for the code-configurator host API: an item the host runs when the user generates code.
package com.microchip.mcc.core.generation;

public interface IGeneratable
{
    /**
     * @return true when the code was generated
     */
    boolean generate();
}
