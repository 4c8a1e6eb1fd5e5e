/*
 * The "clock" execute command, named "clockmanager", opens or focuses the clock window and ignores
 * its arguments.
 */
package com.microchip.mh3.clockmanager;

import com.microchip.mh3.execute.Execute;

import java.util.List;

public class Command extends Execute.Command {

    @Override
    public String getName() {
        return "clockmanager";
    }

    @Override
    public String getCommand() {
        return "clock";
    }

    @Override
    public void exec(List<String> args) {
        ClockManager.showWindow(true);
    }

}
