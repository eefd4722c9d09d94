package ir.selbeto.kgfm.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class APIHelper {

    /**
     * How many times a call that got no answer is sent again before onFailure is passed on.
     */
    private static final int RETRIES = 3;

    /**
     * Enqueues call. Any HTTP answer, whatever its code, goes straight to callback.onResponse; a
     * failure is retried with a clone of the call, RETRIES times at most.
     */
    public static <T> void enqueueWithRetry(Call<T> call, Callback<T> callback) {
        enqueue(call, callback, RETRIES);
    }

    private static <T> void enqueue(Call<T> call, final Callback<T> callback, final int retries) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (retries > 0) {
                    enqueue(call.clone(), callback, retries - 1);
                } else {
                    callback.onFailure(call, t);
                }
            }
        });
    }
}
