package com.microchip.mh3.mplx_launcher.diff;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;

import org.netbeans.api.diff.Difference;
import org.netbeans.api.diff.StreamSource;
import org.netbeans.api.queries.FileEncodingQuery;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Stream source backed by a FileObject, read in the encoding the platform reports for that file.
 */
public class DiffStreamSource extends StreamSource {

    private final String displayName;
    private final FileObject fileObject;

    public DiffStreamSource(FileObject fileObject, String displayName) {
        this.fileObject = fileObject;
        this.displayName = displayName;
    }

    @Override
    public Reader createReader() throws IOException {
        // Uses the file's own encoding so characters outside ASCII are shown as stored on disk.
        return new InputStreamReader(fileObject.getInputStream(),
                FileEncodingQuery.getEncoding(fileObject));
    }

    @Override
    public Writer createWriter(Difference[] difference) throws IOException {
        // No writer is supplied, so changes are not written through this source; the dialog saves
        // them through the file's DataObject instead.
        return null;
    }

    @Override
    public Lookup getLookup() {
        // Exposes the FileObject so the diff view can open it as an editable document.
        return Lookups.fixed(new Object[]{fileObject});
    }

    @Override
    public String getMIMEType() {
        return fileObject.getMIMEType();
    }

    @Override
    public String getName() {
        return fileObject.getName();
    }

    @Override
    public String getTitle() {
        return displayName;
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
