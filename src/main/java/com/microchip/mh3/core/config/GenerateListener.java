/*
 * Forwards each generation stage of GenerateInterface to a same-named Python function in a Jython
 * script. The constructor creates one interpreter and appends the framework's mhc/scripts and
 * mhc/scripts/libs directories to sys.path. On every hook the script file is executed again with
 * PROJECT_NAME and FOLDER_NAME taken from the current configuration. The named function is then
 * called with the GenerateState converted to a Python object, or with no arguments for stages that
 * have no state. A script that does not define the function is skipped.
 */
package com.microchip.mh3.core.config;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.core.python.PythonUtil;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.generate.GenerateInterface;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.log.Log;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.python.core.Py;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

public class GenerateListener extends GenerateInterface
{
    private final String generateScript;
    private final PythonInterpreter interpreter = new PythonInterpreter();

    public GenerateListener(String generateScript)
    {
        this.generateScript = generateScript;
        // Import the sys module
        interpreter.exec("import sys");

        // Add the global path
        String mhcPath = Environment.frameworkPath();
        Path p1 = Paths.get(mhcPath, "mhc", "scripts");
        p1 = p1.toAbsolutePath();
        // The path is placed inside a double-quoted Python string literal, so it goes through
        // PythonUtil.toPythonPath before being embedded.
        String sys_path_update = "sys.path.append(\"" + PythonUtil.toPythonPath(p1) + "\")";
        interpreter.exec(sys_path_update);

        p1 = Paths.get(mhcPath, "mhc", "scripts","libs");
        p1 = p1.toAbsolutePath();
        sys_path_update = "sys.path.append(\"" + PythonUtil.toPythonPath(p1) + "\")";
        interpreter.exec(sys_path_update);
    }

    @Override
    public void preGenerateEvent()
    {
        executeGenerateHook("preGenerateEvent", null);
    }

    @Override
    public boolean interfaceValidationEvent()
    {
        executeGenerateHook("interfaceValidationEvent", null);
        // Validation always reports success; the Python function's return value is discarded.
        return true;
    }

    @Override
    public void processDataModel(GenerateState state)
    {
        executeGenerateHook("processDataModel", state);
    }

    @Override
    public void preFilePreprocessEvent(GenerateState state)
    {
        executeGenerateHook("preFilePreprocessEvent", state);
    }

    @Override
    public void preItemRemovalEvent(GenerateState state)
    {
        executeGenerateHook("preItemRemovalEvent", state);
    }

    @Override
    public void preFinalProcessing(GenerateState state)
    {
        executeGenerateHook("preFinalProcessing", state);
    }

    @Override
    public void postFinalProcessing(GenerateState state)
    {
        executeGenerateHook("postFinalProcessing", state);
    }

    @Override
    public void generateFinished()
    {
        executeGenerateHook("generateFinished", null);
    }

    private void executeGenerateHook(String callbackFuncName, GenerateState state)
    {
        // The script is run again on every hook, so its top-level code executes once per stage
        // before the function is looked up.
        interpreter.cleanup();

        String projName = Configuration.getCurrent().getProjectName();
        // Null names become empty strings so the script always receives a string.
        projName = projName == null ? "" : projName;
        interpreter.set("PROJECT_NAME", projName);
        String folderName = Configuration.getCurrent().getFolderName();
        folderName = folderName == null ? "" : folderName;
        interpreter.set("FOLDER_NAME", folderName);
        // Unlike the constructor, this joins by plain concatenation, so frameworkPath must already
        // end in a separator for the script to be found under mhc.
        String fwpath = Environment.frameworkPath() + "mhc";
        interpreter.execfile(fwpath + File.separator + generateScript);

        Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Executing generate hook");

        // get returns null when the script defines no function of this name, and the hook then
        // does nothing.
        PyObject loadFunc = interpreter.get(callbackFuncName);
        if (loadFunc != null) {
            if (state != null)
                loadFunc.__call__(Py.java2py(state));
            else
                loadFunc.__call__();
        }

    }
}
