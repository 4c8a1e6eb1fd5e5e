# Stand-in framework content for tests and runs: the SAMG55 clock screen's device. Run at the end
# of the core component's instantiateComponent: the core symbols the screen clk_sam_g55 reads and
# writes, and the clock manager plugin (config/devices/clock_common.py).

clock = {}
execfile(Variables.get("__MODULE_ROOT") + "/config/devices/clock_common.py", clock)
clock["samClock"](coreComponent, menu, "clk_sam_g55:SAMG55ClockModel", clock["G55"], clock["G55_INPUTS"], clock["G55_FREQUENCIES"],
                  symbols["CPU_CLOCK_FREQUENCY"])
clock["peripheralClocks"](coreComponent, menu, ATDF.getNode("/avr-tools-device-file/devices/device/peripherals"))
