/*
 * Stores a volunteer program's fields, together with one user's name, phone and sign-in status, as
 * a plain mutable record. Every field is private and reached only through a getter and setter that
 * store or return the value with no check, conversion or copying. Nothing ties fields together, so
 * the age bounds, the counts and the start and end values can disagree without any error. The
 * class is Serializable and every field is a String or an int, so a whole instance can be written
 * with Java serialization.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes it, and instances serialized before the change then fail to
 * read back with InvalidClassException.
 */
public class VolunteerActivityDetailItem implements Serializable {

    /**
     * String fields start as null and int fields as 0 until set, so a 0 read back cannot be told
     * apart from a value that was never set.
     */
    private String programName;
    private String masterProgramID;
    private int allowInstantReg;
    private String programIntro;
    private int programState;
    private int programServiceHours;
    /**
     * dayOfWeek, dayOfMonth and scheduleType are plain ints; no range such as 1 to 7 or 1 to 31 is
     * checked here.
     */
    private int dayOfWeek;
    /**
     * regAgeMax and regAgeMin are independent, and nothing keeps the minimum at or below the
     * maximum.
     */
    private int regAgeMax;
    /**
     * programEndDate, startDate, endDate, startTime, endTime and programCreateTime are kept as
     * text with no parsing, in whatever format the setter was given. Comparing them as strings
     * puts them in time order only if every value shares one fixed-width format.
     */
    private String programEndDate;
    private String startDate;
    private String endDate;
    private int scheduleType;
    private int dayOfMonth;
    private String programLogo;
    /**
     * longitude and latitude are ints, so they hold whole numbers only, and a fractional value
     * cannot be stored as given.
     */
    private int longitude;
    private int pendingState;
    private String programID;
    private String programCreateTime;
    private String startTime;
    private String endTime;
    /**
     * positionsAvailable and programVolunteerCount are not checked against each other, so the
     * count can exceed the positions.
     */
    private int positionsAvailable;
    private int regAgeMin;
    private String programType;
    private String programAddress;
    private String programContactPerson;
    /**
     * Phone numbers, here and in userPhone, are Strings, so leading zeros and a leading '+' are
     * kept, where an int would drop them.
     */
    private String programContactPersonPhone;
    private int volunteerProgramReg;
    private int programVolunteerCount;
    private int latitude;
    /**
     * creatorAdminID, programCityID, programDistrictID, emGroupId and creatorGroupID are Strings,
     * so compare them with equals rather than ==.
     */
    private String creatorAdminID;
    private String programCityID;
    private String programDistrictID;
    private String emGroupId;
    /**
     * startDateUnix is an int, which caps it at 2147483647, and nothing keeps it in step with the
     * startDate string.
     */
    private int startDateUnix;
    private String groupName;
    /**
     * regGroupLimit is an int with no check against any count held here.
     */
    private int regGroupLimit;
    private String creatorGroupID;

    /**
     * userName and userPhone are declared apart from the program fields and their accessors come
     * first below; the order has no effect on behaviour.
     */
    private String userName;
    private String userPhone;

    /**
     * signInStatus is an int with no set of allowed values enforced here.
     */
    private int signInStatus;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getProgramEndDate() {
        return programEndDate;
    }

    public void setProgramEndDate(String programEndDate) {
        this.programEndDate = programEndDate;
    }

    /**
     * Returns 0 for an instance whose sign-in status was never set.
     */
    public int getSignInStatus() {
        return signInStatus;
    }

    public void setSignInStatus(int signInStatus) {
        this.signInStatus = signInStatus;
    }

    public String getProgramCreateTime() {
        return programCreateTime;
    }

    public void setProgramCreateTime(String programCreateTime) {
        this.programCreateTime = programCreateTime;
    }

    public int getProgramVolunteerCount() {
        return programVolunteerCount;
    }

    public void setProgramVolunteerCount(int programVolunteerCount) {
        this.programVolunteerCount = programVolunteerCount;
    }

    public String getCreatorAdminID() {
        return creatorAdminID;
    }

    public void setCreatorAdminID(String creatorAdminID) {
        this.creatorAdminID = creatorAdminID;
    }

    public String getProgramCityID() {
        return programCityID;
    }

    public void setProgramCityID(String programCityID) {
        this.programCityID = programCityID;
    }

    public String getProgramDistrictID() {
        return programDistrictID;
    }

    public void setProgramDistrictID(String programDistrictID) {
        this.programDistrictID = programDistrictID;
    }

    public String getEmGroupId() {
        return emGroupId;
    }

    public void setEmGroupId(String emGroupId) {
        this.emGroupId = emGroupId;
    }

    public int getStartDateUnix() {
        return startDateUnix;
    }

    public void setStartDateUnix(int startDateUnix) {
        this.startDateUnix = startDateUnix;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getMasterProgramID() {
        return masterProgramID;
    }

    public void setMasterProgramID(String masterProgramID) {
        this.masterProgramID = masterProgramID;
    }

    public int getAllowInstantReg() {
        return allowInstantReg;
    }

    public void setAllowInstantReg(int allowInstantReg) {
        this.allowInstantReg = allowInstantReg;
    }

    public String getProgramIntro() {
        return programIntro;
    }

    public void setProgramIntro(String programIntro) {
        this.programIntro = programIntro;
    }

    public int getProgramState() {
        return programState;
    }

    public void setProgramState(int programState) {
        this.programState = programState;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getRegAgeMax() {
        return regAgeMax;
    }

    public void setRegAgeMax(int regAgeMax) {
        this.regAgeMax = regAgeMax;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public String getProgramLogo() {
        return programLogo;
    }

    public void setProgramLogo(String programLogo) {
        this.programLogo = programLogo;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public int getPendingState() {
        return pendingState;
    }

    public void setPendingState(int pendingState) {
        this.pendingState = pendingState;
    }

    public int getRegAgeMin() {
        return regAgeMin;
    }

    public void setRegAgeMin(int regAgeMin) {
        this.regAgeMin = regAgeMin;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getProgramServiceHours() {
        return programServiceHours;
    }

    public void setProgramServiceHours(int programServiceHours) {
        this.programServiceHours = programServiceHours;
    }

    public String getProgramID() {
        return programID;
    }

    public void setProgramID(String programID) {
        this.programID = programID;
    }

    public int getVolunteerProgramReg() {
        return volunteerProgramReg;
    }

    public void setVolunteerProgramReg(int volunteerProgramReg) {
        this.volunteerProgramReg = volunteerProgramReg;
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

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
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

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getRegGroupLimit() {
        return regGroupLimit;
    }

    public void setRegGroupLimit(int regGroupLimit) {
        this.regGroupLimit = regGroupLimit;
    }

    public String getCreatorGroupID() {
        return creatorGroupID;
    }

    public void setCreatorGroupID(String creatorGroupID) {
        this.creatorGroupID = creatorGroupID;
    }
}
