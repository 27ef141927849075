package app.pop3;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.mail.util.SharedFileInputStream;

/*
 * SharedFileInputStream that also keeps a RandomAccessFile open
 * on the same file, so the file can be modified as well as read.
 */
public class QuaroZaStream extends SharedFileInputStream {

    public QuaroZaView activeView;
    public RandomAccessFile raf;
    
    public QuaroZaStream(File file) throws IOException {
        super(file);
        

        try {
            raf = new RandomAccessFile(file, "rw");
        } catch (IOException e) {
            super.close();
            throw e;
        }
    }

    /**
     * Only one view at a time; further calls throw until refreshLength() clears it.
     */
    public synchronized QuaroZaView openView() throws IOException {
        if (activeView != null) {
            throw new IOException("POP3 file cache only supports single threaded access");
        }
        
        activeView = new QuaroZaView(this);
        
        return activeView;
    }
    
    public RandomAccessFile getRaf() {
        return raf;
    }
    
    /**
     * Call after writing through raf so readers see the new length; this also frees the view slot.
     */
    public synchronized long refreshLength() throws IOException {
        // refresh "datalen" of the super class after modification
        datalen = in.length();
        
        activeView = null; // drop the current view
        
        return datalen;
    }
    
    @Override
    public void close() throws IOException {
        // raf is closed even when closing the shared stream throws.
        try {
            super.close();
        } finally {
            raf.close();
        }
    }
  
}
