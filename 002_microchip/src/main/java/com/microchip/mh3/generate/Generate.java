/*
 * Holds the static GenerateNotifier that code registers GenerateInterface objects with, plus a
 * generation listener for runs without a window. initialize must run before addInterface or
 * removeInterface, because notifier is null until then.
 */
package com.microchip.mh3.generate;

import com.microchip.mh3.log.Log;

public class Generate {
  
  public static GenerateNotifier notifier = null;

    private static GenerateEngine.Listener listener  = null;
    
    public static void initialize() 
    {
      notifier = new GenerateNotifier();
    }
    
    public static void addInterface(GenerateInterface intf) 
    {
        notifier.addInterface(intf);
    }

    public static void removeInterface(GenerateInterface intf) 
    {
        notifier.removeInterface(intf);
    }

    static class HeadlessListener implements GenerateEngine.Listener
    {
      /**
       * Starts true and only abort sets it false, so it reports whether any abort arrived.
       */
      public boolean result = true;

        public HeadlessListener() 
        {
        }

        @Override
        public void done() 
        {
        }

        @Override
        public void abort() 
        {
            Log.write(Log.Subsystem.Generate, Log.Severity.Error, "Aborting project generation.  Your project has not been modified.", Log.Level.USER);
            result = false;
        }
    }

}
