# Stand-in framework content for tests and runs: the dmac_00735 DMA screen's device. Run at the end
# of the core component's instantiateComponent: the core symbols the screen dmac_00735 reads and
# writes, and the DMA manager plugin (config/devices/dma_common.py).

dma = {}
execfile(Variables.get("__MODULE_ROOT") + "/config/devices/dma_common.py", dma)
dma["dmaScreen"](coreComponent, menu, "dmac_00735:DMAC00735Model", dma["DMAC_00735"])
