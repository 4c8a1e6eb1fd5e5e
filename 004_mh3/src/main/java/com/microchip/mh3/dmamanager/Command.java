package com.microchip.mh3.dmamanager;

import com.microchip.mh3.execute.Execute;

import java.util.List;

/**
 * Console command that opens the DMA window; every invocation ignores its arguments and opens or
 * focuses the window of the manager it was built with.
 */
public class Command extends Execute.Command {


    private final DMAManager dmaManager;


    public Command(DMAManager manager) {
        this.dmaManager = manager;
    }

    /**
     * Get the name of the command.
     *
     * @return the name
     */
    public String getName() {
        return "dmamanager";
    }

    /**
     * Get the command string.
     *
     * @return the command.
     */
    public String getCommand() {
        return "dma";
    }

    /**
     *  Execute the command.
     *
     */
    public void exec(List<String> args) {
        // Arguments are ignored; repeated calls focus the existing window instead of creating
        // another.
        this.dmaManager.showWindow(true);
    }
}
