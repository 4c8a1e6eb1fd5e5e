# Stand-in framework content for tests and runs: the pin manager's PIO device. Run at the end of
# the core component's instantiateComponent: the package choice, the PIN_<n>_* symbols of every
# pin number the packages use, a PORT_<port>_MSKR mask per PIO controller, and the pin manager
# plugin, whose data folder is stubs/framework/pins.

pinouts = ATDF.getNode("/avr-tools-device-file/pinouts").getChildren()
pinMenu = coreComponent.createMenuSymbol("PIN_CONFIGURATION", None)
pinMenu.setLabel("Pin Configuration")

packages = [pinout.getAttribute("name") for pinout in pinouts]
package = coreComponent.createComboSymbol("COMPONENT_PACKAGE", pinMenu, packages)
package.setLabel("Package")
package.setDefaultValue(packages[0])

# setting, kind, default
for n in range(1, max([len(pinout.getChildren()) for pinout in pinouts]) + 1):
    for setting, kind, default in [
            ("FUNCTION_NAME", "String", ""), ("FUNCTION_TYPE", "String", ""),
            ("PERIPHERAL_FUNCTION", "String", ""), ("DIR", "String", "In"), ("LAT", "String", "Low"),
            ("OD", "Boolean", False), ("PU", "Boolean", False), ("PD", "Boolean", False),
            ("MODE", "String", "DIGITAL"), ("PIO_INTERRUPT", "String", "")]:
        symbol = getattr(coreComponent, "create" + kind + "Symbol")("PIN_%d_%s" % (n, setting), pinMenu)
        symbol.setLabel("Pin %d %s" % (n, setting))
        symbol.setDefaultValue(default)

pio = ATDF.getNode('/avr-tools-device-file/devices/device/peripherals/module@[name="PIO"]')
for instance in pio.getChildren():
    mask = coreComponent.createLongSymbol("PORT_%s_MSKR" % instance.getAttribute("name")[-1], pinMenu)
    mask.setLabel(instance.getAttribute("name") + " Mask")
    mask.setDefaultValue(0L)

# The plugin is named after the PIO controller's module id, such as pio_11004.
coreComponent.addPlugin("../../pins/pio_%s.jar" % pio.getAttribute("id"))
