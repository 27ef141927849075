/*
 * Feeds camera frames to an abstract recognizer through a single reusable NV21 buffer and reports
 * the outcome to the listener. The buffers queue and the allocated flag carry state between
 * analyze() calls. An empty or failed result puts the buffer back in the queue. A non-empty result
 * hands the buffer out in the AnalysisResult and clears the flag, so the next frame allocates a
 * fresh buffer.
 */
package app.analyze;

import app.frame.AnalysisResult;
import app.frame.FrameInfo;

import app.image.ImageConverter;

import android.graphics.ImageFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.king.camera.scan.analyze.Analyzer;

import java.util.Collection;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BufferedAnalyzer<T> implements Analyzer<T> {

    public final Queue<byte[]> buffers = new ConcurrentLinkedQueue<>();

    public final AtomicBoolean allocated = new AtomicBoolean(false);


    public abstract @NonNull Task<T> process(@NonNull InputImage image);

    @Override
    public void analyze(@NonNull ImageProxy imageProxy, @NonNull Analyzer.OnAnalyzeListener<T> listener) {

        // Only one buffer exists at a time; for a 640x480 frame it holds 307200 + 76800*2 = 460800
        // bytes.
        if(!allocated.get()) {
            int pixels = imageProxy.getWidth() * imageProxy.getHeight();
            // NV21: full Y plane followed by interleaved V/U at quarter resolution
            buffers.add(new byte[pixels + pixels / 4 * 2]);
            allocated.set(true);
        }

        // Null here means the buffer is still held by an earlier frame, so this frame is dropped
        // without calling the listener.
        final byte[] buffer = buffers.poll();
        if(buffer != null) {
            try {
                ImageConverter.toNv21(imageProxy, buffer);
                final InputImage inputImage = InputImage.fromByteArray(buffer,
                        imageProxy.getWidth(), imageProxy.getHeight(),
                        imageProxy.getImageInfo().getRotationDegrees(), ImageFormat.NV21);
                process(inputImage).addOnSuccessListener(rt -> {
                    if(isEmptyResult(rt)) {
                        buffers.add(buffer);
                        listener.onFailure(null);
                    }
                    else {
                        FrameInfo frame = new FrameInfo(imageProxy.getWidth(), imageProxy.getHeight(), imageProxy.getImageInfo().getRotationDegrees());
                        // The buffer now belongs to the result and is not put back in the queue.
                        allocated.set(false);
                        listener.onSuccess(new AnalysisResult<>(buffer, ImageFormat.NV21, frame, rt));
                    }
                }).addOnFailureListener(error -> {
                    buffers.add(buffer);
                    listener.onFailure(error);
                });
            } catch (Exception e) {
                buffers.add(buffer);
                listener.onFailure(e);
            }
        }
    }

    /**
     * Null or an empty Collection counts as no result; any other object, including any
     * non-collection, counts as found.
     */
    public final boolean isEmptyResult(@Nullable Object result) {
        if(result == null){
            return true;
        }

        if (result instanceof Collection) {
            Collection<?> collection = (Collection<?>)result;
            return collection.isEmpty();
        }

        return false;
    }

}
