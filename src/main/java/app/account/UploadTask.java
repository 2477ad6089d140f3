/*
 * Performs the synchronous upload behind FileUploadApi.uploadFile. It logs the target URL, builds
 * the multipart request with the common headers, the type and md5 query and the md5-named file,
 * then executes it on the calling thread. The response is decrypted and parsed into a BaseResult
 * of FileInfo, and the emitter receives exactly one onSuccess or one onError. Any exception while
 * building, executing, decrypting or parsing is logged under the "zp_up" tag and turned into that
 * error.
 */
package app.account;

import android.util.Log;

import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.FileInfo;

import java.io.File;
import java.util.Map;

import app.util.CryptoUtils;

import http.ApiRequest;
import http.ApiRequestFactory;

import kotlin.jvm.internal.Intrinsics;

import app.coin.CoinListeners;

import rx.Emitter;
import reactive.PopupClickListener;

import strings.StringUtils;

import text.TypeFactory;

public final class UploadTask implements PopupClickListener {
    public final FileUploadApi api;
    public final File file;
    public final String md5;
    public final int type;

    public UploadTask(FileUploadApi fileUploadApi, int i, String str, File file) {
        this.api = fileUploadApi;
        this.type = i;
        this.md5 = str;
        this.file = file;
    }

    @Override
    public final void subscribe(Emitter emitter) {
        ApiClient api = this.api;
        int type = this.type;
        String md5 = this.md5;
        File file = this.file;
        Intrinsics.checkNotNullParameter(api, "this$0");
        Intrinsics.checkNotNullParameter(md5, "$md5");
        Intrinsics.checkNotNullParameter(file, "$file");
        Intrinsics.checkNotNullParameter(emitter, "it");
        String buildUrl = api.buildUrl("api/file");
        String message = Intrinsics.stringPlus("upload url ", buildUrl);
        Intrinsics.checkNotNullParameter(message, "msg");
        // Hands the message on in chunks of at most 1024 characters.
        int length = message.length();
        for (int start = 0; start < length; start += 1024) {
            // For a 2500-character message, the slices are [0,1024), [1024,2048) and [2048,2500),
            // because the last end is min(452, 1024) + 2048.
            int end = Math.min(length - start, 1024) + start;
            String tag = Intrinsics.stringPlus("zp_", "up");
            androidx.fragment.app.MiscHelpers.logSubstring(message, start, end,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
        }
        try {
            String buildQuery = ApiBase.buildQuery(ApiBase.formParam("type", String.valueOf(type)), ApiBase.formParam("md5", md5));
            ApiRequest request = ApiRequestFactory.create(buildUrl);
            request.connectTimeout = 5000;
            request.readTimeout = 60000;
            Map<String, String> commonHeaders = api.commonHeaders(null);
            request.headers.putAll(commonHeaders);
            request.addParam("data", buildQuery);
            String absolutePath = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
            String absolutePath2 = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath2, "file.absolutePath");
            String fileName = file.getName();
            int dot = fileName.lastIndexOf('.');
            // Only the file name is searched for a dot, so "report.v2.pdf" keeps ".pdf", and a
            // name with no dot keeps nothing after the md5.
            String extension = dot < 0 ? "" : fileName.substring(dot);
            Intrinsics.checkNotNullExpressionValue(extension, "this as java.lang.String).substring(startIndex)");
            request.addFile("file", Intrinsics.stringPlus(md5, extension), file);
            // Blocks until the reply is read, within the 5 s connect and 60 s read timeouts, which
            // is why uploadFile schedules this on the background pool.
            String response = request.execute();
            CryptoUtils cryptoUtils = CryptoUtils.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(response, "result");
            String decrypted = CryptoUtils.decrypt(response);
            BaseResult result = (BaseResult) ApiClient.gson.fromJson(decrypted, TypeFactory.parameterized(BaseResult.class, FileInfo.class));
            FileInfo data = (FileInfo) result.getData();
            if (data != null) {
                // A parsed reply marks the upload as finished, so progress is set to 100 for
                // listeners that show it.
                data.setProgress(100);
            }
            ((CoinListeners.CoinItemListener) emitter).onSuccess(result);
        } catch (Exception e) {
            String message2 = e.getMessage();
            // A null exception message is logged as an empty string, because the log call is given
            // the empty string instead of null.
            String logMessage = message2 == null ? "" : message2;
            Log.e(Intrinsics.stringPlus("zp_", "up"), logMessage);
            ((CoinListeners.CoinItemListener) emitter).onError(e);
        }
    }
}
