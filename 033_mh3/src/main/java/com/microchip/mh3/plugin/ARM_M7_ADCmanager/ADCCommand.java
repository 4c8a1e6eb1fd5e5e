/*
 * Exposes one AFEC instance as a console command that Plugin registers with Execute; running it
 * ignores its arguments and asks the plugin to open that instance's manager.
 */
package com.microchip.mh3.plugin.ARM_M7_ADCmanager;

import com.microchip.mh3.execute.Execute;

import java.util.List;

public class ADCCommand extends Execute.Command {

    private final int  instanceNumber;
    private final Plugin plugin;

    ADCCommand(Plugin plugin, int instanceNumber) {
        this.plugin = plugin;
        this.instanceNumber = instanceNumber;
    }

    @Override
    public String getName() {
        return "adc" + instanceNumber + " manager";
    }

    @Override
    public String getCommand() {
        // This is the key Plugin.unload uses to remove the command. Instance 1 gives "adc1" here
        // and "adc1 manager" as its name.
        return "adc" + instanceNumber;
    }

    @Override
    public void exec(List<String> args) {
        this.plugin.openManager(instanceNumber);
    }
}
