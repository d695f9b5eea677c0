/*
 * Flat holder of five String values, with a getter and setter for each and no logic.
 */
package com.solvodex.lingyou.bean;

public class VolunteerProfileBean {
    /**
     * All fields default to null until set.
     */
    private String lastName;
    private String volunteerNumber;
    private String groupName;
    /**
     * Kept as a String, so any arithmetic on it needs parsing by the caller, and a non-numeric
     * value is accepted.
     */
    private String serviceHours;
    private String volunteerPhoto;

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getVolunteerNumber() {
        return volunteerNumber;
    }

    public void setVolunteerNumber(String volunteerNumber) {
        this.volunteerNumber = volunteerNumber;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getServiceHours() {
        return serviceHours;
    }

    public void setServiceHours(String serviceHours) {
        this.serviceHours = serviceHours;
    }

    public String getVolunteerPhoto() {
        return volunteerPhoto;
    }

    public void setVolunteerPhoto(String volunteerPhoto) {
        this.volunteerPhoto = volunteerPhoto;
    }
}
