# Stand-in framework content for tests and runs: the PIC32CX-BZ clock screen's device. Run at the end
# of the core component's instantiateComponent: the core symbols the screen clk_pic32cx_bz reads and
# writes, and the clock manager plugin (config/devices/clock_common.py).

clock = {}
execfile(Variables.get("__MODULE_ROOT") + "/config/devices/clock_common.py", clock)
clock["clockScreen"](coreComponent, menu, "clk_pic32cx_bz:MZClockModel", clock["CXBZ"])
