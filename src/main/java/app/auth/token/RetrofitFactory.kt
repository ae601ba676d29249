package app.auth.token

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * A factory for constructing necessary components for [Retrofit].
 */
object RetrofitFactory {

    /**
     * Both clients start null and can be assigned later.
     */
    class RetrofitClients(@JvmField var primary: Retrofit? = null, @JvmField var secondary: Retrofit? = null)

    /**
     * @return Retrofit's MoshiConverterFactory backed by a Moshi instance with Kotlin support.
     */
    fun createMoshiConverter(): MoshiConverterFactory =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().let { moshi ->
                MoshiConverterFactory.create(moshi)
            }

    /**
     * @return a new OkHttp client builder with the connection timeout set.
     */
    fun generateBaseHttpClientBuilder() = OkHttpClient().run {
        // Only the connect timeout is set here; read and write timeouts keep OkHttp's defaults.
        newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS) }
}
