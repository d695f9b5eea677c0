/*
 * Holds one service record as a plain mutable record in which every field is a String, stored and
 * returned unchanged by its setter and getter. Nothing is parsed or checked, so times, hours and
 * states are whatever text was supplied.
 */
package com.solvodex.lingyou.bean;

/**
 * Unlike ProductItem it does not implement Serializable, so it cannot go through Java
 * serialization as it stands.
 */
public class ServiceTimeBean {

    private String programName;
    private String programID;
    /**
     * checkInTime and checkOutTime are independent strings; nothing checks that check-out follows
     * check-in or that serviceHours matches the gap between them.
     */
    private String checkInTime;
    private String checkOutTime;
    private String recordState;
    /**
     * serviceHours is text, so summing hours across records needs parsing first, and a value such
     * as "2.5" has to be read as a decimal, not an int.
     */
    private String serviceHours;
    private String serviceRecordID;
    private String serviceTime;
    private String volunteerID;
    private String volunteerState;
    private String gender;

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProgramID() {
        return programID;
    }

    public void setProgramID(String programID) {
        this.programID = programID;
    }

    public String getRecordState() {
        return recordState;
    }

    public void setRecordState(String recordState) {
        this.recordState = recordState;
    }

    public String getServiceHours() {
        return serviceHours;
    }

    public void setServiceHours(String serviceHours) {
        this.serviceHours = serviceHours;
    }

    public String getServiceRecordID() {
        return serviceRecordID;
    }

    public void setServiceRecordID(String serviceRecordID) {
        this.serviceRecordID = serviceRecordID;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getVolunteerID() {
        return volunteerID;
    }

    public void setVolunteerID(String volunteerID) {
        this.volunteerID = volunteerID;
    }

    public String getVolunteerState() {
        return volunteerState;
    }

    public void setVolunteerState(String volunteerState) {
        this.volunteerState = volunteerState;
    }
}
