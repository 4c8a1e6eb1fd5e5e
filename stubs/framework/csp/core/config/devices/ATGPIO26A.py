# Stand-in framework content for tests and runs: the pin manager's GPIO device. Run at the end of
# the core component's instantiateComponent: the pin symbols of pin_symbols.py with the GPIO's
# settings, and the plugin gpio26.

pinPlugin = "gpio26"
pinSettings = [("DRV", "Combo", ["Level0", "Level1", "Level2", "Level3"]), ("SLEW", "Combo", ["Slow", "Fast"]),
               ("POL", "Combo", ["Non-Inverted", "Inverted"])]
execfile(Variables.get("__MODULE_ROOT") + "/config/devices/pin_symbols.py")
