// Stand-in for the IDE's project API: the configurations of a project.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

import java.util.List;

public class Configurations
{
    private final List<MakeConfiguration> confs;

    public Configurations(List<MakeConfiguration> confs)
    {
        this.confs = confs;
    }

    public int size()
    {
        return confs.size();
    }

    public MakeConfiguration getConf(int index)
    {
        return confs.get(index);
    }
}
