/*
 * Dagger module that provides app-wide singletons: config, preferences, disk caches, the Room
 * database, sync wiring and the network stack. The two OkHttpClient and Retrofit pairs, qualified
 * @self and @secondary, are built by the same companion helpers. They take the same interceptor
 * list and share one HTTP disk cache. Api, LoginApi and PeriodApi are created from the @self
 * Retrofit, and ForumApi and RecommendApi from the @secondary one. The sync items are collected
 * into one DataSyncManager, and that same singleton is handed on to PeriodCalendar.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.data.RecommendApi
import com.zenmeza.common.ui.login.LoginApi
import com.zenmeza.period.BuildConfig
import com.zenmeza.period.base.AppConfig
import com.zenmeza.period.data.PeriodApi
import com.zenmeza.period.data.db.PeriodDataBase
import com.zenmeza.period.data.db.PeriodMigrations
import com.zenmeza.period.data.helper.DataHelper
import com.zenmeza.period.data.helper.PswLockHelper
import com.zenmeza.period.data.helper.RemoteUserSettingHelper
import android.arch.persistence.room.Room
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class AppModule(private val application: Application)
{
    @Provides
    @Singleton
    fun provideBaseHelper(application: Application): AppConfig
    {
        return AppConfig(application)
    }

    @Provides
    @Singleton
    fun provideAppSingleton(): AppSingleton
    {
        return AppSingleton()
    }

    /**
     * Exposes the constructor's Application to the graph; this is the binding behind the
     * Application parameters of the other providers here.
     */
    @Provides
    @Singleton
    fun provideBaseApplicationContext(): Application = application

    /**
     * The list holds only CommonParamsInterceptor. createOkHttpClient adds it before the DEBUG
     * body logger, so the logger sees requests after the common params are applied.
     */
    @Provides
    @Singleton
    fun provideInterceptors(oauthInterceptor: CommonParamsInterceptor):
            ArrayList<Interceptor>
    {
        return arrayListOf<Interceptor>(oauthInterceptor)
    }

    @Provides
    @Singleton
    fun provideApiUrl(): HttpUrl =
            HttpConstants.getApiUrl(context = application).newBuilder()
            .addPathSegments("api/")
            .build()

    /**
     * The !! turns a null from getRecommendUrl into an exception when this URL is first injected.
     * The builder round trip yields an equal URL.
     */
    @Provides
    @Singleton
    fun provideRecommendUrl(): HttpUrl =
            HttpConstants.getRecommendUrl(context = application)!!.newBuilder().build()

    @Provides
    @Singleton
    @self
    fun provideOkHttpClient(application: Application,
                            interceptors: ArrayList<Interceptor>): OkHttpClient =
            createOkHttpClient(application, interceptors)

    @Provides
    @Singleton
    @self
    fun provideRetrofit(okHttpClient: OkHttpClient,
                        gson: Gson,
                        @self httpUrl: HttpUrl): Retrofit =
            createRetrofit(okHttpClient, gson, httpUrl)

    @Provides
    @Singleton
    @secondary
    fun provideSecondaryOkHttpClient(application: Application,
                                     interceptors: ArrayList<Interceptor>):
            OkHttpClient =
            createOkHttpClient(application, interceptors)

    @Provides
    @Singleton
    @secondary
    fun provideSecondaryRetrofit(@secondary okHttpClient: OkHttpClient,
                                 gson: Gson,
                                 @self httpUrl: HttpUrl): Retrofit =
            createRetrofit(okHttpClient, gson, httpUrl)

    @Provides
    @Singleton
    fun provideForumApi(@secondary retrofit: Retrofit): ForumApi = retrofit
            .create(ForumApi::class.java)

    @Provides
    @Singleton
    fun provideApi(@self retrofit: Retrofit): Api = retrofit
            .create(Api::class.java)

    @Provides
    @Singleton
    fun provideRecommendApi(@secondary retrofit: Retrofit): RecommendApi =
            retrofit.create(RecommendApi::class.java)

    @Provides
    @Singleton
    fun provideDataCache(application: Application, gson: Gson):
            DataStore = DataStore(application, gson)

    /**
     * This cache and the article cache differ only in their directory name and the final integer
     * argument.
     */
    @Provides
    @Singleton
    fun provideLruDataCache(application: Application, gson: Gson):
            DiskCache =

            DiskCache(application, gson, "lru_data_cache", 2)

    @Provides
    @Singleton
    fun provideArticleDataCache(application: Application,
                                gson: Gson): DiskCache = DiskCache(application, gson,
            "article_data_cache", 3)

    @Provides
    @Singleton
    fun provideLoginApi(@self retrofit: Retrofit): LoginApi =
            retrofit.create(LoginApi::class.java)

    /**
     * This file and period_default are two separate private preference files.
     */
    @Provides
    @Singleton
    fun provideAppSharedPreferences(application: Application): SharedPreferences
    {
        return application.getSharedPreferences("hayaa_persistence", Context
                .MODE_PRIVATE)
    }

    @Provides
    @Singleton
    fun providePeriodPreferences(application: Application): SharedPreferences
    {
        return application.getSharedPreferences("period_default", Context
                .MODE_PRIVATE)
    }

    @Provides
    @Singleton
    fun providePeriodApi(@self retrofit: Retrofit): PeriodApi =
            retrofit.create(PeriodApi::class.java)

    /**
     * Room applies the four migrations for the version steps they cover. Where no migration path
     * exists, fallbackToDestructiveMigration drops and recreates the database, so local period
     * data is lost.
     */
    @Provides
    @Singleton
    fun providePeriodDataBase(application: Application): PeriodDataBase = Room
            .databaseBuilder(application,
                    PeriodDataBase::class.java, "period_data")
            .addMigrations(PeriodMigrations.migration1,
                    PeriodMigrations.migration2,
                    PeriodMigrations.migration3,
                    PeriodMigrations.migration4)
            .fallbackToDestructiveMigration()
            // PeriodCalendar and PeriodDataManager read and write periods synchronously from the screens.
            .allowMainThreadQueries()
            .build()

    /**
     * Binds the FeedSyncItem interface to FeedRecordSyncer, built from the same database and
     * PeriodApi singletons.
     */
    @Provides
    @Singleton
    fun provideFeedSyncItem(dataBase: PeriodDataBase, userHelper:
    UserHelper, periodApi: PeriodApi,
                                 sharePreferenceUtils: SharePreferenceUtils):
            FeedSyncItem =
            FeedRecordSyncer(dataBase, userHelper, periodApi, sharePreferenceUtils)

    /**
     * Registers five sync items in this order. PeriodSyncer is constructed here rather than
     * injected, so it exists only inside this DataSyncManager.
     */
    @Provides
    @Singleton
    fun provideDataSyncManager(recordDatabaseManager: FeedSyncItem,
                               remoteUserSettingHelper: RemoteUserSettingHelper,
                               calorieHelper: DataHelper,
                               pswLockHelper: PswLockHelper,
                               periodDbManager: PeriodDataManager,
                               periodApi: PeriodApi, userHelper: UserHelper):
            DataSyncManager {
        return DataSyncManager().apply {
            addSyncItem(recordDatabaseManager)
            addSyncItem(remoteUserSettingHelper)
            addSyncItem(calorieHelper)
            addSyncItem(pswLockHelper)
            addSyncItem(PeriodSyncer(periodApi, periodDbManager, userHelper))
        }
    }

    @Provides
    @Singleton
    fun provideUserPeriodManager(application: Application,
                                 userHelper: UserHelper,
                                 periodDatabaseManager: PeriodDataManager,
                                 dataSyncManager: DataSyncManager):
            PeriodCalendar =
            PeriodCalendar(application, userHelper, periodDatabaseManager,
                    dataSyncManager)

    companion object
    {
        // Created lazily and kept for the process. Every client from createOkHttpClient shares
        // this one instance, because OkHttp does not allow two Cache objects on the same directory
        // at once.
        private var httpCache: Cache? = null

        // @Synchronized locks the companion object, so two first calls at once cannot create two
        // caches. Later calls ignore the application argument. The size is 20 × 1024 × 1024 =
        // 20,971,520 bytes under cacheDir/http.
        @Synchronized
        private fun sharedHttpCache(application: Application): Cache
        {
            val cacheDirectory = File(application.cacheDir, "http")
            return httpCache ?: Cache(cacheDirectory, 20L * 1024L * 1024L /*20 MIB*/)
                    .also { httpCache = it }
        }

        // Connect, read and write each time out after 30 seconds.
        fun createOkHttpClient(application: Application, interceptors: ArrayList<Interceptor>):
                OkHttpClient
        {
            return OkHttpClient.Builder().apply {
                connectTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)

                cache(sharedHttpCache(application))

                for (interceptor in interceptors)
                {
                    interceptors().add(interceptor)
                }
                // The logger is added last so it records requests after the injected interceptors
                // have changed them. BODY level logs full bodies, which is why it is added only in
                // DEBUG.
                if (BuildConfig.DEBUG)
                {
                    interceptors().add(HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    })
                }
            }.build()
        }

        // Requests are serialized with the injected Gson. The RxJava2 adapter lets API interfaces
        // return RxJava 2 types.
        fun createRetrofit(okHttpClient: OkHttpClient,
                           gson: Gson,
                           httpUrl: HttpUrl): Retrofit
        {
            return Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(httpUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
        }
    }
}
