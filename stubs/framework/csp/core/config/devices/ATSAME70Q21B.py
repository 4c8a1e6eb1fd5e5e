# Stand-in framework content for tests and runs: the pin manager's PIO device. Run at the end of
# the core component's instantiateComponent: the pin symbols of pin_symbols.py and the plugin
# named after the PIO controller's module id, such as pio_11004.

pio = ATDF.getNode('/avr-tools-device-file/devices/device/peripherals/module@[name="PIO"]')
pinPlugin = "pio_" + pio.getAttribute("id")
pinSettings = []
execfile(Variables.get("__MODULE_ROOT") + "/config/devices/pin_symbols.py")
