# Stand-in framework content for tests and runs: the SAMG51/G53/G54 clock screen's device. Run at the end
# of the core component's instantiateComponent: the core symbols the screen clk_sam_g51_g53_g54 reads and
# writes, and the clock manager plugin (config/devices/clock_common.py).

clock = {}
execfile(Variables.get("__MODULE_ROOT") + "/config/devices/clock_common.py", clock)
clock["samClock"](coreComponent, menu, "clk_sam_g51_g53_g54:SAMG51G53G54ClockModel", clock["G51"], clock["G51_INPUTS"], clock["G51_FREQUENCIES"],
                  symbols["CPU_CLOCK_FREQUENCY"])
clock["peripheralClocks"](coreComponent, menu, ATDF.getNode("/avr-tools-device-file/devices/device/peripherals"))
