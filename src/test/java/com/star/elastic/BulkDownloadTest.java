package com.star.elastic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.ChapterDownloadInfo;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.elastic.rot.Atom1;
import com.star.enforceMercyBarrelForgive8.PushFamous6;
import com.star.saganovel.AppTest;
import com.star.saganovel.Launch;
import com.star.saganovel.R;
import com.star.saganovel.Views;
import com.star.saganovel.successfulImprovement.energy.Electron;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BulkDownloadTest extends AppTest {
    void pause() { for (int i = 0; i < 10; i++) { idle(300); try { Thread.sleep(100);} catch (Exception e) { } } }
    @After
    public void end() { Launch.endProcess(); }

    @Test
    public void explore() {
        MajorDeposit m = Launch.toMainScreen(0);
        String account = com.baidu.baselibrary.util.AccountUtils.getAccountId();
        Electron.Companion.open(m, "1U10005");
        Activity d = Launch.open(Launch.nextStarted(), Electron.class).get();
        pause();
        d.findViewById(R.id.btn_buy).performClick();
        Atom1 a = Launch.open(Launch.nextStarted(), Atom1.class).get();
        pause();
        ViewGroup options = a.findViewById(R.id.chapter_options_view);
        Views.dump(options, "");
        options.getChildAt(2).performClick();
        pause();
        Views.dump(a.findViewById(R.id.price_text), "");
        a.findViewById(R.id.purchase_button).performClick();
        pause();
        Fragment login = a.getSupportFragmentManager().findFragmentByTag("dialog_reader_login");
        login.requireView().findViewById(R.id.close_button).performClick();
        pause();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " bonus " + server.store().bonusOf(account));
        Intent svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        System.out.println("ROWS " + SQLite.select().from(ChapterDownloadInfo.class).queryList().size());
        Robolectric.buildService(PushFamous6.class, svc).create().startCommand(0, 1);
        pause(); pause();
        System.out.println("ROWS " + SQLite.select().from(ChapterDownloadInfo.class).queryList().size());
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chapters");
        for (File f : dir.listFiles()) for (File g : f.listFiles()) System.out.println("FILE " + f.getName() + "/" + g.getName() + " " + g.length());
        Launch.closeAll();
        // offline
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookInfo info = new BookInfo();
        info.setBook_id("1U10005");
        info.setCom_book_id("10005");
        info.setTitle("The Quiet Room at Ashford Hall");
        SustainJustifyQuotation.Companion.startReadingChapter(host, info, "10005007", null);
        SustainJustifyQuotation r = Robolectric.buildActivity(SustainJustifyQuotation.class, shadowOf(host).getNextStartedActivity()).setup().get();
        pause(); pause();
        reader.ReadAdapter ad = org.robolectric.util.ReflectionHelpers.getField(r, "adapter");
        com.github.landerix.reader.PageData p = ad.curPage;
        System.out.println("READER chapter " + ad.chapterIndex + " title " + (p == null ? null : p.chapterTitle) + " lines " + (p == null || p.lines == null ? null : p.lines.size()) + " " + (p == null || p.lines == null || p.lines.size() < 3 ? "" : p.lines.get(2).lineStr));
    }
}
