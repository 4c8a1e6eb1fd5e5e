# Stand-in framework content for tests and runs: the SAMM0 DMA screen's device. Run at the end
# of the core component's instantiateComponent: the core symbols the screen SAMM0 reads and
# writes, and the DMA manager plugin (config/devices/dma_common.py).

dma = {}
execfile(Variables.get("__MODULE_ROOT") + "/config/devices/dma_common.py", dma)
dma["dmaScreen"](coreComponent, menu, "SAMM0:SAMM0DMAModel", dma["SAMM0"])
