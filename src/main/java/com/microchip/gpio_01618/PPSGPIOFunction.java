/*
 * Defines a GPIO function that is never PPS and never locked, and offers every pin that carries
 * functions. Its lock only applies the preferred defaults, so no slot symbols are written.
 */
package com.microchip.gpio_01618;

import com.microchip.SAME70pinmanager.PPSGroup;

import java.util.ArrayList;
import java.util.List;

public class PPSGPIOFunction extends PPSFunction {

	public PPSGPIOFunction() {
		super();
		_module = PPSState.getModule("BSP");
	}
	/**
	 * The argument is ignored, and the GPIO module is always used.
	 */
	public PPSGPIOFunction(String module) {
		super();
		_module = PPSState.getModule("GPIO");
	}
	@Override
	public boolean isPPS() {
		return false;
	}

	@Override
	public boolean isGPIO() {
		return true;
	}
	@Override
	public void setPPS(boolean pps) {
	}

	@Override
	public List<PPSPin> getPins() {
		List<PPSPin> list = new ArrayList<PPSPin>();
		for (PPSPin pin : PPSState.getPins()) {
			if (! pin.functions.isEmpty()) {
				list.add(pin);
			}
		}
		return list;
	}

	@Override
	public PPSModule getModule() {
		return _module;
	}

	@Override
	public void setModule(PPSModule module) {
	}

	@Override
	public boolean getLocked() {
		return false;
	}

	@Override
	public PPSPin getLockPin() {
		return null;
	}

	@Override
	public void lock(PPSPin pin, int instance, boolean overrideUserSettings) {
		applyDefaults(pin, overrideUserSettings);
	}

	@Override
	public void unlock() {
	}

	@Override
	public void setGroup(PPSGroup group) {
	}

}
