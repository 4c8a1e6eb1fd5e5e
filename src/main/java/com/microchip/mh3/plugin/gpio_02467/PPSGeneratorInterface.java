/*
 * Ties PPS handling into code generation: before generation starts it refreshes the PPS tree, but
 * only when the core runs headless. The other generation hooks are empty overrides, and validation
 * reports success every time.
 */
package com.microchip.mh3.plugin.gpio_02467;

import com.microchip.gpio_02467.PPSState;
import com.microchip.mh3.Core;
import com.microchip.mh3.generate.GenerateInterface;
import com.microchip.mh3.generate.GenerateState;

public class PPSGeneratorInterface extends GenerateInterface {

    @Override
    public void preGenerateEvent() {
        // Other core types skip this call, so the PPS tree is not refreshed by this hook.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            // force PPS config to run when generating in headless mode
            PPSState.updateTree();
        }
    }

    @Override
    public void processDataModel(GenerateState ppsInformation) {

    }

    @Override
    public void preFilePreprocessEvent(GenerateState ppsInformation) throws Exception {

    }

    @Override
    public void preFinalProcessing(GenerateState ppsInformation) throws Exception {

    }

    @Override
    public void preItemRemovalEvent(GenerateState state) {

    }

    @Override
    public boolean interfaceValidationEvent() {
        // Reports valid without inspecting any state.
        return true;
    }

    @Override
    public void generateFinished() {

    }
}
