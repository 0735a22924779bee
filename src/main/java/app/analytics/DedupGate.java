/*
 * Holds static, process-wide gates that callers consult before recording an event. They are a
 * once-per-key check, a 10-second throttle per key and index, a once-only check per key and index,
 * and a first-call flag.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 去重&漏斗加上，总共四层
 */
public class DedupGate {
    public static List<String> orderList = new ArrayList<>();//唯一key
    public static Map<String, Long> lastTimeMap = new HashMap<>();//10s内重复则拦截
    public static Set<String> orderKeySet = new HashSet<>();
    public static Set<String> orderSet = new HashSet<>();
    public static boolean isFirst = true;

    /**
     * Returns true only the first time a key is seen; lookup scans the list, so its cost grows
     * with every key added.
     */
    public static boolean markOrderUniqueKey(String key) {
        if (orderList.contains(key)) {
            return false;
        }
        orderList.add(key);
        return true;
    }

    public static boolean shouldUpload(String key, int index) {
        //距上次记录超过10s才放行
        String multiId = key + "-" + index;
        Long aLong = lastTimeMap.get(multiId);
        // The timestamp is refreshed only when a call passes, so the window counts from the last
        // accepted call: accepted at 0 ms, rejected at 4000 ms, accepted again at 10000 ms.
        if (!lastTimeMap.containsKey(multiId) || aLong == null || (System.currentTimeMillis() - aLong) >= 10000) {
            lastTimeMap.put(multiId, System.currentTimeMillis());
            return true;
        }

        return false;
    }

    public static boolean uploadRechargeWithLog(String key, int index) {
        String s = key + "-" + index;
        if (orderKeySet.contains(s)) {
            return false;
        }
        orderKeySet.add(s);
        return true;
    }

    public static boolean isFirst() {
        if (isFirst) {
            isFirst = false;
            return true;
        }
        return false;
    }
}
