/*
 * Holds the check-in grid and the two task lists for the rewards page, as Gson fills them. Status
 * fields are ints with the meanings given on each nested class, and prize amounts arrive as
 * strings.
 */
package com.github.landerix.operation;

import java.util.List;

/**
 * Gson model of the rewards page: the daily check-in grid and the novice and daily tasks.
 */
public class RewardSignBean {
    public SignBean sign;
    public TaskBean task;

    public static class SignBean {
        public List<SignListBean> signList;
        // 1 when the server has just checked the user in for today.
        public int autoSignShow;

        /**
         * One day of the check-in grid; isSign 1 is checked in, 0 is missed, 2 is to come.
         */
        public static class SignListBean {
            /**
             * Date kept as the server's string; nothing here parses it.
             */
            public String date;
            /**
             * For example, a week with 1, 1, 0, 2 shows two check-ins, one missed day and one day
             * to come.
             */
            public int isSign;
            public String signPrizeAmount;
        }
    }

    public static class TaskBean {
        public List<TaskItemBean> noviceTaskList;
        /**
         * Int flags. The lists beside them may still be null when their key is absent.
         */
        public int noviceTaskIsShow;
        public List<TaskItemBean> dailyTaskList;
        public int dailyTaskIsShow;

        /**
         * A task; isFinish 0 is to do, 1 is done and claimable, 2 is claimed.
         */
        public static class TaskItemBean {
            public String taskId;
            /**
             * taskType and specificType are raw codes, kept as sent.
             */
            public int taskType;
            public int specificType;
            public String taskName;
            public String taskDesc;
            public String prizeAmount;
            /**
             * A task moves from 0 to 1 when done, and to 2 once its prize is claimed.
             */
            public int isFinish;
        }
    }
}
