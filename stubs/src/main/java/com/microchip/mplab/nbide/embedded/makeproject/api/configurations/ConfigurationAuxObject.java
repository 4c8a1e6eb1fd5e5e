// Stand-in for the IDE's project API: the option set of one tool in a project configuration.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

public interface ConfigurationAuxObject
{
}
