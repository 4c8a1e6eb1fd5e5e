# Stand-in framework content for tests and runs: the GIC manager's device. Run at the end of the core
# component's instantiateComponent: the <NAME>_INTERRUPT_* symbols of each shared peripheral
# interrupt of the device file, and the plugin gic.

gicMenu = coreComponent.createMenuSymbol("GIC_MENU", menu)
gicMenu.setLabel("Interrupts")
for interrupt in ATDF.getNode("/avr-tools-device-file/devices/device/interrupts").getChildren():
    name = interrupt.getAttribute("name")
    enable = coreComponent.createBooleanSymbol(name + "_INTERRUPT_ENABLE", gicMenu)
    enable.setLabel("Enable " + name + " Interrupt")
    handler = coreComponent.createStringSymbol(name + "_INTERRUPT_HANDLER", gicMenu)
    handler.setLabel(name + " Handler")
    handler.setDefaultValue(name + "_InterruptHandler")
    config = coreComponent.createKeyValueSetSymbol(name + "_INTERRUPT_CONFIG", gicMenu)
    config.setLabel(name + " Trigger")
    config.addKey("LEVEL", "0", "Level sensitive")
    config.addKey("EDGE", "1", "Edge triggered")
    config.setOutputMode("Key")
    config.setDisplayMode("Key")
    config.setDefaultValue(0)
    priority = coreComponent.createIntegerSymbol(name + "_INTERRUPT_PRIORITY", gicMenu)
    priority.setLabel(name + " Priority")
    priority.setMin(0)
    priority.setMax(31)
    priority.setDefaultValue(0)
    security = coreComponent.createComboSymbol(name + "_INTERRUPT_SECURITY", gicMenu, ["Secure", "Non-Secure"])
    security.setLabel(name + " Security")
    security.setDefaultValue("Secure")

coreComponent.addPlugin("../../interrupts/gic.jar")
