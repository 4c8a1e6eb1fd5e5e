# Stand-in framework content for tests and runs: the NVIC manager's TrustZone device. Run at the end
# of the core component's instantiateComponent: one group of NVIC_<index>_<sub>_* symbols per vector
# row of the device file (a vector shared by several module instances has one row each), and the
# plugin nvic. The priority choices follow __NVIC_PRIO_BITS; the core vectors' enable is locked.

nvicMenu = coreComponent.createMenuSymbol("NVIC_MENU", menu)
nvicMenu.setLabel("Interrupts")
prioBits = int(ATDF.getNode('/avr-tools-device-file/devices/device/parameters/param@[name="__NVIC_PRIO_BITS"]').getAttribute("value"))
for interrupt in ATDF.getNode("/avr-tools-device-file/devices/device/interrupts").getChildren():
    index = int(interrupt.getAttribute("index"))
    names = (interrupt.getAttribute("module-instance") or interrupt.getAttribute("name")).split(" ")
    for sub in range(len(names)):
        prefix = "NVIC_" + str(index) + "_" + str(sub)
        number = coreComponent.createIntegerSymbol(prefix + "_NUMBER", nvicMenu)
        number.setDefaultValue(index)
        number.setVisible(False)
        enable = coreComponent.createBooleanSymbol(prefix + "_ENABLE", nvicMenu)
        enable.setLabel("Enable " + names[sub] + " Interrupt")
        enable.setDefaultValue(index < 0)
        handler = coreComponent.createStringSymbol(prefix + "_HANDLER", nvicMenu)
        handler.setLabel(names[sub] + " Handler")
        handler.setDefaultValue(names[sub] + "_Handler")
        priority = coreComponent.createComboSymbol(prefix + "_PRIORITY", nvicMenu, [str(level) for level in range(2 ** prioBits)])
        priority.setLabel(names[sub] + " Priority")
        priority.setDefaultValue("0")
        security = coreComponent.createKeyValueSetSymbol(prefix + "_SECURITY_TYPE", nvicMenu)
        security.setLabel(names[sub] + " Security Mode")
        security.addKey("SECURE", "0", "Secure")
        security.addKey("NON-SECURE", "1", "Non-Secure")
        security.setOutputMode("Key")
        security.setDisplayMode("Key")
        security.setDefaultValue(0)
        for lock in ["HANDLER", "ENABLE", "PRIORITY"]:
            lockSymbol = coreComponent.createBooleanSymbol(prefix + "_" + lock + "_LOCK", nvicMenu)
            lockSymbol.setDefaultValue(lock == "ENABLE" and index < 0)
            lockSymbol.setVisible(False)

coreComponent.addPlugin("../../interrupts/nvic.jar")
