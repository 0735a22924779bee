package com.star.user.wallet.record;

import android.app.Activity;
import android.view.ViewGroup;

import com.star.dictate.scholar.Contradiction1;
import com.star.saganovel.AppTest;
import com.star.saganovel.Launch;
import com.star.saganovel.R;
import com.star.saganovel.Views;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.junit.Test;

public class WalletRecordTest extends AppTest {
    @Test
    public void explore() {
        MajorDeposit m = Launch.toMainScreen(3);
        m.findViewById(R.id.profile_wallet).performClick();
        Contradiction1 w = Launch.open(Launch.nextStarted(), Contradiction1.class).get();
        ViewGroup root = (ViewGroup) ((ViewGroup) w.findViewById(android.R.id.content)).getChildAt(0);
        Views.dump(root, "");
        for (int k = 1; k <= 4; k++) {
            root.getChildAt(k + 1).performClick();
            Activity r = Launch.open(Launch.nextStarted(), WalletRecordActivity.class).get();
            for (int i = 0; i < 6; i++) { idle(500); try { Thread.sleep(100);} catch (Exception e) { } }
            Views.dump(r.getWindow().getDecorView(), "");
        }
    }
}
