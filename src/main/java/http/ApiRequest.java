/*
 * Builds and sends one HTTP request through a per-request copy of the shared OkHttp client.
 * buildBody chooses the body from what the add methods collected; when a progress listener is set,
 * CountingBody wraps that body. Each write into the sink is counted, and report() hands the
 * listener an UploadProgress for every new whole percent. Fields, headers, listener and scheduler
 * must be set before execute() or a subscription, since each call reads them afresh.
 */
package http;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One request of the app's plain HTTP client (used for uploads), on OkHttp. Form fields and files
 * are sent as a multipart POST (fields alone as a form POST, nothing as a GET); the answer is the
 * response body as text. While the body is sent, progressListener hears the progress; the progress
 * and the answer come on callbackScheduler when one is set.
 */
public final class ApiRequest {
    public final String url;
    /** Milliseconds. */
    public int connectTimeout = 10000;
    /** Milliseconds. */
    public int readTimeout = 10000;
    /**
     * Headers with a null value are skipped when the request is built; header() replaces any
     * earlier value of the same name.
     */
    public final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * LinkedHashMap keeps fields in insertion order on the wire; adding a name again replaces its
     * value, and a null value is sent as an empty string.
     */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<FilePart> files = new ArrayList<>();
    /**
     * Null means the body is sent unwrapped and no progress is counted.
     */
    public Consumer<? super UploadProgress> progressListener;
    public Scheduler callbackScheduler;

    public ApiRequest(String url) {
        this.url = url;
    }

    public final ApiRequest addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    public final ApiRequest addFile(String name, String fileName, File file) {
        files.add(new FilePart(name, fileName, file));
        return this;
    }

    /** Sends the request on the calling thread; an answer other than 2xx is an IOException. */
    public final String execute() throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // No body means OkHttp sends its default GET.
        RequestBody body = buildBody();
        if (body != null) {
            builder.post(progressListener == null ? body : new CountingBody(body));
        }
        // newBuilder keeps the shared connection pool and dispatcher; the write timeout reuses
        // readTimeout.
        okhttp3.OkHttpClient client = ApiRequestFactory.client.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
        // try-with-resources closes the response even on the error path; the body is read before
        // the status check, so a failed answer's text is dropped.
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return text;
        }
    }

    /** The answer as one value, sent when subscribed, and heard on callbackScheduler when one is set. */
    public final Observable<String> asObservable() {
        // fromCallable runs execute on the subscribing thread each time it is subscribed, so two
        // subscriptions send two requests; an IOException arrives as onError.
        Observable<String> answer = Observable.fromCallable(this::execute);
        // observeOn only moves the answer; the request itself still runs on the subscribing
        // thread.
        return callbackScheduler == null ? answer : answer.observeOn(callbackScheduler);
    }

    private RequestBody buildBody() {
        // Any file turns the request into multipart; the fields then go in as text parts before
        // the files.
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            for (FilePart part : files) {
                multipart.addFormDataPart(part.name, part.fileName,
                        RequestBody.create(part.file, MediaType.parse("application/octet-stream")));
            }
            return multipart.build();
        }
        if (!params.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            return form.build();
        }
        return null;
    }

    private void report(long current, long total) {
        Consumer<? super UploadProgress> listener = progressListener;
        if (listener == null) {
            return;
        }
        // For example, 250 bytes of a 1000-byte body gives 250 * 100 / 1000 = 25; an unknown or
        // empty size (≤ 0) reports 0.
        int percent = total <= 0 ? 0 : (int) (current * 100 / total);
        UploadProgress progress = new UploadProgress(total, current, percent);
        // Listener exceptions go to RxJavaPlugins.onError so they cannot abort the upload.
        Runnable call = () -> {
            try {
                listener.accept(progress);
            } catch (Exception e) {
                io.reactivex.plugins.RxJavaPlugins.onError(e);
            }
        };
        // scheduleDirect delivers progress asynchronously, so a report may arrive after execute
        // has already returned.
        if (callbackScheduler != null) {
            callbackScheduler.scheduleDirect(call);
        } else {
            call.run();
        }
    }

    public static final class FilePart {
        public final String name;
        public final String fileName;
        public final File file;

        public FilePart(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }
    }

    /** Counts the bytes of the body as OkHttp writes them and reports each new whole percent. */
    private final class CountingBody extends RequestBody {
        private final RequestBody delegate;

        CountingBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // With an unknown length, each percent is 0, so the listener hears only the first
            // write.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are counted only after the sink accepted them, so a failed write is
                    // not reported as progress.
                    super.write(source, byteCount);
                    written += byteCount;
                    int percent = total <= 0 ? 0 : (int) (written * 100 / total);
                    // Only a change of whole percent is reported: a 1000-byte body written in
                    // 10-byte chunks gives one report per chunk, while a large body's many small
                    // writes collapse into about 101 reports.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        report(written, total);
                    }
                }
            });
            delegate.writeTo(counting);
            // The counting buffer may still hold the last bytes; without the flush they would not
            // reach OkHttp's sink.
            counting.flush();
        }
    }
}
