/*
 * Builds shared app objects: the OkHttp interceptor list, the configured Gson instance and the
 * deep-link router. Each method constructs new objects per call, so single-instance behaviour must
 * come from whoever calls them.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.ContentModel
import com.zenmeza.common.data.model.TitleRedirect
import com.zenmeza.period.data.UnauthorizedInterceptor
import com.zenmeza.period.data.UserAuthInterceptor
import com.zenmeza.period.data.UserHeaderInterceptor
import com.zenmeza.period.ui.AppDeepLinkRouter
import okhttp3.Interceptor
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class AppProvider {


    fun provideInterceptors(oauthInterceptor: UserAuthInterceptor,
                            tokenInterceptor: UserHeaderInterceptor,
                            checkOauthInterceptor: UnauthorizedInterceptor): ArrayList<Interceptor> {
        // The interceptors come back as auth, then header, then the unauthorized check; OkHttp
        // runs interceptors in the order they are added, so reordering this list changes which one
        // sees a request first.
        return arrayListOf(oauthInterceptor, tokenInterceptor, checkOauthInterceptor)
    }


    /**
     * The date format covers only java.util.Date fields; LocalDate and LocalDateTime go through
     * their own adapters registered below.
     */
    fun provideGson(): Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss z")
            .registerTypeAdapter(LocalDate::class.java, DayRecordAdapter())
            .registerTypeAdapter(LocalDateTime::class.java, DateTimeAdapter())
            .registerTypeAdapter(TitleRedirect::class.java, TitleRedirectAdapter())
            .registerTypeAdapter(ContentModel.Subtype::class.java, ModelSubtypeAdapter())
            .registerTypeAdapter(Article.ArticleKind::class.java, ArticleKindAdapter())
            .registerTypeAdapterFactory(TypeAdapterFactoryProvider.adapterFactory())
            .create()

    fun provideMainFragment(): DeepLinkRouter {
        return AppDeepLinkRouter()
    }
}
