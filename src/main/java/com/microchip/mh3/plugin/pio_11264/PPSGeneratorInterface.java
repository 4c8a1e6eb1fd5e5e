/*
 * Connects to the code-generation lifecycle, where only the pre-generate hook does work: it
 * refreshes the PPS tree when the core runs headless. Every other processing hook does nothing,
 * and validation always passes.
 */
package com.microchip.mh3.plugin.pio_11264;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.mh3.Core;
import com.microchip.mh3.generate.GenerateInterface;
import com.microchip.mh3.generate.GenerateState;

public class PPSGeneratorInterface extends GenerateInterface {

	@Override
	public void preGenerateEvent() {
		// Refresh the PPS tree before generating when running headless.
		if (Core.getInstance().getType() == Core.Type.Headless) {
			PPSState.updateTree();
		}
	}

	@Override
	public void processDataModel(GenerateState generateState) {
	}

	@Override
	public void preFilePreprocessEvent(GenerateState generateState)
			throws Exception {
	}

	@Override
	public void preFinalProcessing(GenerateState generateState) throws Exception {
	}

	@Override
	public void preItemRemovalEvent(GenerateState generateState) {
	}

	@Override
	public void generateFinished() {
	}

	@Override
	public boolean interfaceValidationEvent() {
		// Returning true on every call means this interface never rejects validation.
		return true;
	}

}
