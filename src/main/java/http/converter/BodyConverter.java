/*
 * Declares two conversions of string content into a CallTimesViewHolder, one given a holder and
 * one given a BaseListAdapter; both may throw IOException.
 */
package http.converter;

import java.io.IOException;

import idea.CallTimesViewHolder;
import app.adapter.BaseListAdapter;

public interface BodyConverter {
    CallTimesViewHolder toRequestBody(CallTimesViewHolder holder, String content) throws IOException;

    CallTimesViewHolder toResponseBody(BaseListAdapter adapter, String content) throws IOException;
}
