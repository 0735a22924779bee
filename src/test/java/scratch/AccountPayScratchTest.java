package scratch;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.request.ApiException;
import com.github.landerix.database.table.ChapterDownloadInfo;
import com.github.landerix.qianbao.BonusBean;
import com.github.landerix.qianbao.ConsumptionBean;
import com.github.landerix.qianbao.TopUpBean;
import com.github.landerix.user.AccountInfo;
import com.github.landerix.zhifu.PurchaseInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meta.ui.download.PurchaseGroup;
import com.star.enforceMercyBarrelForgive8.PushFamous6;
import com.star.grieve.relaxPartialPowerful.DeceivePrisoner;
import com.star.grieve.relaxPartialPowerful.DeviseExpressMistakeSecurity;
import com.star.grieve.relaxPartialPowerful.DirectorEndureVertical6;
import com.star.grieve.relaxPartialPowerful.RigidPrivilegeVolunteer;
import com.star.grieve.relaxPartialPowerful.VestFluid;
import com.github.landerix.app.StateBean;
import com.tencent.common.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.network.NetworkClient;
import config.AppConfig;
import endpoints.ApiConstants;
import interceptor.HeaderInterceptor;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import lifecycle.AppContextProvider;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class AccountPayScratchTest {
    static ApiServer server;
    static boolean interceptorAdded;
    final OkHttpClient http = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new ApiServer();
            server.start(0);
            server.useAsAppHost();
        }
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().init(app);
        com.baidu.baselibrary.util.AppContext.init(app, new Handler(Looper.getMainLooper()));
        api.ApiConfig.baseUrl = server.baseUrl();
        ApiConstants.initUrls();
        if (!interceptorAdded) {
            NetworkClient.getInstance().addInterceptor(new HeaderInterceptor.Builder().build());
            interceptorAdded = true;
        }
        com.raizlabs.android.dbflow.config.FlowManager.init(new com.raizlabs.android.dbflow.config.FlowConfig.Builder(app)
                .addDatabaseConfig(new com.raizlabs.android.dbflow.config.DatabaseConfig.Builder(com.github.landerix.database.AppDatabase.class).databaseName("scratch").build()).build());
    }

    JsonObject post(String path, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        Request.Builder rb = new Request.Builder().url(server.baseUrl() + path).post(b.build());
        String token = PreferencesUtil.get("KEY_TOKEN", "");
        if (!token.isEmpty()) rb.header("Authorization", "Bearer " + token);
        try (okhttp3.Response r = http.newCall(rb.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** A fresh guest session stored as LoginManager2 stores it. */
    JsonObject guest(String device) throws Exception {
        PreferencesUtil.put("KEY_TOKEN", "");
        JsonObject data = post("app/api/guest_login", "android_id", device).getAsJsonObject("data");
        PreferencesUtil.put("KEY_TOKEN", data.get("accessToken").getAsString());
        PreferencesUtil.put("KEY_ACCESS_TOKEN_TYPE", data.get("tokenType").getAsString());
        PreferencesUtil.put("KEY_USER_ID", data.getAsJsonObject("user").get("account_id").getAsString());
        return data;
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    static class View<T> implements BaseView<T> {
        final Subject<Lifecycle.Event> subject = PublishSubject.create();
        final AtomicReference<T> data = new AtomicReference<>();
        final AtomicReference<ApiException> error = new AtomicReference<>();
        public Subject<Lifecycle.Event> getLifecycleSubject() { return subject; }
        public void showData(T d) { data.set(d); }
        public void showError(ApiException e) { error.set(e); }
    }

    @Test
    public void walletRecordsFromTheServer() throws Exception {
        guest("wallet-dev");
        View<List<? extends TopUpBean>> topUps = new View<>();
        DirectorEndureVertical6 p1 = new DirectorEndureVertical6();
        p1.attachView(topUps);
        p1.getTopUpData(1);
        waitFor(() -> topUps.data.get() != null || topUps.error.get() != null);
        assertNull(String.valueOf(topUps.error.get()), topUps.error.get());
        assertNotNull(topUps.data.get());

        View<List<? extends BonusBean>> bonus = new View<>();
        DeviseExpressMistakeSecurity p2 = new DeviseExpressMistakeSecurity();
        p2.attachView(bonus);
        p2.getBonusData(1, 1);
        waitFor(() -> bonus.data.get() != null || bonus.error.get() != null);
        assertNull(bonus.error.get());
        System.out.println("bonus rows: " + new Gson().toJson(bonus.data.get()));

        View<List<? extends ConsumptionBean>> cons = new View<>();
        RigidPrivilegeVolunteer p3 = new RigidPrivilegeVolunteer();
        p3.attachView(cons);
        p3.getBonusData(1);
        waitFor(() -> cons.data.get() != null || cons.error.get() != null);
        System.out.println("consumption rows: " + new Gson().toJson(cons.data.get()) + " err " + cons.error.get());
    }

    @Test
    public void profileEditAndDeletion() throws Exception {
        guest("profile-dev");
        View<AccountInfo> v = new View<>();
        DeceivePrisoner p = new DeceivePrisoner();
        p.attachView(v);
        p.modifyUserInfo("Reader One", 2, null, "1999-02-03", "", "");
        waitFor(() -> v.data.get() != null || v.error.get() != null);
        assertNull(String.valueOf(v.error.get()), v.error.get());
        assertEquals("Reader One", v.data.get().user.nickname);
        assertEquals(2, v.data.get().user.sex);

        AtomicReference<StateBean> state = new AtomicReference<>();
        AtomicReference<StateBean> deleted = new AtomicReference<>();
        VestFluid vest = new VestFluid();
        vest.attachView(new contract.AccountView() {
            final Subject<Lifecycle.Event> subject = PublishSubject.create();
            public Subject<Lifecycle.Event> getLifecycleSubject() { return subject; }
            public void onAccountState(StateBean b) { state.set(b); }
            public void onDelAccountResult(StateBean b, int type) { deleted.set(b); }
        });
        vest.getAccountState(false);
        waitFor(() -> state.get() != null);
        assertEquals(0, state.get().getStatus());
        vest.delAccount(1);
        waitFor(() -> deleted.get() != null);
        assertEquals(1, deleted.get().getStatus());
        JsonObject again = post("app/api/guest_login", "android_id", "profile-dev");
        assertEquals(10010, again.get("code").getAsInt());
    }

    @Test
    public void bulkPurchaseAndDownload() throws Exception {
        guest("purchase-dev");
        JsonObject rules = post("app/api/purchase/rule_show", "book_id", "1U10001", "chapter_id", "10001006").getAsJsonObject("data");
        PurchaseInfoBean info = new Gson().fromJson(rules, PurchaseInfoBean.class);
        assertEquals(60, info.accountBonus);
        PurchaseGroup group = new PurchaseGroup(RuntimeEnvironment.getApplication(), null);
        List<PurchaseInfoBean.ChapterShowsBean> picked = new ArrayList<>();
        group.setChapters(info.chapterShows, 0, picked::add);
        assertEquals(1, picked.size());
        assertEquals(1, picked.get(0).id);
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.ViewGroup single = (android.view.ViewGroup) ((android.view.ViewGroup) group.getChildAt(i)).getChildAt(0);
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < single.getChildCount(); j++) {
                android.view.View c = single.getChildAt(j);
                if (c instanceof TextView) sb.append(((TextView) c).getText()).append(c.getVisibility() == 0 ? "" : "(hidden)").append(" | ");
                else sb.append(c.getVisibility() == 0 ? "[mask shown]" : "[mask hidden]").append(" | ");
            }
            System.out.println("option " + i + ": " + sb);
        }
        JsonObject bought = post("app/api/purchase/chapter_v3", "book_id", "1U10001", "chapter_id", "10001006", "purchase_rule_id", "1");
        System.out.println("purchase: " + bought.toString().substring(0, Math.min(400, bought.toString().length())));
        com.github.landerix.zhifu.PayResultBean result = new Gson().fromJson(bought.getAsJsonObject("data"), com.github.landerix.zhifu.PayResultBean.class);
        ArrayList<ChapterDownloadInfo> list = new ArrayList<>();
        for (com.github.landerix.zhifu.PayResultBean.DownloadUrlBean u : result.downloadUrls) {
            ChapterDownloadInfo d = new ChapterDownloadInfo();
            d.id = 0L;
            d.userId = PreferencesUtil.get("KEY_USER_ID", "");
            d.bookId = result.bid;
            d.chapterId = u.chapterId;
            d.chapterName = u.title;
            d.url = u.url;
            d.updateTime = u.update_time;
            list.add(d);
        }
        assertEquals(1, list.size());
        ChapterDownloadInfo.insert(list);
        PushFamous6.Companion.start(RuntimeEnvironment.getApplication(), list);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushFamous6.class.getName(), started.getComponent().getClassName());
        org.robolectric.Robolectric.buildService(PushFamous6.class, started).create().startCommand(0, 1);
        ChapterDownloadInfo first = list.get(0);
        File file = AppConfig.getChapterFile(first.bookId, first.chapterId, first.updateTime);
        waitFor(() -> file.isFile() && file.length() > 0);
        assertTrue(file.getPath(), file.isFile());
        System.out.println("downloaded " + file + ": " + app.reader.ByteUtils.readText(file).substring(0, 60));
        JsonObject short_ = post("app/api/purchase/chapter_v3", "book_id", "1U10001", "chapter_id", "10001007", "purchase_rule_id", "2");
        assertEquals(20030, short_.get("code").getAsInt());
    }
}
