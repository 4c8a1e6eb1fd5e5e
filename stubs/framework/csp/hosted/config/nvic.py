# Stand-in framework content for tests and runs: the script of the nvic component. Its plugin adds
# the NVIC manager's launcher while the component is active.

def instantiateComponent(nvicComponent):
    nvicComponent.addPlugin("nvic.jar")
