/*
 * These tests drive the feedback screens the way a user does: the profile tab, the feedback list,
 * then the send form. openList and openForm handle the navigation. The checks then look both at
 * what the test server stored for the user and at what the screens show. Three tests log in by
 * email first; the guest test expects the form to close itself and send the user to log in.
 * problemType picks the problem type views out of a group that also holds other children, and
 * write only fills the form's two fields.
 */
package com.star.help;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.util.AccountUtils;
import com.star.discount.victorExtentAutonomousTransmit.Humble;
import com.star.help.feedback.FeedbackListActivity;
import com.star.help.feedback.ProblemTypeView;
import com.star.help.feedback.SendFeedbackActivity;
import com.star.saganovel.MainScreenTest;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.star.saganovel.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback (list, send with a problem type, the answer screen) against the server stand-in. */
public class FeedbackTest extends MainScreenTest {

    @Test
    public void aSentFeedbackAppearsInTheList() {
        MajorDeposit main = loginByEmail("help@example.com");
        Activity list = openList(main);
        // A user with no feedback sees the tip instead of rows.
        waitFor("the empty list", () -> list.findViewById(R.id.feedback_tip).getVisibility() == View.VISIBLE);

        Activity send = openForm(list);
        ViewGroup types = send.findViewById(R.id.problem_type_group);
        // The second type, index 1, is stored as type_id 2 and listed as "Payment or coins".
        problemType(types, 1).performClick();
        write(send, "Chapter 3 stops in the middle", "help@example.com");
        send.findViewById(R.id.send_feedback_submit).performClick();
        waitFor("the feedback to be sent", send::isFinishing);
        assertEquals(send.getString(R.string.pp_submitted), ShadowToast.getTextOfLatestToast());
        // After the form finishes, settle lets the list come back to the top.
        settle();
        assertEquals(list, top());

        List<Map<String, Object>> stored = server.store().feedbackOf(AccountUtils.getUserId());
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).get("type_id"));
        assertEquals("5", stored.get(0).get("from_type"));
        assertEquals("Chapter 3 stops in the middle", stored.get(0).get("content"));

        RecyclerView rows = list.findViewById(R.id.problem_recycler_view);
        waitFor("the list to show it", () -> rows.getChildCount() == 1);
        assertEquals("Chapter 3 stops in the middle", text(rows.getChildAt(0), R.id.tv_content));
        assertEquals("Payment or coins", text(rows.getChildAt(0), R.id.tv_issues_type));
        assertEquals(View.GONE, list.findViewById(R.id.feedback_tip).getVisibility());
    }

    @Test
    public void aBlankDescriptionOrContactIsNotSent() {
        MajorDeposit main = loginByEmail("blank@example.com");
        Activity send = openForm(openList(main));

        // A description of only spaces is treated as blank.
        write(send, "   ", "blank@example.com");
        send.findViewById(R.id.send_feedback_submit).performClick();
        // The pause lets the validation toast appear. The form stays open so the second case can
        // reuse it.
        idle(500);
        assertEquals(send.getString(R.string.pp_problem_null_tip), ShadowToast.getTextOfLatestToast());

        // This time the description is valid and only the contact is blank, so the hint is about
        // the email.
        write(send, "The font is too small", " ");
        send.findViewById(R.id.send_feedback_submit).performClick();
        idle(500);
        assertEquals(send.getString(R.string.pp_email_null_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        // Neither rejected attempt reached the server.
        assertTrue(server.store().feedbackOf(AccountUtils.getUserId()).isEmpty());
    }

    @Test
    public void theAnswerIsReadOnItsScreenAndTheMeTabsDotGoes() {
        MajorDeposit main = loginByEmail("answer@example.com");
        Activity list = openList(main);
        Activity send = openForm(list);
        write(send, "Where are my coins?", "answer@example.com");
        send.findViewById(R.id.send_feedback_submit).performClick();
        waitFor("the feedback to be sent", send::isFinishing);
        settle();

        // the support desk's answer waits unread: the Me tab (under the list) shows its dot
        View dot = main.findViewById(R.id.dot_feedback);
        // The dot is on the main activity, not on the list, so it is found through main.
        waitFor("the unread dot", () -> dot.getVisibility() == View.VISIBLE);

        RecyclerView rows = list.findViewById(R.id.problem_recycler_view);
        waitFor("the list to show it", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Activity detail = open(Humble.class);
        assertEquals("Where are my coins?", text(detail.findViewById(R.id.feedback_item), R.id.tv_content));
        RecyclerView answers = detail.findViewById(R.id.recyclerView);
        waitFor("the answer", () -> answers.getChildCount() == 1);
        assertTrue(text(answers.getChildAt(0), R.id.tv_content).startsWith("Thank you for your feedback"));
        // Reading the answer on the detail screen clears the unread dot on the main screen.
        waitFor("the dot to go", () -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void aGuestIsSentToLogInBeforeWriting() {
        // startApp without a login leaves the user a guest.
        MajorDeposit main = startApp();
        Activity list = openList(main);
        list.findViewById(R.id.feedback_send_btn).performClick();
        Activity send = open(SendFeedbackActivity.class);
        // The form closes itself at once and starts the login screen instead.
        assertTrue(send.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private Activity openList(MajorDeposit main) {
        showTab(main, R.id.tab_profile);
        main.findViewById(R.id.profile_feedback_layout).performClick();
        return open(FeedbackListActivity.class);
    }

    private Activity openForm(Activity list) {
        list.findViewById(R.id.feedback_send_btn).performClick();
        Activity send = open(SendFeedbackActivity.class);
        ViewGroup types = send.findViewById(R.id.problem_type_group);
        // Waiting for a fourth type (index 3) means the types have loaded before the first one's
        // label is checked.
        waitFor("the problem types", () -> problemType(types, 3) != null);
        assertEquals("Reading problem", ((TextView) problemType(types, 0).findViewById(R.id.problem_view_text)).getText().toString());
        return send;
    }

    private static void showTab(MajorDeposit main, int tabId) {
        main.findViewById(tabId).performClick();
        // The pause lets the tab switch finish before its views are clicked.
        idle(100);
    }

    /** The group's problem type views in order (the group starts with its hint text). */
    private static ProblemTypeView problemType(ViewGroup group, int index) {
        // Only ProblemTypeView children are counted, so the hint text and any other views are
        // skipped.
        int seen = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            // The post-increment compares the count before this view. In a group [hint, A, B],
            // index 1 returns B. When there are fewer types than index + 1, the method returns
            // null.
            if (group.getChildAt(i) instanceof ProblemTypeView && seen++ == index) {
                return (ProblemTypeView) group.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * This fills the fields without submitting, so a test can check validation step by step.
     */
    private static void write(Activity send, String description, String contact) {
        ((TextView) send.findViewById(R.id.feedback_des)).setText(description);
        ((TextView) send.findViewById(R.id.feedback_contact)).setText(contact);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
