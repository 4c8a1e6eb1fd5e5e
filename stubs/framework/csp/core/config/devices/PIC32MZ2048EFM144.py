# Stand-in framework content for tests and runs: the dmac_01500 DMA screen's device. Run at the end
# of the core component's instantiateComponent: the core symbols the screen dmac_01500 reads and
# writes, and the DMA manager plugin (config/devices/dma_common.py).

dma = {}
execfile(Variables.get("__MODULE_ROOT") + "/config/devices/dma_common.py", dma)
dma["dmaScreen"](coreComponent, menu, "dmac_01500:DMAC01500Model", dma["DMAC_01500"])
