package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.androidyuan.aesjni.AESEncrypt;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zenmeza.common.data.model.ApiResponse;
import com.zenmeza.common.data.model.UserInfo;
import com.zenmeza.period.data.PeriodApi;
import com.zenmeza.period.data.model.MensesTimeLine;
import com.zenmeza.period.data.model.MensesTimeLines;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

import java.util.Collections;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The stand-in backend through the app's own PeriodApi, at the address the app's preferences point to. */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.startFor(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void anonymousUserSyncsItsPeriodsAndUnknownTokenIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpUrl root = HttpConstants.INSTANCE.getApiUrl(app);
        assertEquals(server.url(), root.toString());
        // The app's Gson (AppProvider.provideGson) for the types these calls carry.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss z")
                .registerTypeAdapter(LocalDate.class, new DayRecordAdapter())
                .registerTypeAdapter(LocalDateTime.class, new DateTimeAdapter()).create();
        UserHelper userHelper = new UserHelper();
        userHelper.application = app;
        userHelper.sharedPreferences = app.getSharedPreferences("period_default", Context.MODE_PRIVATE);
        userHelper.gson = gson;

        // The anonymous user, created as UserAuthInterceptor creates it.
        Request create = new Request.Builder().url(root.newBuilder().addPathSegments("api/v1/users/create_anonymous_user.json").build())
                .post(new FormBody.Builder().add("device_unique_id", "device-1").build()).build();
        String body = new OkHttpClient().newCall(create).execute().body().string();
        ApiResponse<UserInfo> created = gson.fromJson(body,
                TypeToken.getParameterized(ApiResponse.class, UserInfo.class).getType());
        userHelper.setUserInfo(created.getData());

        // The client and Retrofit as AppModule builds them; the token header as UserHeaderInterceptor sends it,
        // signed as RequestSigner signs (the reserved parameters, none here, then the token).
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            String token = userHelper.getUserInfo().getToken();
            StringBuilder origin = new StringBuilder();
            for (String key : new String[] {"reserved_device_app_version", "reserved_device_os_version", "reserved_device_os_type",
                    "reserved_selected_language", "reserved_device_unique_id", "device_model", "reserved_current_app",
                    "reserved_current_time"}) origin.append(key).append(chain.request().url().queryParameter(key));
            return chain.proceed(chain.request().newBuilder().header("reserved-user-token", token)
                    .header("app-sign", AESEncrypt.sign(app, origin.append(token).toString())).build());
        }).build();
        PeriodApi api = new Retrofit.Builder().client(client).baseUrl(root.newBuilder().addPathSegments("api/").build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(PeriodApi.class);

        assertEquals(created.getData().getId(), api.getUser().blockingFirst().body().getData().getId());
        MensesTimeLine period = new MensesTimeLine(LocalDate.of(2026, 11, 3), LocalDate.of(2026, 11, 7));
        assertEquals(0, api.syncAllPeriod(new MensesTimeLines(Collections.singletonList(period))).execute().body().getStatus());
        MensesTimeLine back = api.getMensesTimeLines().execute().body().getTimeLines().getLines().get(0);
        assertEquals(period.getStartDate(), back.getStartDate());
        assertEquals(period.getEndDate(), back.getEndDate());

        userHelper.setUserInfo(userHelper.getUserInfo().copyWith(user -> {
            user.setToken("unknown");
            return kotlin.Unit.INSTANCE;
        }));
        assertEquals(401, api.getMensesTimeLines().execute().code());
    }
}
