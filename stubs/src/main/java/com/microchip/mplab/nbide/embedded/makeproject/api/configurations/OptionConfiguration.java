// Stand-in for the IDE's project API: a tool's option set with its additional options (the
// appendix).
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

public class OptionConfiguration implements ConfigurationAuxObject
{
    private String appendix = "";

    public String getAppendix()
    {
        return appendix;
    }

    public void setAppendixRaw(String appendix)
    {
        this.appendix = appendix;
    }
}
