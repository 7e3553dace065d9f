// Stand-in for the zenbedex device-profile SDK: DataPoster, which posts the profile payload.
package cn.zenbedex.android.core.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DataPoster {

    private static final OkHttpClient client = new OkHttpClient();

    // Posts payload to url and returns the response body. The params go as headers when
    // viaHeaders is true, as query parameters otherwise.
    public static String post(String url, Map<?, ?> params, byte[] payload, boolean viaHeaders) throws IOException {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            String name = String.valueOf(entry.getKey());
            String value = String.valueOf(entry.getValue());
            if (viaHeaders) {
                builder.header(name, value);
            } else {
                urlBuilder.addQueryParameter(name, value);
            }
        }
        Request request = builder
                .url(urlBuilder.build())
                .post(RequestBody.create(MediaType.get("application/octet-stream"), payload))
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
