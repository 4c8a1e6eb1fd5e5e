# Stand-in framework content for tests and runs: the script of the tc<n> components. The prescaler
# choices come from the device file; each component offers a TMR capability.

def instantiateComponent(tcComponent):
    instance = tcComponent.getID().upper()

    prescaler = tcComponent.createKeyValueSetSymbol("TC_CTRLA_PRESCALER", None)
    prescaler.setLabel("Prescaler")
    valueGroup = ATDF.getNode('/avr-tools-device-file/modules/module@[name="TC"]/value-group@[name="TC_CTRLA__PRESCALER"]')
    for value in valueGroup.getChildren():
        prescaler.addKey(value.getAttribute("name"), value.getAttribute("value"), value.getAttribute("caption"))
    prescaler.setOutputMode("Key")
    prescaler.setDisplayMode("Description")
    prescaler.setDefaultValue(0)

    period = tcComponent.createIntegerSymbol("TC_PERIOD", None)
    period.setLabel("Period")
    period.setMin(1)
    period.setMax(65535)
    period.setDefaultValue(1000)

    interrupt = tcComponent.createBooleanSymbol("TC_INTERRUPT_ENABLE", None)
    interrupt.setLabel("Enable " + instance + " Interrupt")
    interrupt.setVisible(Interrupt.interruptExists(instance))

    tcComponent.addCapability(tcComponent.getID() + "_TMR", "TMR", "TMR", False)
