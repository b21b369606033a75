/*
 * Builds a Retrofit instance for a base URL, with Gson converting bodies and RxJava2 adapting
 * calls; each call creates a new OkHttpClient and Retrofit.
 */
package a.yumi.jojo.lib.base.http

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitUtil {

    fun get(url: String): Retrofit {
        val logging = HttpLoggingInterceptor()
        // BODY level logs headers plus full request and response bodies.
        logging.level = HttpLoggingInterceptor.Level.BODY
        val client = OkHttpClient.Builder().addNetworkInterceptor(logging).build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(url)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

}
