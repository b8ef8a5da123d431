/*
 * OkHttp interceptor that adds user, device and sync query parameters, read from PrefsRepository,
 * to every request whose path is not an image or video file. It then reads a copy of the response
 * body and looks for a last_write_timestamp string. The first match is stored back in
 * PrefsRepository, so the next non-resource request sends the newer value. The response handed
 * back up the chain is the original one from proceed, and its body can still be read.
 */
package com.pelderen.stickers.data.remote;

import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.util.MiscUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import timber.log.Timber;

class QueryParamsInterceptor implements Interceptor {

    private final PrefsRepository prefsRepository;

    public QueryParamsInterceptor(PrefsRepository prefsRepository) {
        this.prefsRepository = prefsRepository;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // add query parameters to the url except when fetching resources
        HttpUrl url = request.url();
        // Only the path is tested, so a URL ending in "/a/photo.JPG?x=1" counts as a resource,
        // because the query is not part of the path, and is sent unchanged.
        if (!isResourcePath(url.url().getPath())) {
            // All values are read from PrefsRepository when the request runs. getUser() is called
            // once for each account field.
            url = url.newBuilder()
                    .addQueryParameter("user_token", prefsRepository.getUser().user_token)
                    .addQueryParameter("country_code", prefsRepository.getCountryCode())
                    .addQueryParameter("device_id", MiscUtils.getUuid(prefsRepository))
                    .addQueryParameter("platform", "android")
                    .addQueryParameter("last_write_timestamp", prefsRepository.getLastUpdateTimestamp())
                    .addQueryParameter("fb_id", prefsRepository.getUser().fb_id)
                    .addQueryParameter("fb_email", prefsRepository.getUser().fb_email)
                    .addQueryParameter("google_id", prefsRepository.getUser().google_id)
                    .addQueryParameter("google_email", prefsRepository.getUser().google_email)
                    .build();
        }
        // The request is rebuilt even for resource paths, where url is still the original.
        request = request.newBuilder()
                .url(url)
                .build();

        // log the url without its query, which carries the user token and account data
        Timber.e("REQUEST URL *** " + request.url().newBuilder().query(null).build());
        Response originalResponse = chain.proceed(request);
        // The body is read before returning. A read failure or null response gives an empty
        // string, which skips the timestamp search.
        String jsonResponse = getStringResponse(originalResponse);
        Timber.e("RESPONSE *** " + jsonResponse);
        if (jsonResponse.length() > 0) {
            // Captures the quoted value after the key only when it holds just digits, hyphens,
            // colons and whitespace. An unquoted value, or one with any other character, does not
            // match.
            final String regex = "\"last_write_timestamp\"[:][\\s]*\"([0-9\\-\\:\\s]*)\"";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(jsonResponse);
            // find() takes the first occurrence anywhere in the body, including inside nested
            // objects.
            if (matcher.find()) {
                Timber.e("MATCH FOUND = " + matcher.group(1));
                prefsRepository.setLastUpdateTimestamp(matcher.group(1));
            } else {
                Timber.e("NO MATCH FOUND");
            }
        }

        return originalResponse;
    }

    /**
     * Case-insensitive suffix test: "/img/A.PNG" returns true, and "/img/a.png.txt" returns false.
     */
    boolean isResourcePath(String tmpUrl) {
        List<String> resourceExtensions = Arrays.asList(".jpg", ".png", ".jpeg", ".mp4", ".avi");
        for (String ext : resourceExtensions) {
            if (tmpUrl.toLowerCase().endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns "" for a null response or on any exception; the exception is logged and not
     * rethrown.
     */
    String getStringResponse(Response response) {
        String stringResponse = "";
        try {
            if (response != null) {
                BufferedSource source = response.body().source();
                // Asks the source to buffer the whole body. clone() then reads a copy, so the
                // bytes stay in the buffer for whoever consumes the returned response.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                // The charset is always UTF-8, whatever the response's Content-Type says.
                stringResponse = buffer.clone().readString(Charset.forName("UTF-8"));
            }
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
        return stringResponse;
    }
}
