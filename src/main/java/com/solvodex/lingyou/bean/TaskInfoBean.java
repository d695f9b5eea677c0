/*
 * Plain data holder nested three levels deep. The outer object keeps a String code, a message and
 * one ResultBean. That ResultBean keeps a title, an int flag and two lists of task entries. The
 * two task entry classes declare the same six fields and accessors, but they are separate types,
 * so a list of one cannot be assigned to a list of the other without copying. Nothing is computed
 * or validated: each getter returns the stored field and each setter overwrites it.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class TaskInfoBean {
    /**
     * Held as a String, so callers must compare it with equals rather than ==, and it stays null
     * until set.
     */
    private String retCode;
    private String retMsg;
    /**
     * Null until setResult is called, so callers reading the nested fields must check it first.
     */
    private ResultBean result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String signTitle;
        /**
         * Stored as a primitive int, so an object whose flag was never set reports 0, which cannot
         * be told apart from an explicit 0.
         */
        private int isSign;
        /**
         * Both lists are kept by reference: a setter stores the caller's list itself, so later
         * changes to that list show through the getter, and each getter returns null until its
         * setter runs.
         */
        private List<DayTaskBean> dayTask;
        private List<ActiveTaskBean> activeTask;

        public String getSignTitle() {
            return signTitle;
        }

        public void setSignTitle(String signTitle) {
            this.signTitle = signTitle;
        }

        public int getIsSign() {
            return isSign;
        }

        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }

        public List<DayTaskBean> getDayTask() {
            return dayTask;
        }

        public void setDayTask(List<DayTaskBean> dayTask) {
            this.dayTask = dayTask;
        }

        public List<ActiveTaskBean> getActiveTask() {
            return activeTask;
        }

        public void setActiveTask(List<ActiveTaskBean> activeTask) {
            this.activeTask = activeTask;
        }

        /**
         * Same six fields as DayTaskBean, but the two classes share no code, so a field added to
         * one is absent from the other.
         */
        public static class ActiveTaskBean {
            private String userTaskId;
            /**
             * taskType and status are primitive ints that default to 0, and nothing here limits
             * their range.
             */
            private int taskType;
            private int status;
            private String icon;
            private String title;
            private String taskDesc;

            public String getUserTaskId() {
                return userTaskId;
            }

            public void setUserTaskId(String userTaskId) {
                this.userTaskId = userTaskId;
            }

            public int getTaskType() {
                return taskType;
            }

            public void setTaskType(int taskType) {
                this.taskType = taskType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTaskDesc() {
                return taskDesc;
            }

            public void setTaskDesc(String taskDesc) {
                this.taskDesc = taskDesc;
            }
        }

        public static class DayTaskBean {
            private String userTaskId;
            private int taskType;
            private int status;
            private String icon;
            private String title;
            private String taskDesc;

            public String getUserTaskId() {
                return userTaskId;
            }

            public void setUserTaskId(String userTaskId) {
                this.userTaskId = userTaskId;
            }

            public int getTaskType() {
                return taskType;
            }

            public void setTaskType(int taskType) {
                this.taskType = taskType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTaskDesc() {
                return taskDesc;
            }

            public void setTaskDesc(String taskDesc) {
                this.taskDesc = taskDesc;
            }
        }
    }
}
