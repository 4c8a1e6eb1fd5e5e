# Stand-in framework content for tests and runs: the script of the display manager component; it
# lists the Display Manager plugin.

def instantiateComponent(displayManagerComponent):
    displayManagerComponent.addPlugin("displaymanager.jar")
