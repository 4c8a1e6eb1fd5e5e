/*
 * Defines the contract for a code generation engine that works on a GenerateState and reports
 * progress through a ProgressMonitor. Both are passed to initialize, and subclasses can keep them
 * in the protected fields. generate reports its outcome through a Listener's done or abort and
 * raises lifecycle events through a NotifyInterface.
 */
package com.microchip.mh3.generate;

public abstract class GenerateEngine {

    public static enum TemplateType {
        SOURCE, HEADER, LINKER, IMPORTANT
    }

    public static class TemplateResult {

        public String name = null;

        public String sourcePath = null;

        public String destPath = null;

        public String logicalPath = null;

        public String text = null;

        public TemplateType type = TemplateType.SOURCE;

        public boolean special = false;

        public boolean shouldHash = true;

    }

    protected GenerateState state;

    protected ProgressMonitor monitor;

    public interface Listener {
        void done();
        void abort();
    };

    public abstract void initialize(GenerateState s, ProgressMonitor m);

    /**
     *
     * @throws java.lang.Exception
     */
    public abstract void generate(Listener l, NotifyInterface nfy) throws Exception;
}
