// Stand-in for the app's API server: feedback (problem types, sending, the reader's list, answers, unread mark).
package server;

import server.ApiServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ApiServer.obj;
import static server.ApiServer.page;

/** Each feedback is stored with the support desk's automatic acknowledgement as its first answer, unread until opened. */
class FeedbackApi {

    static void register(ApiServer s) {
        s.route("app/api/feedback_type", r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Named t : r.store.data.feedback_types) {
                list.add(obj("id", t.id, "typename", Store.tr(t.name, r.lang())));
            }
            return list;
        });
        s.route("app/api/send_feedback", FeedbackApi::send);
        s.route("app/api/feedback_problem", FeedbackApi::list);
        s.route("app/api/feedback_answer", FeedbackApi::answers);
        s.route("app/api/unread_feedback", r -> {
            Store.User u = r.requireUser();
            int unread = 0;
            for (Store.Feedback f : r.store.feedback) {
                unread += f.accountId.equals(u.account_id) && !f.answerRead ? 1 : 0;
            }
            return obj("hasUnRead", unread > 0 ? 1 : 0, "count", unread);
        });
    }

    private static String typeName(Req r, int id) {
        for (Store.Named t : r.store.data.feedback_types) {
            if (t.id == id) {
                return Store.tr(t.name, r.lang());
            }
        }
        return "";
    }

    private static Object send(Req r) throws Exception {
        Store.User u = r.requireUser();
        if (r.param("content").isEmpty()) {
            throw new ApiServer.ApiError(40001, "feedback is empty");
        }
        Store.Feedback f = new Store.Feedback();
        f.id = r.store.feedback.size() + 1;
        f.accountId = u.account_id;
        f.typeId = r.intParam("type_id", 0);
        f.content = r.param("content");
        f.contacts = r.param("contacts");
        f.created = Store.millis();
        for (String k : new String[]{"from_type", "book_id", "chapter_id", "chapter_index"}) {
            if (r.params.containsKey(k)) {
                f.extra.put(k, r.param(k));
            }
        }
        f.answers.add(obj("id", f.id * 100 + 1, "content", Store.tr(r.store.data.feedback_reply, r.lang()),
                "createTime", Store.now(), "is_answer", 1));
        r.store.feedback.add(f);
        return obj("result", 1, "id", f.id);
    }

    private static Map<String, Object> feedbackJson(Req r, Store.Feedback f) {
        return obj("id", f.id, "typeId", f.typeId, "typeName", typeName(r, f.typeId), "content", f.content,
                "contacts", f.contacts, "createTime", Store.format(f.created), "answerCount", f.answers.size(),
                "hasUnRead", f.answerRead ? 0 : 1, "is_answer", 0);
    }

    private static Object list(Req r) throws Exception {
        Store.User u = r.requireUser();
        List<Object> list = new ArrayList<>();
        for (Store.Feedback f : r.store.feedback) {
            if (f.accountId.equals(u.account_id)) {
                list.add(0, feedbackJson(r, f));
            }
        }
        return page(r, list, 10);
    }

    /** The support desk's answers to one feedback (the screen shows the feedback itself above them); opening it marks them read. */
    private static Object answers(Req r) throws Exception {
        for (Store.Feedback f : r.store.feedback) {
            if (String.valueOf(f.id).equals(r.param("problem_id"))) {
                Store.User u = r.user();
                if (u != null && !u.account_id.equals(f.accountId)) {
                    break;
                }
                f.answerRead = true;
                return page(r, new ArrayList<Object>(f.answers), 100);
            }
        }
        throw new ApiServer.ApiError(40002, "no such feedback");
    }

    private FeedbackApi() {
    }
}
