# Stand-in framework content for tests and runs: a PIC32MX ADC device. Run at the end of the core
# component's instantiateComponent: the peripheral bus clock that the ADC's TAD is computed from.

pbclk = coreComponent.createIntegerSymbol("CONFIG_SYS_CLK_PBCLK_FREQ", None)
pbclk.setLabel("Peripheral Bus Clock Frequency (Hz)")
pbclk.setDefaultValue(80000000)
