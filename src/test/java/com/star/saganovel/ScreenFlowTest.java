/*
 * Acts as the system for the screens a test moves through. open() takes the next started intent
 * and pushes its activity onto a stack; push() pauses and stops the one below, and settle()
 * destroys finished screens and brings back the new top. followTo() combines them, opening every
 * started activity until one of the wanted type is on top, so startApp, loginByEmail and openTopUp
 * can drive the app from the launcher as a user would. The stack belongs to one test instance and
 * is emptied through ActivityFlow.destroyAll after each test.
 */
package com.star.saganovel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.util.AccountUtils;
import com.star.pay.ui.PayActivity;
import com.star.saganovel.successfulImprovement.energy.ExportContinentAutomobile;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.star.saganovel.successfulImprovement.energy.RecruitHave;
import com.star.saganovel.ui.activity.LoginActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tests that move from screen to screen as a user does: the activities the app starts are taken
 * from the started-activity queue and brought up in a stack; the one below pauses, and resumes
 * when the top one finishes; the one on top has window focus. Every screen still open is
 * destroyed after the test.
 */
public abstract class ScreenFlowTest extends AppTest {
    /**
     * Ordered from bottom to top; the last entry is the screen on top.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher, as the home screen starts it, through to the main screen with a guest account. */
    protected MajorDeposit startApp() {
        launch();
        return followToMain();
    }

    /** The launcher, as the home screen starts it: the splash, brought up. */
    protected ExportContinentAutomobile launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the Application, not
        // on an activity.
        app().startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return open(ExportContinentAutomobile.class);
    }

    /** Brings up each activity the app starts until the main screen shows with a guest account. */
    protected MajorDeposit followToMain() {
        MajorDeposit main = followTo(MajorDeposit.class);
        // The guest account is made over the network, so the main screen can be on top before the
        // account id is set.
        waitFor("the guest login", () -> !AccountUtils.getAccountId().isEmpty());
        return main;
    }

    /** Brings up each activity the app starts until one of the given type is on top. */
    protected <T extends Activity> T followTo(Class<T> type) {
        waitFor(type.getSimpleName(), () -> {
            // Each pass settles finished screens first, so a splash that finished itself is no
            // longer counted as the top.
            settle();
            // peek leaves the intent queued; open then takes that same intent through nextStarted,
            // which also checks its class.
            Intent next = shadowOf(app()).peekNextStartedActivity();
            if (next != null) {
                try {
                    open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            // The wanted type must be on top and not finishing, so a screen that is closing does
            // not end the wait.
            return type.isInstance(top()) && !top().isFinishing();
        });
        return type.cast(top());
    }

    /**
     * From the profile tab, the e-mail login with the code the server stand-in issued, back to the
     * main screen.
     */
    protected MajorDeposit loginByEmail(String email) {
        MajorDeposit main = startApp();
        main.findViewById(R.id.tab_profile).performClick();
        idle(100);
        main.findViewById(R.id.user_avatar).performClick();
        // Each screen opened here must be the very next activity the app starts, or nextStarted's
        // class check fails.
        open(LoginActivity.class).findViewById(R.id.btn_email_login).performClick();
        RecruitHave screen = open(RecruitHave.class);
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        screen.findViewById(R.id.tv_get_code).performClick();
        // The server's store keeps the code it issued, so the test reads it from there.
        waitFor("the e-mail code", () -> server.store().lastEmailCode(email) != null);
        ((EditText) screen.findViewById(R.id.et_verify)).setText(server.store().lastEmailCode(email));
        screen.findViewById(R.id.tv_login).performClick();
        // The login screens finish after success; settle on each pass destroys them until
        // MajorDeposit is on top again.
        waitFor("the e-mail login", () -> {
            settle();
            return top() == main;
        });
        return main;
    }

    /** The profile tab's top-up button, with the screen's products loaded. */
    protected PayActivity openTopUp(MajorDeposit main) {
        main.findViewById(R.id.tab_profile).performClick();
        idle(100);
        main.findViewById(R.id.user_account_top_up).performClick();
        PayActivity pay = open(PayActivity.class);
        RecyclerView amounts = pay.findViewById(R.id.pay_amount_recyclerview);
        // The product list fills from a network answer, so the adapter starts empty.
        waitFor("the top-up products", () -> amounts.getAdapter().getItemCount() > 0);
        // the user reads the screen for a while before choosing
        idle(3000);
        return pay;
    }

    /** Brings up the activity the app started last, which must be of the given type. */
    protected <T extends Activity> T open(Class<T> type) {
        return open(type, nextStarted(type));
    }

    /** Brings up an activity the app started with this intent. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // Robolectric builds the activity from this intent, so its extras reach the activity.
        return type.cast(push(Robolectric.buildActivity(type, intent)));
    }

    /** The screen on top. */
    protected Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Closes the screens that finished and resumes the one then on top. */
    protected void settle() {
        // A copy is iterated because entries are removed inside the loop; several finished screens
        // are handled in one call, from the bottom up.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing()) {
                // Only when the removed screen was on top does the one under it restart and resume
                // with focus; a finished screen lower down is simply destroyed.
                boolean wasTop = c == stack.get(stack.size() - 1);
                c.pause().stop().destroy();
                stack.remove(c);
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
                }
            }
        }
    }

    private Activity push(ActivityController<? extends Activity> controller) {
        if (!stack.isEmpty()) {
            // The screen below loses focus, then pauses and stops, as it would when a new activity
            // covers it.
            stack.get(stack.size() - 1).windowFocusChanged(false).pause().stop();
        }
        stack.add(controller);
        // The window manager gives the shown window focus, which Robolectric leaves to the test.
        return controller.setup().windowFocusChanged(true).get();
    }

    @After
    public void closeScreens() {
        // Destroys from the top down and empties the stack, including screens that never finished.
        ActivityFlow.destroyAll(stack);
    }
}
