/*
 * Streams a file as an OkHttp request body and reports upload progress to an optional listener
 * after each chunk is written to the sink.
 */
package com.cymevio.renhe.network.progress;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class CountingFileRequestBody extends RequestBody {

    private static final int SEGMENT_SIZE = 2048;

    private final File file;
    private final String contentType;
    private final ProgressListener listener;

    public interface ProgressListener {
        void transferred(long bytesWritten, long contentLength, int percent);
    }

    public CountingFileRequestBody(File file, String contentType, final ProgressListener listener) {
        if (null == file) {
            throw new NullPointerException("File can not be null");
        }
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            long total = 0;
            long read;

            // Reads at most 2048 bytes into the sink's buffer and flushes each chunk before
            // reporting, so progress tracks bytes handed to the sink. Percent is total*100/length
            // in long arithmetic, so 1024 of 4096 gives 25; an empty file ends the loop at once,
            // so the division never sees a zero length.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                total += read;
                sink.flush();
                if (null != listener) {
                    listener.transferred(total, contentLength(), (int) (total * 100 / contentLength()));
                }
            }
        } finally {
            Util.closeQuietly(source);
        }
    }
}
