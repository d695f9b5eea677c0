/*
 * Models one reply about an activity application: a status code and message around a single
 * ResultBean that describes the activity, its schedule, place and registration limits, plus user
 * details. It follows the same result, retCode and retMsg shape as the balance reply bean in this
 * package but shares no base type with it. Everything is a plain field with a getter and setter
 * and no validation, so the class keeps no rule between fields; unset strings read null and unset
 * ints read 0, which also means a missing number and a real zero look the same.
 */
package com.solvodex.lingyou.bean;

public class MyActivityApplyInfoBean {


    /**
     * Null until setResult runs, so callers check it before reading any activity detail.
     */
    private ResultBean result;
    /**
     * Kept as a string, so any success check against it is a text comparison.
     */
    private String         retCode;
    private String         retMsg;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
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
     * Flat record of one activity; identifiers such as programID, creatorGroupID and
     * masterProgramID are strings here, while flags, counts and coordinates are ints.
     */
    public static class ResultBean {

        /**
         * An int flag whose values this class neither defines nor checks.
         */
        private int allowInstantReg;
        private String creatorAdminID;
        private String                creatorGroupID;
        /**
         * dayOfMonth and dayOfWeek are separate ints with no check that they fit a calendar or
         * agree with startDate.
         */
        private int           dayOfMonth;
        private int           dayOfWeek;
        /**
         * emGroupId is also a String in the member bean, so the two compare directly with equals
         * and need no conversion.
         */
        private String                emGroupId;
        /**
         * Dates and times are kept as four separate strings, and nothing parses them or checks
         * that the end follows the start.
         */
        private String                endDate;
        private String                endTime;
        private String                groupName;
        /**
         * Both coordinates are held as ints and read 0 when unset, which a caller cannot tell
         * apart from a real position at zero.
         */
        private int        latitude;
        private int        longitude;
        private String                masterProgramID;
        /**
         * pendingState, programState and scheduleType are bare int codes whose values this class
         * does not define or limit.
         */
        private int         pendingState;
        /**
         * positionsAvailable and programVolunteerCount are independent ints; nothing keeps the
         * count at or below the positions.
         */
        private int           positionsAvailable;
        /**
         * The address and the city and district ids are separate strings; nothing here checks the
         * ids against each other or against the address.
         */
        private String                programAddress;
        private String                programCityID;
        /**
         * The contact name and phone are stored as given; the phone is text, so no numeric parsing
         * or format rule applies here.
         */
        private String                programContactPerson;
        private String                programContactPersonPhone;
        /**
         * The creation time is an unparsed string, so any ordering by it is textual unless a
         * caller parses it.
         */
        private String                programCreateTime;
        private String                programDistrictID;
        /**
         * A String here, while the member bean keeps programID as an int, so code passing the id
         * between the two must convert it.
         */
        private String                programID;
        private String                programIntro;
        /**
         * programLogo is a string, as is the member bean's field of the same name.
         */
        private String                programLogo;
        private String                programName;
        private int       programServiceHours;
        private int        programState;
        private String                programType;
        private int        programVolunteerCount;
        /**
         * regAgeMax and regAgeMin are filled independently; nothing ensures the minimum is not
         * above the maximum, and an unset bound reads 0.
         */
        private int        regAgeMax;
        private int        regAgeMin;
        /**
         * An int limit that nothing in this class enforces.
         */
        private int        regGroupLimit;
        private int         scheduleType;
        private String                startDate;
        /**
         * A numeric start value held next to the startDate string; both are set separately, and
         * nothing keeps them in step.
         */
        private int  startDateUnix;
        private String                startTime;
        /**
         * userName, userPhone and volunteerNum are plain strings stored exactly as set, with no
         * format check.
         */
        private String                userName;
        private String                userPhone;
        private String                volunteerNum;
        /**
         * Another bare int flag; like the other codes in this record, its values are not defined
         * in this class.
         */
        private int        volunteerProgramReg;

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
