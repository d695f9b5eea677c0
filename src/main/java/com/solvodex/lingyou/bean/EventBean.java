/*
 * Holds one program record as a Serializable bean: identifiers, dates and times, address,
 * location, state and registration fields, each with a plain getter and setter and no checks. It
 * also carries a boolean isShow alongside the data fields, and that flag is serialized with them.
 * Several values that ActivityDetailsBean.ResultBean keeps as ints are Strings here, such as
 * dayOfMonth, dayOfWeek, pendingState, programServiceHours, regGroupLimit and startDateUnix.
 * creatorGroupID, masterProgramID, programDistrictID and programID go the other way, from String
 * to int.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized before the change then fail with
 * InvalidClassException on reading.
 */
public class EventBean implements Serializable{

    private int allowInstantReg;
    private String creatorAdminID;
    private int creatorGroupID;
    private String dayOfMonth;
    private String dayOfWeek;
    private String endDate;
    /**
     * endDateUnix and startDateUnix are Strings, so ordering events by them needs parsing to a
     * number first; comparing the Strings directly orders by characters, so "9" sorts after "10".
     */
    private String endDateUnix;
    private String endTime;
    private String groupName;
    private int masterProgramID;
    /**
     * pendingState is a String, so tests on it need equals(); == compares references and can fail
     * for equal text.
     */
    private String pendingState;
    private int positionsAvailable;
    private String programAddress;
    private String programCityID;
    private String programCreateTimeUnix;
    private int programDistrictID;
    private int programID;
    private String programLogo;
    private String programName;
    private String programServiceHours;
    private int programState;
    private String programType;
    /**
     * regGroupLimit is a String, so "0" and an unset null are distinct states, and any numeric
     * limit must be parsed before comparing counts.
     */
    private String regGroupLimit;
    private int scheduleType;
    private String startDate;
    private String startDateUnix;
    private String startTime;
    /**
     * lat and lng are Strings, so fractional text survives intact, but it must be parsed, for
     * example with Double.parseDouble, before any arithmetic. A null value there throws
     * NullPointerException and blank text throws NumberFormatException.
     */
    private String lat;
    private String lng;

    /**
     * isShow is the only boolean field. Its accessors are isShow() and setShow(), so under
     * JavaBeans naming the property is called show even though the field is isShow.
     */
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Each accessor pair reads or replaces one field directly with no validation; a null String
     * passed to a setter is stored as null.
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

    public int getCreatorGroupID() {
        return creatorGroupID;
    }

    public void setCreatorGroupID(int creatorGroupID) {
        this.creatorGroupID = creatorGroupID;
    }

    public String getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(String dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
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

    public int getMasterProgramID() {
        return masterProgramID;
    }

    public void setMasterProgramID(int masterProgramID) {
        this.masterProgramID = masterProgramID;
    }

    public String getPendingState() {
        return pendingState;
    }

    public void setPendingState(String pendingState) {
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

    public int getProgramDistrictID() {
        return programDistrictID;
    }

    public void setProgramDistrictID(int programDistrictID) {
        this.programDistrictID = programDistrictID;
    }

    public int getProgramID() {
        return programID;
    }

    public void setProgramID(int programID) {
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

    public String getProgramServiceHours() {
        return programServiceHours;
    }

    public void setProgramServiceHours(String programServiceHours) {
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

    public String getRegGroupLimit() {
        return regGroupLimit;
    }

    public void setRegGroupLimit(String regGroupLimit) {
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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
