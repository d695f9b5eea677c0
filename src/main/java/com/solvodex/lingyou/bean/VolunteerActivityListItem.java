/*
 * Holds one volunteer program entry as a serializable record in which each field is private and
 * reached through a matching getter and setter, with no validation, conversion or cross-field
 * logic. Dates and times, including the fields whose names end in Unix, are kept as strings
 * exactly as set, so parsing, comparison and formatting belong to the code that reads them. Int
 * fields read 0 and String fields read null until set.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;

public class VolunteerActivityListItem implements Serializable {
    /**
     * masterProgramID and programID are independent fields; nothing here derives one from the
     * other, so code that fills the item must set each.
     */
    private String masterProgramID;
    private String programName;
    private String programLogo;
    private String startDate;
    private String endDate;
    /**
     * No check ties positionsAvailable to regGroupLimit or to anything else; negative or oversized
     * values are stored unchanged.
     */
    private int positionsAvailable;
    /**
     * programState, pendingState and scheduleType are raw int codes with no constants in this
     * class, so their meanings live with the code that sets and reads them.
     */
    private int programState;
    private String startTime;
    private String endTime;
    private String programType;
    private int pendingState;
    private int regGroupLimit;
    /**
     * A whole-number int, so a fractional hour value cannot be stored here.
     */
    private int programServiceHours;
    /**
     * The explicit 0 matches the int default, so getSignInType returns 0 for any item whose source
     * data never set it.
     */
    private int signInType = 0;
    /**
     * Held as text, not a number, so sorting on it needs an explicit parse, and null must be
     * handled when it was never set.
     */
    private String programCreateTimeUnix;
    private String programID;
    private String groupName;
    /**
     * An int flag rather than a boolean; the setter accepts any value, not just 0 and 1.
     */
    private int allowInstantReg;
    private String creatorAdminID;
    private String creatorGroupID;
    /**
     * dayOfMonth and dayOfWeek are stored without range checks, and this class does not tie them
     * to scheduleType.
     */
    private int dayOfMonth;
    private int dayOfWeek;
    private String endDateUnix;
    private String programAddress;
    private String programCityID;
    private String programDistrictID;
    private int scheduleType;
    private String startDateUnix;

    /**
     * Accessors follow JavaBean get/set naming; when renaming a field, rename its getter and
     * setter with it so the pairs stay matched.
     */
    public int getSignInType() {
        return signInType;
    }

    public void setSignInType(int signInType) {
        this.signInType = signInType;
    }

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

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDateUnix() {
        return endDateUnix;
    }

    public void setEndDateUnix(String endDateUnix) {
        this.endDateUnix = endDateUnix;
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

    public String getProgramCreateTimeUnix() {
        return programCreateTimeUnix;
    }

    public void setProgramCreateTimeUnix(String programCreateTimeUnix) {
        this.programCreateTimeUnix = programCreateTimeUnix;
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

    public String getStartDateUnix() {
        return startDateUnix;
    }

    public void setStartDateUnix(String startDateUnix) {
        this.startDateUnix = startDateUnix;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
