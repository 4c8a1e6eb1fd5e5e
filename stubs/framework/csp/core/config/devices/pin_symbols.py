# Stand-in framework content for tests and runs: the core symbols of the ATDF pin managers, run by
# their devices' scripts with pinSettings (more settings per pin) and pinPlugin set: the package
# choice, a PIN_<n>_<setting> symbol per setting and pin number the packages use, a
# PORT_<port>_MSKR mask per PIO controller, and the plugin, whose data folder is
# stubs/framework/pins.

pinouts = ATDF.getNode("/avr-tools-device-file/pinouts").getChildren()
pinMenu = coreComponent.createMenuSymbol("PIN_CONFIGURATION", None)
pinMenu.setLabel("Pin Configuration")

packages = [pinout.getAttribute("name") for pinout in pinouts]
package = coreComponent.createComboSymbol("COMPONENT_PACKAGE", pinMenu, packages)
package.setLabel("Package")
package.setDefaultValue(packages[0])

# setting, kind, default; a combo's default is its list of choices, the first one chosen
settings = [("FUNCTION_NAME", "String", ""), ("FUNCTION_TYPE", "String", ""),
            ("PERIPHERAL_FUNCTION", "String", ""), ("DIR", "String", "In"), ("LAT", "String", "Low"),
            ("OD", "Boolean", False), ("PU", "Boolean", False), ("PD", "Boolean", False),
            ("MODE", "String", "DIGITAL"), ("PIO_INTERRUPT", "String", "")] + pinSettings
for n in range(1, max([len(pinout.getChildren()) for pinout in pinouts]) + 1):
    for setting, kind, default in settings:
        symbolId = "PIN_%d_%s" % (n, setting)
        if kind == "Combo":
            symbol = coreComponent.createComboSymbol(symbolId, pinMenu, default)
            default = default[0]
        else:
            symbol = getattr(coreComponent, "create" + kind + "Symbol")(symbolId, pinMenu)
        symbol.setLabel("Pin %d %s" % (n, setting))
        symbol.setDefaultValue(default)

pio = ATDF.getNode('/avr-tools-device-file/devices/device/peripherals/module@[name="PIO"]')
for instance in (pio.getChildren() if pio else []):
    mask = coreComponent.createLongSymbol("PORT_%s_MSKR" % instance.getAttribute("name")[-1], pinMenu)
    mask.setLabel(instance.getAttribute("name") + " Mask")
    mask.setDefaultValue(0L)

coreComponent.addPlugin("../../pins/%s.jar" % pinPlugin)
