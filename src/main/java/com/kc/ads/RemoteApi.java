/*
 * Builds requests with PayloadCodec.build and decodes the result into the given model class. The
 * lazy variants wrap this work in an AsyncTaskRunner, so it runs only when the runner invokes it.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

@Keep
public final class RemoteApi {

	public static Object decodeResponse(final String path, final TextHolder text, final Class model) throws IOException {
		// A null holder is sent as an empty body.
		String decoded = text == null ? "" : text.value;
		return PayloadCodec.decode(PayloadCodec.build(path, null), decoded, model);
	}

	public final <T> AsyncTaskRunner<T> lazyRequest(final String path, final TextHolder text, final Class<T> model) {
		return new AsyncTaskRunner<>(() -> decodeResponse(path, text, model));
	}

	public static Object decodeSignedResponse(final String sign, final String cryptVersion, final String path, final Class model) throws IOException {
		// LinkedHashMap keeps sign ahead of cryptVersion in insertion order. Signed requests carry
		// no body.
		Map<String, String> extra = new LinkedHashMap<>();
		extra.put("sign", sign);
		extra.put("cryptVersion", cryptVersion);
		return PayloadCodec.decode(PayloadCodec.build(path, extra), null, model);
	}

	public final <T> AsyncTaskRunner<T> lazySignedRequest(final String path, final String sign, final String cryptVersion, final Class<T> model) {
		return new AsyncTaskRunner<>(() -> decodeSignedResponse(sign, cryptVersion, path, model));
	}
}
