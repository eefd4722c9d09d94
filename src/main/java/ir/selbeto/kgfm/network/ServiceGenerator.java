/*
 * Builds Retrofit API services. Each createService call makes a fresh OkHttpClient, Gson and
 * Retrofit from the static token and isTokenExpired as they are at that moment. Clients built
 * earlier keep their own copy of the token in their BearerTokenAuthenticator, which updates that
 * copy itself after a refresh. When isTokenExpired is set at build time, the stored access token
 * is overwritten with an empty one and the user is marked logged out. RefreshToken requests a new
 * token in the background and, on success, stores it and clears the flag.
 */
package ir.selbeto.kgfm.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.selbeto.kgfm.db.PrefManager;
import ir.selbeto.kgfm.model.data.AccessToken;
import ir.selbeto.kgfm.model.request.RefreshTokenRequest;
import ir.selbeto.kgfm.network.api.AccountApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    public static final String API_BASE_URL = "https://ws.shop.example/api/";

    public static final String API_PAYMENT_URL = "https://shop.example/apppayment/";

    public static final String IMAGE_BASE_URL = "https://shop.example/";
    public static final String BASE_URL = "https://shop.example";

    private static Retrofit.Builder builder;


    /**
     * Overwritten by each init call, so it always holds the most recently built client.
     */
    private static OkHttpClient httpClient;

    /**
     * Read only when a client is built; setToken changes what later clients get, not existing
     * ones.
     */
    static String token;

    public static void setToken(String token) {
        ServiceGenerator.token = token;
    }

    /**
     * Read only at the start of init, so setting it takes effect at the next createService call.
     */
    public static boolean isTokenExpired = false;

    /**
     * Builds a new client and Retrofit on every call, so call it again after the token changes to
     * get a service that sends the new token.
     */
    public static <S> S createService(Class<S> serviceClass, Context context) {
        return init(new Retrofit.Builder(), context).create(serviceClass);
    }

    private static Retrofit init(Retrofit.Builder builder, Context context) {

        // The local AccessToken named token shadows the static field only inside this block, so
        // the client below still gets the static token string.
        if (isTokenExpired) {
            PrefManager prefManager = new PrefManager(context);
            AccessToken token = new AccessToken();
            token.AccessToken = "";
            prefManager.saveAccessToken(token);
            prefManager.setLoggedIn(false);
        }

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Each timeout is 180 seconds. AuthenticateInterceptor is added before the logging
        // interceptor, so the log shows the request after that interceptor has run.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .authenticator(new BearerTokenAuthenticator(token, context))
                .addInterceptor(new AuthenticateInterceptor(token))
                .addInterceptor(logging)
                .retryOnConnectionFailure(true)
                .build();

        // Date fields are written and read with this pattern, which has no zone and no fraction of
        // a second.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();

        // The kgfm.api.url system property points the app at another server, such as a local one.
        // Callbacks run on the main thread, where the screens update their views.
        builder.baseUrl(System.getProperty("kgfm.api.url", API_BASE_URL)).client(httpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson));

        return builder.build();
    }

    /**
     * Refreshes the token in the background without the 401 retry path; the caller is not told the
     * result.
     */
    public static void RefreshToken(Context context) {
        PrefManager prefManager = new PrefManager(context);
        RefreshTokenRequest refreshToken = new RefreshTokenRequest();
        refreshToken.RefreshToken = prefManager.getAccessToken().RefreshToken;

        AccountApi accountApi = createService(AccountApi.class, context);
        APIHelper.enqueueWithRetry(accountApi.getRefreshToken(refreshToken), new Callback<AccessToken>() {
            @Override
            public void onResponse(Call<AccessToken> call, Response<AccessToken> responses) {
                if (responses.isSuccessful()) {
                    AccessToken tokenResponse = responses.body();
                    // Only status 1 with a non-empty AccessToken changes anything; status -1 and
                    // every other outcome are ignored here.
                    if (tokenResponse != null && tokenResponse.Status == 1) {
                        if (!TextUtils.isEmpty(tokenResponse.AccessToken)) {
                            prefManager.saveAccessToken(tokenResponse);
                            prefManager.setLoggedIn(true);
                            ServiceGenerator.isTokenExpired = false;
                            // setToken stores the value read back from PrefManager, and the next
                            // line then sets the same static field from the response, so the
                            // response's value is the one that stays.
                            ServiceGenerator.setToken(prefManager.getAccessToken().getToken());
                            token = tokenResponse.AccessToken;
                        }
                    }
                }
            }

            // On failure, the stored token, the logged-in state and isTokenExpired all stay as
            // they were.
            @Override
            public void onFailure(Call<AccessToken> call, Throwable t) {

            }
        });
    }
}
