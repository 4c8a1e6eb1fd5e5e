# Stand-in framework content for tests and runs: the pin manager's device without peripheral pin select. Run at
# the end of the core component's instantiateComponent: the pin symbols of pps_symbols.py.

execfile(Variables.get("__MODULE_ROOT") + "/config/devices/pps_symbols.py")
