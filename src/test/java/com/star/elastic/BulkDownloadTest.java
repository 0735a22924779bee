package com.star.elastic;

import android.app.Activity;
import android.content.Intent;

import com.star.elastic.rot.Atom1;
import com.star.saganovel.AppTest;
import com.star.saganovel.Launch;
import com.star.saganovel.R;
import com.star.saganovel.Views;
import com.star.saganovel.successfulImprovement.energy.Electron;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class BulkDownloadTest extends AppTest {
    @Test
    public void explore() {
        MajorDeposit m = Launch.toMainScreen(0);
        Electron.Companion.open(m, "1U10001");
        Activity d = Launch.open(Launch.nextStarted(), Electron.class).get();
        for (int i = 0; i < 6; i++) { idle(500); try { Thread.sleep(100);} catch (Exception e) { } }
        Views.dump(d.getWindow().getDecorView(), "");
        d.findViewById(R.id.btn_buy).performClick();
        Intent next = Launch.nextStarted();
        System.out.println("EXTRAS " + next.getExtras());
        Atom1 a = Launch.open(next, Atom1.class).get();
        for (int i = 0; i < 6; i++) { idle(500); try { Thread.sleep(100);} catch (Exception e) { } }
        Views.dump(a.getWindow().getDecorView(), "");
        a.findViewById(R.id.purchase_button).performClick();
        for (int i = 0; i < 6; i++) { idle(500); try { Thread.sleep(100);} catch (Exception e) { } }
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) System.out.println("FRAG " + f);
        androidx.fragment.app.Fragment login = a.getSupportFragmentManager().findFragmentByTag("dialog_reader_login");
        login.getView().findViewById(R.id.close_button).performClick();
        for (int i = 0; i < 6; i++) { idle(500); try { Thread.sleep(100);} catch (Exception e) { } }
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        Intent svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        System.out.println("SERVICE " + svc);
        System.out.println("ROWS " + com.raizlabs.android.dbflow.sql.language.SQLite.select().from(com.github.landerix.database.table.ChapterDownloadInfo.class).queryList().size());
        org.robolectric.Robolectric.buildService(com.star.enforceMercyBarrelForgive8.PushFamous6.class, svc).create().startCommand(0, 1);
        for (int i = 0; i < 10; i++) { idle(500); try { Thread.sleep(200);} catch (Exception e) { } }
        System.out.println("ROWS " + com.raizlabs.android.dbflow.sql.language.SQLite.select().from(com.github.landerix.database.table.ChapterDownloadInfo.class).queryList().size());
        System.out.println("FILE " + config.AppConfig.getChapterFilePath("10001", "10001006", "") );
        System.out.println("NEXT " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
