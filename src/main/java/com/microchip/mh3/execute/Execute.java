package com.microchip.mh3.execute;

import com.microchip.mh3.log.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class for handling and invoking executables
 *
 */
@Deprecated
public class Execute
{

    @Deprecated
    public abstract static class Command
    {

        /**
         * Returns the name of this command
         *
         * @return the command name
         */
        public abstract String getName();

        /**
         * Returns the command argument used to execute this command
         *
         * @return the command string
         */
        public abstract String getCommand();

        /**
         * Function that is called to execute the command.
         *
         * @param args the words of the command line following the command
         */
        public abstract void exec(List<String> args);
    }

    // command string -> command
    private static final Map<String, Command> _executables = new HashMap<String, Command>();

    /**
     * Registers a command under its command string
     *
     * @param command the command to add
     */
    @Deprecated
    public static void addCommand(Command command)
    {
        _executables.put(command.getCommand(), command);
    }

    /**
     * Removes a registered command
     *
     * @param command the command string of the command to remove
     */
    @Deprecated
    public static void removeCommand(String command)
    {
        _executables.remove(command);
    }

    /**
     * Removes all registered commands.
     */
    @Deprecated
    public static void clearCommands()
    {
        _executables.clear();
    }

    /**
     * Executes the given command line
     */
    public static void execute(String line)
    {
        if (line == null || line.isEmpty())
        {
            return;
        }

        // Split on single spaces; repeated spaces yield empty arguments, and the first word is the
        // command key.
        List<String> vals = new ArrayList<String>(Arrays.asList(line.split(" ")));
        if (vals.isEmpty())
        {
            return;
        }

        String command = vals.get(0);
        vals.remove(0);

        if (!_executables.containsKey(command))
        {
            Log.write(Log.Subsystem.MHC, Log.Severity.Error, "Unhandled command: " + command, Log.Level.USER);
            return;
        }

        // Arguments exclude the command word itself.
        _executables.get(command).exec(vals);
    }
}
