/*
 * Copies a DataSource into a FileAccessor, starting at the destination's current length, and
 * reports whole-number percentages through onProgress. The base onProgress throws, so a subclass
 * must override it. CopyTask is the Runnable that does the copy. It checks cancellation and
 * interruption under writeLock before each write. progressLock is notified after every progress
 * report, and failures are counted in activeCount instead of being rethrown.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class StreamCopier {
    public final AtomicInteger activeCount;
    public volatile boolean cancelled;
    public final FileAccessor destination;
    public volatile int lastPercent = -1;
    public final Object progressLock = new Object();
    public final DataSource source;
    public volatile Thread worker;
    public final Object writeLock = new Object();

    public StreamCopier(DataSource source, FileAccessor destination) {
        this.source = STSdkException.checkNotNull(source);
        this.destination = STSdkException.checkNotNull(destination);
        this.activeCount = new AtomicInteger();
    }

    public final void closeSource() {
        try {
            this.source.close();
        } catch (SdkException e) {
            new SdkException(StringBuilders.of("Error closing source ").append(this.source).toString(), e);
        }
    }

    /**
     * Example: 4096 of 8192 bytes gives 50, and a total of 0 gives 100. onProgress fires only when
     * the percent changes and the total is not negative, so the initial -1 total reports nothing.
     * lastPercent is updated either way.
     */
    public final void reportProgress(long readBytes, long totalBytes) {
        int percent = totalBytes == 0 ? 100 : (int) ((((float) readBytes) / ((float) totalBytes)) * 100.0f);
        boolean changed = percent != this.lastPercent;
        if (totalBytes >= 0 && changed) {
            onProgress(percent);
        }
        this.lastPercent = percent;
        synchronized (this.progressLock) {
            this.progressLock.notifyAll();
        }
    }

    @Keep
    public final class CopyTask implements Runnable {
        public final StreamCopier owner = StreamCopier.this;

        @Override // java.lang.Runnable
        public final void run() {
            StreamCopier copier = this.owner;
            long totalBytes = -1;
            long readBytes = 0;
            try {
                // resume from the bytes already written
                readBytes = copier.destination.length();
                // readBytes starts at the destination length, so the percentages cover the whole
                // file and not just the part still to copy.
                copier.source.seek(readBytes);
                totalBytes = copier.source.length();
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = copier.source.read(buffer);
                    if (read != -1) {
                        synchronized (copier.writeLock) {
                            // The check and the write happen inside the same lock, so no other
                            // holder of writeLock can slip in between them.
                            if (Thread.currentThread().isInterrupted() || copier.cancelled) {
                                break;
                            }
                            copier.destination.write(buffer, read);
                        }
                        readBytes += (long) read;
                        copier.reportProgress(readBytes, totalBytes);
                        continue;
                    }
                    synchronized (copier.writeLock) {
                        if (!Thread.currentThread().isInterrupted() && !copier.cancelled) {
                            long localSize = copier.destination.length();
                            long remoteSize = copier.source.length();
                            // prepare runs only when the local length equals the source length. A
                            // short destination is left as it is.
                            if (localSize == remoteSize) {
                                copier.destination.prepare();
                            }
                        }
                    }
                    copier.lastPercent = 100;
                    copier.onProgress(copier.lastPercent);
                    break;
                }
            } catch (Throwable th) {
                // Any throwable, including one from seek or length, is only counted here. The
                // finally block still closes the source and issues one last progress report.
                copier.activeCount.incrementAndGet();
            } finally {
                copier.closeSource();
                copier.reportProgress(readBytes, totalBytes);
            }
        }
    }

    public void onProgress(int percent) {
        throw null;
    }
}
