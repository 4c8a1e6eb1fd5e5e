// Stand-in for the IDE's project API: facts about the running IDE.
package com.microchip.mplab.nbide.embedded.utils.ui;

public class MplabXInfo
{
    private static final MplabXInfo instance = new MplabXInfo();

    public static MplabXInfo getDefault()
    {
        return instance;
    }

    /**
     * The stand-in IDE reports the version of the platform it runs on.
     */
    public String getMplabXVersion()
    {
        return "stand-in on Java " + System.getProperty("java.version");
    }
}
