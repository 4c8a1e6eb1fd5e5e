# Stand-in framework content for tests and runs: the dmac_u2223 DMA screen's device. Run at the end
# of the core component's instantiateComponent: the core symbols the screen dmac_u2223 reads and
# writes, and the DMA manager plugin (config/devices/dma_common.py).

dma = {}
execfile(Variables.get("__MODULE_ROOT") + "/config/devices/dma_common.py", dma)
dma["dmaScreen"](coreComponent, menu, "dmac_u2223:SAMM0DMAModel", dma["U2223"])
