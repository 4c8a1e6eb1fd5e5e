# Stand-in framework content for tests and runs: the pin manager's PORT device. Run at the end of
# the core component's instantiateComponent: the pin configuration features of the PORT, the pin
# symbols of pin_symbols.py with the PORT's settings, and the plugin named after the PORT's module
# id, port_u2210.

for feature in ["DRVSTR", "SLEWRATE", "ODRAIN"]:
    symbol = coreComponent.createBooleanSymbol("PORT_GROUP_PINCFG_" + feature, None)
    symbol.setLabel("Pin Configuration Has " + feature)
    symbol.setDefaultValue(True)

port = ATDF.getNode('/avr-tools-device-file/devices/device/peripherals/module@[name="PORT"]')
pinPlugin = "port_" + port.getAttribute("id").lower()
pinSettings = [("INEN", "Boolean", False), ("PE", "Boolean", False),
               ("DRV", "Combo", ["NORMAL", "STRONG"]), ("SLEW", "Combo", ["Slow", "Fast"])]
execfile(Variables.get("__MODULE_ROOT") + "/config/devices/pin_symbols.py")
