# Stand-in framework content for tests and runs: the pin manager's second PIO device. Its symbols
# are those of ATSAME70Q21B; its PIO controller's version loads the plugin pio_11264.

execfile(Variables.get("__MODULE_ROOT") + "/config/devices/ATSAME70Q21B.py")
