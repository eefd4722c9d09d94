package ir.selbeto.kgfm.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds "Authorization: Bearer token" to every request while the token is not empty.
 * BearerTokenAuthenticator reads that header back after a 401.
 */
public class AuthenticateInterceptor implements Interceptor {
    private final String token;

    public AuthenticateInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
