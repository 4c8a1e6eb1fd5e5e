package com.microchip.mh3.plugin.nvic;

import com.microchip.mh3.execute.Execute;
import com.microchip.nvic.NVICManager;

import java.util.List;

/**
 * Console command "nvic"; it has no effect until the manager exists, because show returns early
 * while there is no instance.
 */
public class NVICCommand extends Execute.Command {

    @Override
    public String getName() {
        return "nvic manager";
    }

    @Override
    public String getCommand() {
        return "nvic";
    }

    @Override
    public void exec(List<String> args) {
        NVICManager.show(true);
    }
    
}
