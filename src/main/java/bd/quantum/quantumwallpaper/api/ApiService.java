/*
 * Builds the shared Retrofit client that creates API service proxies from AppUtil.baseUrl,
 * converting JSON with Gson. The builder, Retrofit instance, logging interceptor and OkHttp
 * builder are static, so all callers in the process share them.
 */
package bd.quantum.quantumwallpaper.api;

import bd.quantum.quantumwallpaper.utility.AppUtil;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService {

    private static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(AppUtil.baseUrl)
            .addConverterFactory(GsonConverterFactory.create());

    private static Retrofit retrofit = builder.build();

    private static HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
            .setLevel(HttpLoggingInterceptor.Level.BODY);

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    public static <S> S createService(Class<S> serviceClass) {
        // The first call adds the body-level logging interceptor, builds the client and rebuilds
        // Retrofit around it. Later calls find the interceptor already present and reuse that
        // Retrofit instance.
        if (!httpClient.interceptors().contains(logging)) {
            httpClient.addInterceptor(logging);
            builder.client(httpClient.build());
            retrofit = builder.build();
        }

        return retrofit.create(serviceClass);
    }
}
