/*
 * Holds a response envelope made of a return code, a return message and a result object. Each is
 * stored and read through a plain getter and setter pair, with no checks or conversions. The
 * result field is typed with MyActivityApplyInfoBean's nested ResultBean. The static ResultBean
 * declared here is a separate type whose fields describe a program record: dates and times,
 * location, registration limits, counts and contact data. Neither class computes anything, a value
 * changes only when its setter runs, and until then object fields read null and int fields read 0.
 */
package com.solvodex.lingyou.bean;

public class ActivityDetailsBean {

    /**
     * Because this field uses MyActivityApplyInfoBean.ResultBean, callers of getResult() see that
     * class's fields; editing the nested ResultBean below changes nothing about what this envelope
     * returns, while editing the other class does.
     */
    private MyActivityApplyInfoBean.ResultBean result;
    /**
     * retCode is text, so checks on it must use equals(): == compares String references and can be
     * false for equal text. An unset code reads null.
     */
    private String retCode;
    private String retMsg;

    public MyActivityApplyInfoBean.ResultBean getResult() {
        return result;
    }

    public void setResult(MyActivityApplyInfoBean.ResultBean result) {
        this.result = result;
    }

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

    /**
     * Being static nested, it is created without an outer instance, as new
     * ActivityDetailsBean.ResultBean(). Code that also imports MyActivityApplyInfoBean.ResultBean
     * must qualify the name to pick the intended one.
     */
    public static class ResultBean {

        /**
         * allowInstantReg is an int, not a boolean, so the setter accepts any integer and nothing
         * here maps it to yes or no.
         */
        private int allowInstantReg;
        private String creatorAdminID;
        private String creatorGroupID;
        /**
         * dayOfMonth and dayOfWeek are ints here but Strings in EventBean, so copying between the
         * two beans needs Integer.parseInt one way and String.valueOf the other; parseInt throws
         * NumberFormatException for null or for text such as "Mon".
         */
        private int dayOfMonth;
        private int dayOfWeek;
        private String emGroupId;
        /**
         * endDate and endTime are separate Strings with no parsing, so whatever date or time
         * format arrives is kept as is, and joining them into one moment is left to callers.
         */
        private String endDate;
        private String endTime;
        private String groupName;
        /**
         * latitude and longitude are ints, so only whole numbers fit: 31 can be stored, but 31.23
         * can reach the setter only through a cast, which drops the .23 and stores 31.
         */
        private int latitude;
        private int longitude;
        private String masterProgramID;
        private int pendingState;
        /**
         * positionsAvailable, programVolunteerCount and volunteerProgramReg are independent ints;
         * nothing here links them, so keeping them consistent falls to the code that sets them.
         */
        private int positionsAvailable;
        private String programAddress;
        private String programCityID;
        private String programContactPerson;
        /**
         * Phone fields are Strings, which keeps leading zeros and a plus sign that an int would
         * lose; "0123" held as an int would become 123.
         */
        private String programContactPersonPhone;
        private String programCreateTime;
        private String programDistrictID;
        private String programID;
        private String programIntro;
        private String programLogo;
        private String programName;
        private int programServiceHours;
        private int programState;
        private String programType;
        private int programVolunteerCount;
        /**
         * regAgeMax and regAgeMin are set separately, and nothing here enforces regAgeMin <=
         * regAgeMax or a non-negative age.
         */
        private int regAgeMax;
        private int regAgeMin;
        private int regGroupLimit;
        private int scheduleType;
        private String startDate;
        /**
         * startDateUnix is an int set apart from startDate and startTime, so the numeric and text
         * forms can disagree unless the caller sets all three together.
         */
        private int startDateUnix;
        private String startTime;
        private String userName;
        private String userPhone;
        /**
         * volunteerNum is a String while programVolunteerCount is an int, so any sum or comparison
         * between them needs parsing first.
         */
        private String volunteerNum;
        private int volunteerProgramReg;

        /**
         * Every accessor below reads or overwrites one field directly, with no null or range
         * check. An int getter returns 0 both when the value was never set and when 0 was set.
         */
        public int getAllowInstantReg() {
            return allowInstantReg;
        }

        public void setAllowInstantReg(int allowInstantReg) {
            this.allowInstantReg = allowInstantReg;
        }

        public String getCreatorAdminID() {
            return creatorAdminID;
        }

        public void setCreatorAdminID(String creatorAdminID) {
            this.creatorAdminID = creatorAdminID;
        }

        public String getCreatorGroupID() {
            return creatorGroupID;
        }

        public void setCreatorGroupID(String creatorGroupID) {
            this.creatorGroupID = creatorGroupID;
        }

        public int getDayOfMonth() {
            return dayOfMonth;
        }

        public void setDayOfMonth(int dayOfMonth) {
            this.dayOfMonth = dayOfMonth;
        }

        public int getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(int dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public String getEmGroupId() {
            return emGroupId;
        }

        public void setEmGroupId(String emGroupId) {
            this.emGroupId = emGroupId;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getLatitude() {
            return latitude;
        }

        public void setLatitude(int latitude) {
            this.latitude = latitude;
        }

        public int getLongitude() {
            return longitude;
        }

        public void setLongitude(int longitude) {
            this.longitude = longitude;
        }

        public String getMasterProgramID() {
            return masterProgramID;
        }

        public void setMasterProgramID(String masterProgramID) {
            this.masterProgramID = masterProgramID;
        }

        public int getPendingState() {
            return pendingState;
        }

        public void setPendingState(int pendingState) {
            this.pendingState = pendingState;
        }

        public int getPositionsAvailable() {
            return positionsAvailable;
        }

        public void setPositionsAvailable(int positionsAvailable) {
            this.positionsAvailable = positionsAvailable;
        }

        public String getProgramAddress() {
            return programAddress;
        }

        public void setProgramAddress(String programAddress) {
            this.programAddress = programAddress;
        }

        public String getProgramCityID() {
            return programCityID;
        }

        public void setProgramCityID(String programCityID) {
            this.programCityID = programCityID;
        }

        public String getProgramContactPerson() {
            return programContactPerson;
        }

        public void setProgramContactPerson(String programContactPerson) {
            this.programContactPerson = programContactPerson;
        }

        public String getProgramContactPersonPhone() {
            return programContactPersonPhone;
        }

        public void setProgramContactPersonPhone(String programContactPersonPhone) {
            this.programContactPersonPhone = programContactPersonPhone;
        }

        public String getProgramCreateTime() {
            return programCreateTime;
        }

        public void setProgramCreateTime(String programCreateTime) {
            this.programCreateTime = programCreateTime;
        }

        public String getProgramDistrictID() {
            return programDistrictID;
        }

        public void setProgramDistrictID(String programDistrictID) {
            this.programDistrictID = programDistrictID;
        }

        public String getProgramID() {
            return programID;
        }

        public void setProgramID(String programID) {
            this.programID = programID;
        }

        public String getProgramIntro() {
            return programIntro;
        }

        public void setProgramIntro(String programIntro) {
            this.programIntro = programIntro;
        }

        public String getProgramLogo() {
            return programLogo;
        }

        public void setProgramLogo(String programLogo) {
            this.programLogo = programLogo;
        }

        public String getProgramName() {
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public int getProgramServiceHours() {
            return programServiceHours;
        }

        public void setProgramServiceHours(int programServiceHours) {
            this.programServiceHours = programServiceHours;
        }

        public int getProgramState() {
            return programState;
        }

        public void setProgramState(int programState) {
            this.programState = programState;
        }

        public String getProgramType() {
            return programType;
        }

        public void setProgramType(String programType) {
            this.programType = programType;
        }

        public int getProgramVolunteerCount() {
            return programVolunteerCount;
        }

        public void setProgramVolunteerCount(int programVolunteerCount) {
            this.programVolunteerCount = programVolunteerCount;
        }

        public int getRegAgeMax() {
            return regAgeMax;
        }

        public void setRegAgeMax(int regAgeMax) {
            this.regAgeMax = regAgeMax;
        }

        public int getRegAgeMin() {
            return regAgeMin;
        }

        public void setRegAgeMin(int regAgeMin) {
            this.regAgeMin = regAgeMin;
        }

        public int getRegGroupLimit() {
            return regGroupLimit;
        }

        public void setRegGroupLimit(int regGroupLimit) {
            this.regGroupLimit = regGroupLimit;
        }

        public int getScheduleType() {
            return scheduleType;
        }

        public void setScheduleType(int scheduleType) {
            this.scheduleType = scheduleType;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public int getStartDateUnix() {
            return startDateUnix;
        }

        public void setStartDateUnix(int startDateUnix) {
            this.startDateUnix = startDateUnix;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getVolunteerNum() {
            return volunteerNum;
        }

        public void setVolunteerNum(String volunteerNum) {
            this.volunteerNum = volunteerNum;
        }

        public int getVolunteerProgramReg() {
            return volunteerProgramReg;
        }

        public void setVolunteerProgramReg(int volunteerProgramReg) {
            this.volunteerProgramReg = volunteerProgramReg;
        }
    }
}
