# Stand-in framework content for tests and runs: creates the adc component when the device file's
# ADC module is one of the PIC32MX ADCs (ids 00755 and 02486).

def loadModule():
    adc = ATDF.getNode('/avr-tools-device-file/devices/device/peripherals/module@[name="ADC"]')
    if adc is not None and adc.getAttribute("id") in ["00755", "02486"]:
        Module.CreateComponent("adc", "ADC", "/Peripherals/ADC/", "config/adc.py")
