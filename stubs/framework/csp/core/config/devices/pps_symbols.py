# Stand-in framework content for tests and runs: the core symbols of the pin managers that read
# pins/pin_xml/<device>.xml, run by their devices' scripts: the package choice, a
# PIN_<n>_<setting> symbol per setting and pin number the packages use, the change notification
# switch, the remappable (PPS) input and output slots, whose pin and function choices list the
# file's remappable pins and output functions, and the plugin named after the GPIO module's id,
# such as gpio_01618, whose data folder is stubs/framework/pins.

import os
from xml.dom import minidom

device = ATDF.getNode("/avr-tools-device-file/devices/device").getAttribute("name")
pins = minidom.parse(os.path.join(Variables.get("__MODULE_ROOT"), "..", "..", "pins", "pin_xml", device + ".xml"))
pinMenu = coreComponent.createMenuSymbol("PIN_CONFIGURATION", None)
pinMenu.setLabel("Pin Configuration")

packages = [pkg.getAttribute("name") for pkg in pins.getElementsByTagName("package")]
package = coreComponent.createComboSymbol("COMPONENT_PACKAGE", pinMenu, packages)
package.setLabel("Package")
package.setDefaultValue(packages[0])

numbers = [int(number.getAttribute("value")) for number in pins.getElementsByTagName("number")]
for n in range(1, max(numbers) + 1):
    for setting, kind, default in [("FUNCTION_NAME", "String", ""), ("FUNCTION_TYPE", "String", ""),
            ("DIR", "String", "In"), ("LAT", "String", "Low"), ("OD", "Boolean", False),
            ("PU", "Boolean", False), ("PD", "Boolean", False), ("MODE", "String", "DIGITAL"),
            ("CN", "Boolean", False)]:
        symbol = getattr(coreComponent, "create" + kind + "Symbol")("PIN_%d_%s" % (n, setting), pinMenu)
        symbol.setLabel("Pin %d %s" % (n, setting))
        symbol.setDefaultValue(default)

cn = coreComponent.createBooleanSymbol("SYS_PORTS_CN", pinMenu)
cn.setLabel("Use Change Notification?")
cn.setDefaultValue(False)

# The pin choice of an input slot and the function choice of an output slot are key lists.
remappable = [function.getAttribute("name") for function in pins.getElementsByTagName("function")
              if function.getAttribute("name").startswith("RP")]
outputs = [function.getAttribute("name") for function in pins.getElementsByTagName("function")
           if function.getAttribute("direction") == "out"]
for direction, keys, keyed, other in [("INPUT", remappable, "PIN", "FUNCTION"), ("OUTPUT", outputs, "FUNCTION", "PIN")]:
    for i in range(60 if remappable else 0):
        use = coreComponent.createBooleanSymbol("USE_PPS_%s_%d" % (direction, i), pinMenu)
        use.setLabel("Use PPS %s %d" % (direction, i))
        use.setDefaultValue(False)
        choice = coreComponent.createKeyValueSetSymbol("SYS_PORT_PPS_%s_%s_%d" % (direction, keyed, i), use)
        choice.setLabel("PPS %s %s %d" % (direction, keyed, i))
        for key in keys:
            choice.addKey(key, key, key)
        choice.setOutputMode("Key")
        choice.setDisplayMode("Key")
        choice.setDefaultValue(0)
        text = coreComponent.createStringSymbol("SYS_PORT_PPS_%s_%s_%d" % (direction, other, i), use)
        text.setLabel("PPS %s %s %d" % (direction, other, i))
        text.setDefaultValue("")

gpio = ATDF.getNode('/avr-tools-device-file/devices/device/peripherals/module@[name="GPIO"]')
coreComponent.addPlugin("../../pins/gpio_%s.jar" % gpio.getAttribute("id"))
