/*
 * Keeps three display slots of activity entries, each split into a tipsType-0 list and a list for
 * every other tipsType, and hands the entries out in rotation. loadActivities rebuilds all six
 * lists from a batch. It turns countDown into a deadline, drops entries that ActivityFilter
 * rejects, and routes each entry through addPosition1/2/3 for every slot its position collection
 * names. nextForPosition and nextPositionN return the entry at a list's cursor and then advance
 * that cursor, wrapping to 0. removeByMarketingId and removeFromPositionN delete entries and pull
 * cursors back in range. All lists and cursors are static, so every caller shares one rotation
 * state.
 */
package app.analytics;

import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.baselibrary.util.CollectionUtils2;
import com.github.landerix.operation.ActivityDataBean;

import app.reader.ActivityFilter;

import java.util.ArrayList;
import java.util.List;

public class ActivityRotation {
    // 第一个位置：tipsType为0的列表和其他tipsType的列表
    private static final List<ActivityDataBean> list1_1 = new ArrayList<>();
    /**
     * Slot-1 entries with any other tipsType; this is the false side of isForward/before in every
     * slot-1 method.
     */
    private static final List<ActivityDataBean> list1_2 = new ArrayList<>();

    // 第二个位置：tipsType为0的列表和其他tipsType的列表
    private static final List<ActivityDataBean> list2_1 = new ArrayList<>();
    private static final List<ActivityDataBean> list2_2 = new ArrayList<>();

    // 第三个位置：tipsType为0的列表和其他tipsType的列表
    private static final List<ActivityDataBean> list3_1 = new ArrayList<>();
    private static final List<ActivityDataBean> list3_2 = new ArrayList<>();

    // 第一个位置：两个列表各自的轮播索引
    private static int currentIndex1 = 0;
    private static int currentIndex1_2 = 0;

    // 第二个位置：两个列表各自的轮播索引
    private static int currentIndex2 = 0;
    private static int currentIndex2_2 = 0;

    // 第三个位置：两个列表各自的轮播索引
    private static int currentIndex3 = 0;
    private static int currentIndex3_2 = 0;

    // 添加元素到第一个位置
    public static void addPosition1(ActivityDataBean activity) {
        // Entries not flagged isShow == 1 are dropped before sorting, so they never reach either
        // list of the slot.
        if (activity.isShow != 1) return;
        // Any non-zero tipsType, including a negative one, goes to the second list.
        if (activity.tipsType == 0) {
            // tipsType为0
            list1_1.add(activity);
        } else {
            // 其他tipsType
            list1_2.add(activity);
        }
    }

    // 添加元素到第二个位置
    public static void addPosition2(ActivityDataBean activity) {
        if (activity.isShow != 1) return;
        if (activity.tipsType == 0) {
            // tipsType为0
            list2_1.add(activity);
        } else {
            // 其他tipsType
            list2_2.add(activity);
        }
    }

    // 添加元素到第三个位置
    public static void addPosition3(ActivityDataBean activity) {
        if (activity.isShow != 1) return;
        if (activity.tipsType == 0) {
            // tipsType为0
            list3_1.add(activity);
        } else {
            // 其他tipsType
            list3_2.add(activity);
        }
    }

    // 清空所有列表
    public static void clearAll() {
        // Only the lists are emptied here; the six cursors keep their values, unlike
        // loadActivities, which also zeroes them.
        list1_1.clear();
        list1_2.clear();
        list2_1.clear();
        list2_2.clear();
        list3_1.clear();
        list3_2.clear();
    }

    // 批量加载活动数据，根据返回数据重新构建轮播列表
    public static void loadActivities(List<ActivityDataBean> activities) {
        // 清空所有列表，准备重新填充
        list1_1.clear();
        list1_2.clear();
        list2_1.clear();
        list2_2.clear();
        list3_1.clear();
        list3_2.clear();
        // Cursors restart at 0 so each rebuilt list rotates from its first entry.
        currentIndex1 = currentIndex1_2 = currentIndex2 = currentIndex2_2 = currentIndex3 = currentIndex3_2 = 0;

        // 遍历活动列表，设置结束时间并根据位置信息添加到对应列表
        for (int i = 0; i < activities.size(); i++) {
            ActivityDataBean banner = activities.get(i);
            // A null element in the batch is skipped rather than failing the whole load.
            if (banner == null) {
                continue;
            }

            // 计算并设置活动结束时间
            if (banner.countDown > 0) {
                // countDown arrives in seconds and is rewritten in place as a deadline in
                // milliseconds on the elapsedRealtime clock; for example, 30 at elapsedRealtime
                // 500000 becomes 530000. This runs before the filter, so filtered-out entries are
                // changed too, and zero or negative values are left as they are.
                banner.countDown = banner.countDown * 1000 + SystemClock.elapsedRealtime();
            }

            // ActivityFilter decides from marketingId and frequencyNum whether this entry may
            // still be shown; a rejected entry lands in no list.
            if (!ActivityFilter.shouldShow(banner.marketingId, banner.frequencyNum)) {
                continue;
            }
            // 根据 position 字段将活动添加到对应的轮播列表
            if (banner.position.contains(1)) {
                addPosition1(banner);
            }
            if (banner.position.contains(2)) {
                addPosition2(banner);
            }
            if (banner.position.contains(3)) {
                addPosition3(banner);
            }
        }
    }

    // 获取第一个位置的下一个元素（按tipsType区分的两个列表之一）
    public static ActivityDataBean nextPosition1(boolean isForward) {
        // Returns the entry at the cursor and then advances the cursor. For example, with three
        // entries and currentIndex1 at 2, it returns the third entry and wraps the cursor to 0, so
        // the next call starts over. Returns null when the chosen list is empty or the cursor is
        // not below its size.
        if (isForward) {
            // tipsType为0的列表
            if (CollectionUtils2.isNotEmpty(list1_1) && list1_1.size() > currentIndex1) {
                ActivityDataBean activity = list1_1.get(currentIndex1);
                currentIndex1++;
                // 循环到头后清零
                if (currentIndex1 >= list1_1.size()) {
                    currentIndex1 = 0;
                }
                return activity;
            }
        } else {
            // 其他tipsType的列表
            if (CollectionUtils2.isNotEmpty(list1_2) && list1_2.size() > currentIndex1_2) {
                ActivityDataBean activity = list1_2.get(currentIndex1_2);
                currentIndex1_2++;
                // 循环到头后清零
                if (currentIndex1_2 >= list1_2.size()) {
                    currentIndex1_2 = 0;
                }
                return activity;
            }
        }
        return null; // 列表为空或索引超出范围
    }

    // 获取第二个位置的下一个元素（按tipsType区分的两个列表之一）
    public static ActivityDataBean nextPosition2(boolean isForward) {
        // Same rotation as nextPosition1, over list2_1 when isForward is true and list2_2
        // otherwise.
        if (isForward) {
            // tipsType为0的列表
            if (CollectionUtils2.isNotEmpty(list2_1) && list2_1.size() > currentIndex2) {
                ActivityDataBean activity = list2_1.get(currentIndex2);
                currentIndex2++;
                // 循环到头后清零
                if (currentIndex2 >= list2_1.size()) {
                    currentIndex2 = 0;
                }
                return activity;
            }
        } else {
            // 其他tipsType的列表
            if (CollectionUtils2.isNotEmpty(list2_2) && list2_2.size() > currentIndex2_2) {
                ActivityDataBean activity = list2_2.get(currentIndex2_2);
                currentIndex2_2++;
                // 循环到头后清零
                if (currentIndex2_2 >= list2_2.size()) {
                    currentIndex2_2 = 0;
                }
                return activity;
            }
        }
        return null; // 列表为空或索引超出范围
    }

    // 获取第三个位置的下一个元素（按tipsType区分的两个列表之一）
    public static ActivityDataBean nextPosition3(boolean isForward) {
        // Same rotation as nextPosition1, over list3_1 when isForward is true and list3_2
        // otherwise.
        if (isForward) {
            // tipsType为0的列表
            if (CollectionUtils2.isNotEmpty(list3_1) && list3_1.size() > currentIndex3) {
                ActivityDataBean activity = list3_1.get(currentIndex3);
                currentIndex3++;
                // 循环到头后清零
                if (currentIndex3 >= list3_1.size()) {
                    currentIndex3 = 0;
                }
                return activity;
            }
        } else {
            // 其他tipsType的列表
            if (CollectionUtils2.isNotEmpty(list3_2) && list3_2.size() > currentIndex3_2) {
                ActivityDataBean activity = list3_2.get(currentIndex3_2);
                currentIndex3_2++;
                // 循环到头后清零
                if (currentIndex3_2 >= list3_2.size()) {
                    currentIndex3_2 = 0;
                }
                return activity;
            }
        }
        return null; // 列表为空或索引超出范围
    }

    // 从第一个位置列表删除指定索引的元素
    public static void removeFromPosition1(int index, boolean isForward) {
        // Removes by list index, so the index must be valid for the chosen list or
        // ArrayList.remove throws. The cursor is reset only when it now points past the end; for
        // example, with the cursor at 2 in a list of three, any removal leaves size 2, so the
        // cursor goes back to 0.
        if (isForward) {
            list1_1.remove(index);
            // 如果删除后索引超出范围，重置索引
            if (currentIndex1 >= list1_1.size()) {
                currentIndex1 = 0;
            }
        } else {
            list1_2.remove(index);
            // 如果删除后索引超出范围，重置索引
            if (currentIndex1_2 >= list1_2.size()) {
                currentIndex1_2 = 0;
            }
        }
    }

    // 从第二个位置列表删除指定索引的元素
    public static void removeFromPosition2(int index, boolean isForward) {
        // Same removal and cursor rule as removeFromPosition1, for slot 2.
        if (isForward) {
            list2_1.remove(index);
            // 如果删除后索引超出范围，重置索引
            if (currentIndex2 >= list2_1.size()) {
                currentIndex2 = 0;
            }
        } else {
            list2_2.remove(index);
            // 如果删除后索引超出范围，重置索引
            if (currentIndex2_2 >= list2_2.size()) {
                currentIndex2_2 = 0;
            }
        }
    }

    // 从第三个位置列表删除指定索引的元素
    public static void removeFromPosition3(int index, boolean isForward) {
        // Same removal and cursor rule as removeFromPosition1, for slot 3.
        if (isForward) {
            list3_1.remove(index);
            // 如果删除后索引超出范围，重置索引
            if (currentIndex3 >= list3_1.size()) {
                currentIndex3 = 0;
            }
        } else {
            list3_2.remove(index);
            // 如果删除后索引超出范围，重置索引
            if (currentIndex3_2 >= list3_2.size()) {
                currentIndex3_2 = 0;
            }
        }
    }

    /**
     * Searches each slot's list on the side chosen by before and removes the first entry with this
     * marketingId through removeFromPositionN, so cursor bounds are kept; at most one entry per
     * slot is removed.
     */
    public static void removeByMarketingId(int position, String marketingId, boolean before) {
        // A null or empty marketingId removes nothing.
        if (TextUtils.isEmpty(marketingId)) {
            return;
        }

        if (before) {
            // 从 position1 中删除
            for (int i = 0; i < list1_1.size(); i++) {
                ActivityDataBean activity = list1_1.get(i);
                if (TextUtils.equals(marketingId, activity.marketingId)) {
                    removeFromPosition1(i, before);
                    // break stops after the first match, so the loop never keeps indexing a list
                    // that the removal just shortened.
                    break;
                }
            }

            // 从 position2 中删除
            for (int i = 0; i < list2_1.size(); i++) {
                ActivityDataBean activity = list2_1.get(i);
                if (TextUtils.equals(marketingId, activity.marketingId)) {
                    removeFromPosition2(i, before);
                    break;
                }
            }

            // 从 position3 中删除
            for (int i = 0; i < list3_1.size(); i++) {
                ActivityDataBean activity = list3_1.get(i);
                if (TextUtils.equals(marketingId, activity.marketingId)) {
                    removeFromPosition3(i, before);
                    break;
                }
            }
        } else {
            // 从 position1 中删除
            for (int i = 0; i < list1_2.size(); i++) {
                ActivityDataBean activity = list1_2.get(i);
                if (TextUtils.equals(marketingId, activity.marketingId)) {
                    removeFromPosition1(i, before);
                    break;
                }
            }

            // 从 position2 中删除
            for (int i = 0; i < list2_2.size(); i++) {
                ActivityDataBean activity = list2_2.get(i);
                if (TextUtils.equals(marketingId, activity.marketingId)) {
                    removeFromPosition2(i, before);
                    break;
                }
            }

            // 从 position3 中删除
            for (int i = 0; i < list3_2.size(); i++) {
                ActivityDataBean activity = list3_2.get(i);
                if (TextUtils.equals(marketingId, activity.marketingId)) {
                    removeFromPosition3(i, before);
                    break;
                }
            }
        }
    }

    /**
     * Maps a slot number to its next-entry method, with before true picking the tipsType-0 list;
     * any position other than 1, 2 or 3 gives null.
     */
    public static ActivityDataBean nextForPosition(int position, boolean before) {
        if (position == 1) {
            return before ? ActivityRotation.nextPosition1(true) : ActivityRotation.nextPosition1(false);
        }

        if (position == 2) {
            return before ? ActivityRotation.nextPosition2(true) : ActivityRotation.nextPosition2(false);
        }

        if (position == 3) {
            return before ? ActivityRotation.nextPosition3(true) : ActivityRotation.nextPosition3(false);
        }

        return null;
    }
}
