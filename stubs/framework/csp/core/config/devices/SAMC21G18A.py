# Stand-in framework content for tests and runs: the IDE launcher's device. Run at the end of the
# core component's instantiateComponent: a source file, a library, tool settings and a source path,
# which generation puts into the IDE project.

source = coreComponent.createFileSymbol("IDE_APP_SOURCE", None)
source.setSourcePath("../ide/ide_app.c")
source.setOutputName("ide_app.c")
source.setDestPath("")
source.setProjectPath("config")
source.setType("SOURCE")

library = coreComponent.createLibrarySymbol("IDE_LIBRARY", None)
library.setSourcePath("../ide/libide.a")
library.setOutputName("libide.a")
library.setDestPath("lib")

# tool, key ("appendMe": the tool's additional options), value, delimiter
for index, (tool, key, value, delimiter) in enumerate([
        ("C32", "preprocessor-macros", "IDE_APP=1", ";"),
        ("C32", "appendMe", "-fno-common", " ")]):
    setting = coreComponent.createSettingSymbol("IDE_SETTING_%d" % index, None)
    setting.setCategory(tool)
    setting.setKey(key)
    setting.setValue(value)
    setting.setAppend(True, delimiter)

sourcePath = coreComponent.createSourcePathSymbol("IDE_SOURCE_PATH", None)
sourcePath.setPath("../src/config/default/ide")
