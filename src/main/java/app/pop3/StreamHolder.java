/*
 * Bundles an input stream, a text line, and reading and closed flags.
 */
package app.pop3;

import java.io.InputStream;

public class StreamHolder {

    public boolean reading = false;
    public boolean closed = false;
    public String line = null;
    public InputStream stream = null;
}
