package converter

import com.google.gson.Gson
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit converter for the product's JSON requests and responses (Gson).
 */
object JsonConverterFactory {

    @JvmStatic
    fun create(): Converter.Factory = GsonConverterFactory.create(Gson())
}
