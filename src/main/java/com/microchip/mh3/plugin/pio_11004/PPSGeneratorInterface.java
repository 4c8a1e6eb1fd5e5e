/*
 * Hooks into the code generator's event sequence. The only hook with behavior is preGenerateEvent,
 * which refreshes PPSState's tree before generation in headless runs. All other hooks do nothing,
 * and validation always passes.
 */
package com.microchip.mh3.plugin.pio_11004;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.mh3.Core;
import com.microchip.mh3.generate.GenerateInterface;
import com.microchip.mh3.generate.GenerateState;

public class PPSGeneratorInterface extends GenerateInterface {

    public void processDataModel(GenerateState state) {
    }

    public void preGenerateEvent() {
        // Interactive sessions skip this refresh; only the headless core updates the tree here.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            PPSState.updateTree();
        }
    }

    public void preFilePreprocessEvent(GenerateState state) throws Exception {
    }

    public void preFinalProcessing(GenerateState state) throws Exception {
    }

    public void preItemRemovalEvent(GenerateState state) {
    }

    public void generateFinished() {
    }

    public boolean interfaceValidationEvent() {
        return true;
    }
}
