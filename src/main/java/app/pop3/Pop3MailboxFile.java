package app.pop3;

import java.io.File;
import java.io.IOException;

/*
 * Temporary mbox file backing a POP3 cache.
 * release() and finalize() close the cache stream and
 * delete the file from disk.
 */
public class Pop3MailboxFile {
    
    public File mboxFile;
    public QuaroZaStream cache;
    
    public Pop3MailboxFile(File parent) throws IOException {
        
        mboxFile = File.createTempFile("pop3.", ".mbox", parent);
        // Fallback so the file is still removed at JVM exit if release() never runs.
        mboxFile.deleteOnExit();

        cache = new QuaroZaStream(mboxFile);
    }

    public void release() {
        // A failed close is ignored so the delete below still runs.
        try {
            cache.close();
        } catch (java.io.IOException e) { } 
        mboxFile.delete();
    }
    
    public QuaroZaView openView() throws IOException {
        return cache.openView();
    }

    @Override
    public void finalize() throws java.lang.Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

}
