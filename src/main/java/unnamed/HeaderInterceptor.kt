package unnamed

import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    companion object {
        /**
         * Retrofit requires the base URL to end with '/'.
         */
        val BASE_URL = "https://api.nursery.example/"

        private val HEADER_ACCEPT = "Accept"
        private val MIME_JSON = "application/json"
        private val HEADER_CONTENT_TYPE = "Content-Type"
        private val MIME_JSON_CONTENT_TYPE = "application/json"
        private val HEADER_USER_AGENT = "User-Agent"
        private val PLATFORM_ANDROID = "ANDROID"
        private val HEADER_USER_COUNTRY = "User-Country"
        private val HEADER_APP_VERSION = "User-AppVersion"

        /**
         * Java system property that, when set (e.g. to http://127.0.0.1:8080/), sends every call to
         * that server instead of BASE_URL or the server its caller names.
         */
        const val SERVER_PROPERTY = "booparent.server"
    }

    private var baseUrl: HttpUrl? = null

    /**
     * The following calls go to newUrl: their paths, relative to BASE_URL, are put under it.
     */
    fun setBaseUrl(newUrl: String) {
        baseUrl = HttpUrl.parse(newUrl)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Every request is rebuilt with these headers. header() replaces any value already set
        // under the same name.
        val request = chain.request()
        val builder = request.newBuilder()
        builder.header(HEADER_USER_AGENT, PLATFORM_ANDROID)
        builder.header(HEADER_CONTENT_TYPE, MIME_JSON_CONTENT_TYPE)
        builder.header(HEADER_ACCEPT, MIME_JSON)
        // The country comes from the device's default locale at request time.
        builder.header(HEADER_USER_COUNTRY, Locale.getDefault().country)
        builder.header(HEADER_APP_VERSION, 138.toString())
        // This keeps the original method and body on the rebuilt request.
        builder.method(request.method(), request.body())
        val server = System.getProperty(SERVER_PROPERTY)?.let { HttpUrl.parse(it) } ?: baseUrl
        if (server != null) {
            val path = request.url().encodedPath().removePrefix(HttpUrl.get(BASE_URL).encodedPath())
            builder.url(request.url().newBuilder().scheme(server.scheme()).host(server.host())
                .port(server.port()).encodedPath(server.encodedPath() + path).build())
        }

        return chain.proceed(builder.build())
    }

}
