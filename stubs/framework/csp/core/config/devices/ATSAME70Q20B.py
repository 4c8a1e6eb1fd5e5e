# Stand-in framework content for tests and runs: the SAME70 clock screen's device. Run at the end
# of the core component's instantiateComponent: the core symbols the screen SAME70 reads and
# writes, and the clock manager plugin (config/devices/clock_common.py).

clock = {}
execfile(Variables.get("__MODULE_ROOT") + "/config/devices/clock_common.py", clock)
clock["clockScreen"](coreComponent, menu, "SAME70:SAME70ClockModel", clock["SAME70"])
clock["peripheralClocks"](coreComponent, menu, ATDF.getNode("/avr-tools-device-file/devices/device/peripherals"))
