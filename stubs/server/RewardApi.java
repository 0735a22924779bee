// Stand-in for the app's API server: rewards (daily check-in over a seven-day cycle, novice and daily tasks, claiming their bonus).
package server;

import server.ApiServer.Req;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ApiServer.obj;

/**
 * Opening the check-in signs today in (autoSignShow 1) and adds the day's bonus. A task's isFinish
 * is 0 while it is not done, 1 when its bonus can be claimed, 2 once claimed (daily tasks: today).
 */
class RewardApi {

    static void register(ApiServer s) {
        s.route("app/api/activity/get_sign_v3", RewardApi::sign);
        s.route("app/api/activity/get_task_v4", r -> {
            Store.User u = r.requireUser();
            return obj("task", tasks(r, u));
        });
        s.route("app/api/activity/report_task", RewardApi::claim);
    }

    /** The date pattern the app sent its day in, so the list's dates compare equal to the app's. */
    private static DateTimeFormatter clientFormat(String sample) {
        for (String p : new String[]{"yyyy-MM-dd", "yyyyMMdd", "yyyy/MM/dd", "MM/dd/yyyy", "dd/MM/yyyy", "yyyy.MM.dd"}) {
            DateTimeFormatter f = DateTimeFormatter.ofPattern(p);
            try {
                if (sample != null && LocalDate.parse(sample, f) != null) {
                    return f;
                }
            } catch (RuntimeException ignored) {
                // try the next pattern
            }
        }
        return DateTimeFormatter.ofPattern("yyyy-MM-dd");
    }

    private static Object sign(Req r) throws Exception {
        Store.User u = r.requireUser();
        LocalDate today = LocalDate.now();
        List<Integer> rewards = r.store.data.sign_rewards;
        int streak = 0;
        while (u.signDates.contains(today.minusDays(streak + 1).toString())) {
            streak++;
        }
        int day = streak % rewards.size();
        LocalDate cycleStart = today.minusDays(day);
        boolean signedNow = u.signDates.add(today.toString());
        if (signedNow) {
            u.bonus += rewards.get(day);
            r.store.logBonus(u, rewards.get(day), "check_in");
        }
        DateTimeFormatter f = clientFormat(r.param("sign_date"));
        List<Object> list = new ArrayList<>();
        for (int d = 0; d < rewards.size(); d++) {
            LocalDate date = cycleStart.plusDays(d);
            int isSign = u.signDates.contains(date.toString()) ? 1 : date.equals(today) ? 2 : 0;
            list.add(obj("date", date.format(f), "day", d + 1, "isSign", isSign,
                    "signPrizeAmount", String.valueOf(rewards.get(d))));
        }
        return obj("sign", obj("signList", list, "autoSignShow", signedNow ? 1 : 0),
                "isSign", 1,
                "signPrizeAmount", String.valueOf(rewards.get(day)),
                "task", tasks(r, u));
    }

    private static boolean done(Req r, Store.User u, Store.Task t) {
        String today = LocalDate.now().toString();
        String rule = t.rule;
        if (rule.startsWith("read_minutes:")) {
            int minutes = Integer.parseInt(rule.substring("read_minutes:".length()));
            return u.readSecondsByDay.getOrDefault(Store.today(), 0) >= minutes * 60;
        }
        switch (rule) {
            case "shelf":
                return !u.shelf.isEmpty();
            case "email":
                return !u.email.isEmpty();
            case "sign":
                return u.signDates.contains(today);
            case "top_up":
                for (Store.Order o : r.store.orders.values()) {
                    if (o.accountId.equals(u.account_id) && "paid".equals(o.status)
                            && Store.format(o.paidAt).startsWith(Store.today())) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    private static int isFinish(Req r, Store.User u, Store.Task t) {
        String claimed = u.claimed.get(t.taskId);
        if (claimed != null && (t.taskType == 1 || claimed.equals(Store.today()))) {
            return 2;
        }
        return done(r, u, t) ? 1 : 0;
    }

    private static Map<String, Object> tasks(Req r, Store.User u) {
        String lang = r.lang();
        List<Object> novice = new ArrayList<>();
        List<Object> daily = new ArrayList<>();
        for (Store.Task t : r.store.data.tasks) {
            Map<String, Object> m = obj("taskId", t.taskId, "taskType", t.taskType, "specificType", t.specificType,
                    "taskName", Store.tr(t.taskName, lang), "taskDesc", Store.tr(t.taskDesc, lang),
                    "prizeAmount", String.valueOf(t.prizeAmount), "isFinish", isFinish(r, u, t));
            (t.taskType == 1 ? novice : daily).add(m);
        }
        boolean noviceLeft = false;
        for (Store.Task t : r.store.data.tasks) {
            noviceLeft |= t.taskType == 1 && isFinish(r, u, t) != 2;
        }
        return obj("noviceTaskIsShow", noviceLeft ? 1 : 0, "noviceTaskList", novice,
                "dailyTaskIsShow", 1, "dailyTaskList", daily);
    }

    private static Object claim(Req r) throws Exception {
        Store.User u = r.requireToken();
        for (Store.Task t : r.store.data.tasks) {
            if (t.taskId.equals(r.param("task_id"))) {
                int state = isFinish(r, u, t);
                if (state == 2) {
                    throw new ApiServer.ApiError(30002, "reward already claimed");
                }
                if (state == 0) {
                    throw new ApiServer.ApiError(30001, "task not finished");
                }
                u.claimed.put(t.taskId, Store.today());
                u.bonus += t.prizeAmount;
                r.store.logBonus(u, t.prizeAmount, "task_" + t.taskId);
                return obj("prizeAmount", String.valueOf(t.prizeAmount), "bonus", u.bonus);
            }
        }
        throw new ApiServer.ApiError(30003, "no such task");
    }

    private RewardApi() {
    }
}
