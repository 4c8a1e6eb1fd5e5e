/*
 * Broadcasts each NotifyInterface event to the registered GenerateInterface hooks, one at a time
 * in registration order. For the five boolean events, the first exception is logged and ends the
 * broadcast with false, and the hooks after it are skipped. interfaceValidation also stops as soon
 * as one hook returns false. The three void events log each exception and carry on, so every hook
 * is called whether or not earlier ones fail.
 */
package com.microchip.mh3.generate;

import com.microchip.mh3.log.Log;

import java.util.ArrayList;
import java.util.List;

class GenerateNotifier implements NotifyInterface {

    /**
     * The order of this list is the order in which every event visits the hooks, and there is no
     * other ordering.
     */
    private final List<GenerateInterface> interfaces = new ArrayList<>();

    public GenerateNotifier() {
    }

    public void addInterface(GenerateInterface intf) {
        // contains uses equals, so adding a hook that is already present does nothing and that
        // hook is called once per event.
        if (!interfaces.contains(intf)) {
            interfaces.add(intf);
        }
    }

    public void removeInterface(GenerateInterface intf) {
        interfaces.remove(intf);
    }

    @Override
    public boolean preGenerateEvent() {
        for (GenerateInterface intf : interfaces) {
            try {
                intf.preGenerateEvent();
            } catch (Exception ex) {
                Log.write(Log.Subsystem.Generate, Log.Severity.Error, "An error occured inside a GenerateInterface.  Event: preGenerateEvent");
                Log.printException(ex);
                // Returning here ends the loop, so hooks after the failing one never see this
                // event, and false tells the caller that a hook failed.
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean interfaceValidation() {
        for (GenerateInterface intf : interfaces) {
            try {
                // A single false result vetoes validation, and the hooks after it are not asked.
                if (!intf.interfaceValidationEvent()) {
                    return false;
                }
            } catch (Exception ex) {
                Log.write(Log.Subsystem.Generate, Log.Severity.Error, "An error occured inside a GenerateInterface.  Event: interfaceValidationEvent");
                Log.printException(ex);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean processDataModel(GenerateState state) {
        for (GenerateInterface intf : interfaces) {
            try {
                intf.processDataModel(state);
            } catch (Exception ex) {
                Log.write(Log.Subsystem.Generate, Log.Severity.Error, "An error occured inside a GenerateInterface.  Event: processDataModel");
                Log.printException(ex);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean preFilePreprocessEvent(GenerateState state) {
        for (GenerateInterface intf : interfaces) {
            try {
                intf.preFilePreprocessEvent(state);
            } catch (Exception ex) {
                Log.write(Log.Subsystem.Generate, Log.Severity.Error, "An error occured inside a GenerateInterface.  Event: preFilePrerocessEvent");
                Log.printException(ex);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean preItemRemovalEvent(GenerateState state) {
        for (GenerateInterface intf : interfaces) {
            try {
                intf.preItemRemovalEvent(state);
            } catch (Exception ex) {
                Log.write(Log.Subsystem.Generate, Log.Severity.Error, "An error occured inside a GenerateInterface.  Event: preItemRemovalEvent");
                Log.printException(ex);
                return false;
            }
        }
        return true;
    }

    @Override
    public void preFinalProcessing(GenerateState state) {
        for (GenerateInterface intf : interfaces) {
            try {
                intf.preFinalProcessing(state);
            } catch (Exception ex) {
                Log.write(Log.Subsystem.Generate, Log.Severity.Error, "An error occured inside a GenerateInterface.  Event: preFinalProcessing");
                // Unlike the boolean events, there is no return here. The failure is only logged,
                // the remaining hooks still run, and the caller gets no sign that anything went
                // wrong.
                Log.printException(ex);
            }
        }
    }

      @Override
    public void postFinalProcessing(GenerateState state) {
        for (GenerateInterface intf : interfaces) {
            try {
                intf.postFinalProcessing(state);
            } catch (Exception ex) {
                Log.write(Log.Subsystem.Generate, Log.Severity.Error, "An error occured inside a GenerateInterface.  Event: postFinalProcessing");
                Log.printException(ex);
            }
        }
    }

    @Override
    public void generateFinished() {
        for (GenerateInterface intf : interfaces) {
            try {
                intf.generateFinished();
            } catch (Exception ex) {
                Log.write(Log.Subsystem.Generate, Log.Severity.Error, "An error occured inside a GenerateInterface.  Event: generateFinished");
                Log.printException(ex);
            }
        }
    }

}
