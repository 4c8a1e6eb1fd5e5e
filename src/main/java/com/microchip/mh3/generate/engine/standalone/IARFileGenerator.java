/*
 * Builds an IAR project connection (.ipcf) XML document from the generation state and writes it to
 * the project configuration folder, named after the configuration. Include paths come from the C32
 * and C32CPP extra-include-directories settings. Compiler defines come from C32 and then C32CPP
 * preprocessor-macros, and assembler defines from C32-AS. The linker file comes from LINKER
 * entries, the heap size from the CONFIG_XC32_HEAP variable, and the file groups from HEADER and
 * SOURCE entries. Each optional section is emitted only when it has content.
 */
package com.microchip.mh3.generate.engine.standalone;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.log.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IARFileGenerator {

    public static void generate(GenerateState state) {
        StringBuilder data = new StringBuilder();

        data.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        data.append("<!-- IAR Project Connection File -->\n");
        data.append("<iarProjectConnection>\n");
        data.append("    <device>\n");
        data.append("        <name>").append(Configuration.getCurrent().processor).append("</name>\n");
        data.append("    </device>\n");

        // Include paths are collected once and used for both the C and the assembler sections; a
        // path equal to one already listed after rewriting is dropped, so first-seen order is
        // kept.
        List<String> includePaths = new ArrayList();
        for (GenerateState.Setting setting : state.settings) {
            if (!"C32".equals(setting.category) && !"C32CPP".equals(setting.category)) {
                continue;
            }
            if (!"extra-include-directories".equals(setting.key)) {
                continue;
            }
            String paths = setting.value;
            // String.split treats the delimiter as a regular expression and drops trailing empty
            // pieces; empty pieces left after sanitizing are skipped below.
            for (String path : paths.split(setting.delimiter)) {
                path = Environment.sanitizePath(path);
                if (!path.isEmpty()) {
                    // Each path is made absolute, then made relative to the project, then prefixed
                    // with $PROJ_DIR$ and two parent steps. For example, a relative result of
                    // src/config with a Unix separator becomes $PROJ_DIR$/../../src/config.
                    path = "$PROJ_DIR$" + File.separator + ".." + File.separator + ".." + File.separator + "" + Environment.relativeToProject(Environment.relativeToAbsolute(path));
                    if (!includePaths.contains(path))
                        includePaths.add(path);
                }
            }
        }
        if (!includePaths.isEmpty()) {
            data.append("    <includePath>\n");
            for (String path : includePaths) {
                data.append("        <path>").append(path).append("</path>\n");
            }
            data.append("    </includePath>\n");
        }
        if (!includePaths.isEmpty()) {
            data.append("    <asmIncludePath>\n");
            for (String path : includePaths) {
                data.append("        <path>").append(path).append("</path>\n");
            }
            data.append("    </asmIncludePath>\n");
        }
        
        // C32 macros are gathered before C32CPP ones, so a C++ macro equal to one already listed
        // is not repeated. Macros are neither sanitized nor filtered for empty text, unlike
        // include paths.
        List<String> defines = new ArrayList();
        for (GenerateState.Setting setting : state.settings) {
            if (!"C32".equals(setting.category)) {
                continue;
            }
            if (!"preprocessor-macros".equals(setting.key)) {
                continue;
            }
            String macros = setting.value;
            for (String macro : macros.split(setting.delimiter)) {
                if (!defines.contains(macro))
                    defines.add(macro);
            }
        }
        for (GenerateState.Setting setting : state.settings) {
            if (!"C32CPP".equals(setting.category)) {
                continue;
            }
            if (!"preprocessor-macros".equals(setting.key)) {
                continue;
            }
            String macros = setting.value;
            for (String macro : macros.split(setting.delimiter)) {
                if (!defines.contains(macro))
                    defines.add(macro);
            }
        }
        if (!defines.isEmpty()) {
            data.append("    <defines>\n");
            for (String path : defines) {
                data.append("        <define>").append(path).append("</define>\n");
            }
            data.append("    </defines>\n");
        }
        
        // The same list is reused for the assembler defines, so it is emptied first; otherwise the
        // C defines would also appear in asmDefines.
        defines.clear();
        for (GenerateState.Setting setting : state.settings) {
            if (!"C32-AS".equals(setting.category)) {
                continue;
            }
            if (!"preprocessor-macros".equals(setting.key)) {
                continue;
            }
            String macros = setting.value;
            for (String macro : macros.split(setting.delimiter)) {
                if (!defines.contains(macro))
                    defines.add(macro);
            }
        }
        if (!defines.isEmpty()) {
            data.append("    <asmDefines>\n");
            for (String path : defines) {
                data.append("        <define>").append(path).append("</define>\n");
            }
            data.append("    </asmDefines>\n");
        }
        
        // Linker paths are built from actualDestFullPath, while the file groups below use
        // destFullPath as stored.
        List<String> linkerFiles = new ArrayList();
        for (GenerateState.FileEntry file : state.files) {
            if (file.type != GenerateState.LogicalType.LINKER) {
                continue;
            }
            linkerFiles.add("$PROJ_DIR$" + File.separator + ".." + File.separator + ".." + File.separator + "" + Environment.relativeToProject(file.actualDestFullPath.toString()));
        }
        if (!linkerFiles.isEmpty()) {
            data.append("    <linkerFile>\n");
            data.append("        <override>true</override>\n");
            // Only the first linker script is used.
            data.append("        <path>").append(linkerFiles.get(0)).append("</path>\n");
            data.append("    </linkerFile>\n");
        }
        
        // The heap element appears only when the variable is present, and its value is written as
        // stored.
        if (state.variables.containsKey("CONFIG_XC32_HEAP")) {
            data.append("    <heaps>\n");
            data.append("        <heap>\n");
            data.append("            <size>").append(state.variables.get("CONFIG_XC32_HEAP")).append("</size>\n");
            data.append("        </heap>\n");
            data.append("    </heaps>\n");
        }
        
        List<String> headerFiles = new ArrayList();
        List<String> sourceFiles = new ArrayList();
        List<String> libraries = new ArrayList();
        // An entry whose type is neither HEADER nor SOURCE goes into neither list.
        for (GenerateState.FileEntry file : state.files) {
            if (file.type == GenerateState.LogicalType.HEADER) {
                headerFiles.add(file.destFullPath.toString());
            }
            if (file.type == GenerateState.LogicalType.SOURCE) {
                sourceFiles.add(file.destFullPath.toString());
            }
        }
        if (!headerFiles.isEmpty() || !sourceFiles.isEmpty() || !libraries.isEmpty()) {
            // root uses the same $PROJ_DIR$/../.. prefix as the include paths and is written as
            // relRoot on the files element and on each group.
            String root = "$PROJ_DIR$" + File.separator + ".." + File.separator + ".." + File.separator + "" + Environment.relativeToProject(Environment.projectConfigurationPath());
            data.append("    <files relRoot=\"").append(root).append("\">\n");
            if (!headerFiles.isEmpty()) {
                data.append("        <group name=\"Header Files\" relRoot=\"").append(root).append("\">\n");
                for (String str : headerFiles) {
                    data.append("            <path>").append(str).append("</path>\n");
                }
                data.append("        </group>\n");
            }
            if (!sourceFiles.isEmpty()) {
                data.append("        <group name=\"Source Files\" relRoot=\"").append(root).append("\">\n");
                for (String str : sourceFiles) {
                    data.append("            <path>").append(str).append("</path>\n");
                }
                data.append("        </group>\n");
            }
            if (!libraries.isEmpty()) {
                data.append("        <group name=\"Library Files\" relRoot=\"").append(root).append("\">\n");
                for (String str : libraries) {
                    data.append("            <path>").append(str).append("</path>\n");
                }
                data.append("        </group>\n");
            }
            data.append("    </files>\n");
        }

        data.append("</iarProjectConnection>\n");
        writeFile(data.toString());
    }

    private static void writeFile(String data) {
        // Output goes to the configuration folder as the configuration name plus .ipcf, and
        // FileWriter replaces any existing file.
        File outFile = new File(Environment.projectConfigurationPath() + File.separator + Configuration.getName() + ".ipcf");

        // Any IOException, including one from opening the file, is logged as a warning and
        // swallowed, so generate never throws for I/O; try-with-resources closes the writer.
        try (BufferedWriter fwriter = new BufferedWriter(new FileWriter(outFile))) {
            Log.write(Log.Subsystem.Generate, Log.Severity.Info, "Writing IAR ipcf file.", Log.Level.USER);
            fwriter.write(data.toString());
        } catch (IOException ex) {
            Log.write(Log.Subsystem.Generate, Log.Severity.Warning, "Failed to write IAR ipcf file.", Log.Level.USER);
        }
    }
}
