# Stand-in framework content for tests and runs: the script of the adc component of the PIC32MX
# ADC devices. Under ADC_MENU it creates one <register>__<bitfield> symbol per bitfield of the
# device file's AD1CON1/2/3 and AD1CHS registers (a key-value set where the bitfield has a value
# group, a boolean for a single bit, an integer otherwise), one boolean AD1CSSL__CSSL<n> per scan
# input under the scan enable, the interrupt, and ADC_TCLK, the ADC clock period (TAD) in ns
# computed from the clock source, the prescaler and the peripheral bus clock. The component lists
# the plugin named after the ADC module's id.

FRC_FREQUENCY = 8000000

def updateTAD(symbol, event):
    component = symbol.getComponent()
    if component.getSymbolValue("AD1CON3__ADRC") == 0:
        clock = int(Database.getSymbolValue("core", "CONFIG_SYS_CLK_PBCLK_FREQ"))
    else:
        clock = FRC_FREQUENCY
    symbol.setValue(2.0 * (component.getSymbolValue("AD1CON3__ADCS") + 1) * 1000000000 / clock)

def instantiateComponent(adcComponent):
    module = '/avr-tools-device-file/modules/module@[name="ADC"]'
    menu = adcComponent.createMenuSymbol("ADC_MENU", None)
    menu.setLabel("ADC Configuration")
    symbols = {}

    for registerName in ["AD1CON1", "AD1CON2", "AD1CON3", "AD1CHS"]:
        register = ATDF.getNode(module + '/register-group/register@[name="' + registerName + '"]')
        for bitfield in register.getChildren():
            symbolId = registerName + "__" + bitfield.getAttribute("name")
            mask = int(bitfield.getAttribute("mask"), 16)
            while mask % 2 == 0:
                mask = mask / 2
            if bitfield.getAttribute("values") is not None:
                symbol = adcComponent.createKeyValueSetSymbol(symbolId, menu)
                valueGroup = ATDF.getNode(module + '/value-group@[name="' + bitfield.getAttribute("values") + '"]')
                for value in valueGroup.getChildren():
                    symbol.addKey(value.getAttribute("name"), value.getAttribute("value"), value.getAttribute("caption"))
                symbol.setOutputMode("Value")
                symbol.setDisplayMode("Description")
                symbol.setDefaultValue(0)
            elif mask == 1:
                symbol = adcComponent.createBooleanSymbol(symbolId, menu)
                symbol.setDefaultValue(False)
            else:
                symbol = adcComponent.createIntegerSymbol(symbolId, menu)
                symbol.setMin(0)
                symbol.setMax(mask)
                symbol.setDefaultValue(0)
            symbol.setLabel(bitfield.getAttribute("caption"))
            symbols[symbolId] = symbol

    scanEnable = symbols["AD1CON2__CSCNA"]
    scanInputs = int(ATDF.getNode(module + '/register-group/register@[name="AD1CSSL"]/bitfield@[name="CSSL"]').getAttribute("mask"), 16)
    index = 0
    while scanInputs > 0:
        if scanInputs % 2 == 1:
            scan = adcComponent.createBooleanSymbol("AD1CSSL__CSSL" + str(index), scanEnable)
            scan.setLabel("Select AN" + str(index) + " for Input Scan")
        scanInputs = scanInputs / 2
        index = index + 1

    interrupt = adcComponent.createBooleanSymbol("ADC_INTERRUPT", menu)
    interrupt.setLabel("Enable ADC Interrupt")

    tad = adcComponent.createFloatSymbol("ADC_TCLK", menu)
    tad.setLabel("ADC Clock Period (TAD) in ns")
    tad.setReadOnly(True)
    tad.setDependencies(updateTAD, ["AD1CON3__ADRC", "AD1CON3__ADCS", "core.CONFIG_SYS_CLK_PBCLK_FREQ"])
    updateTAD(tad, None)

    adcId = ATDF.getNode('/avr-tools-device-file/devices/device/peripherals/module@[name="ADC"]').getAttribute("id")
    adcComponent.addPlugin("adc_" + adcId + ".jar")
