/*
 * A Dagger module that builds the HTTP clients, API interfaces, repositories and shared helpers.
 * ParentApi, MenuApi and ParentWebService each call createRetrofit separately, so each gets its
 * own OkHttpClient and Retrofit built around the HeaderInterceptor passed in. None of the
 * providers carries a scope annotation, so Dagger runs a provider each time its type is injected.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    /**
     * Used for both the connect timeout and the read timeout; the write timeout keeps the OkHttp
     * default.
     */
    val timeoutSeconds = 30

    @Provides
    fun createRetrofit(headerInterceptor: HeaderInterceptor): Retrofit {

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val httpClient = OkHttpClient.Builder()
        // OkHttp runs network interceptors after application interceptors, so Stetho sees the
        // request with the headers and URL already set by HeaderInterceptor.
        httpClient.addNetworkInterceptor(StethoInterceptor())
        // As an application interceptor, HeaderInterceptor adds the JSON, platform, country and
        // version headers and may move the request to another server.
        httpClient.addInterceptor(headerInterceptor)
        httpClient.connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        httpClient.readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        val client = httpClient.build()

        val gsonBuilder = GsonBuilder()
        // Date fields in JSON bodies are read and written through Iso8601DateConverter rather than
        // Gson's default date format.
        gsonBuilder.registerTypeAdapter(Date::class.java, Iso8601DateConverter())
        val gson = gsonBuilder.create()

        // Endpoint paths resolve against BASE_URL; HeaderInterceptor strips that base path back
        // off when it redirects a call.
        return Retrofit.Builder()
            .baseUrl(HeaderInterceptor.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
    }

    @Provides
    fun provideBooTools(context: Context, preferenceHelper: PreferenceHelper): DeviceTimeUtil {
        return DeviceTimeUtil(preferenceHelper, context)
    }

    @Provides
    fun provideChildDao(application: Application, deviceTimeUtil: DeviceTimeUtil): ChildDao {
        return ChildDao(application.applicationContext, deviceTimeUtil)
    }

    @Provides
    fun provideAlertRepository(parentApi: ParentApi): AlertRepository {
        return AlertRepository(parentApi)
    }

    @Provides
    fun provideAlertRetrofitProvider(headerInterceptor: HeaderInterceptor): ParentApi {
        return createRetrofit(headerInterceptor).create(ParentApi::class.java)
    }

    @Provides
    fun provideContext(application: Application): Context {
        return application.applicationContext
    }

    @Provides
    fun provideUserRepository(parentWebService: ParentWebService, childDao: ChildDao, headerInterceptor: HeaderInterceptor): UserRepository {
        return UserRepository(parentWebService, childDao, headerInterceptor)
    }

    @Provides
    fun provideMenuRepository(menuApi: MenuApi): MenuRepository {
        return MenuRepository(menuApi)
    }

    @Provides
    fun provideMenuRestApi(headerInterceptor: HeaderInterceptor): MenuApi {
        return createRetrofit(headerInterceptor).create(MenuApi::class.java)
    }

    @Provides
    fun provideHeaderInterceptor(): HeaderInterceptor {
        return HeaderInterceptor()
    }

    @Provides
    fun provideSharedPreferencesManager(context: Context): PreferenceHelper {
        return PreferenceHelper(context)
    }

    @Provides
    fun provideUserRestApi(headerInterceptor: HeaderInterceptor): ParentWebService {
        return createRetrofit(headerInterceptor).create(ParentWebService::class.java)
    }

}
