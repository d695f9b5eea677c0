/*
 * Holds one member's profile as plain fields for a member list: identity, avatar, follow state,
 * volunteer and public-welfare activity data, and a list of specialties. Every accessor only reads
 * or writes its field with no checks, so unset strings stay null and unset ints read 0. Several
 * codes are packed into ints and strings whose meanings sit in the field comments, and the class
 * does nothing to keep them within those values.
 */
package com.solvodex.lingyou.bean;

import java.util.ArrayList;

/**
 * 成员列表
 */
public class MemberBean {
  private String introduction;
  /**
   * Kept as a string, so any level comparison needs parsing by the caller.
   */
  private String richlvl;

  public String getIntroduction() {
    return introduction;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  public String getRichlvl() {
    return richlvl;
  }

  public void setRichlvl(String richlvl) {
    this.richlvl = richlvl;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Declared after its accessors; field order in Java does not affect them.
   */
  private String userId;
  private String volunteerLogo;

  public String getVolunteerLogo() {
    return volunteerLogo;
  }

  public void setVolunteerLogo(String volunteerLogo) {
    this.volunteerLogo = volunteerLogo;
  }

  private String ageGroup;//年龄

    private String emGroupId;//群id
    /**
     * Stored as a bare int, so a value outside the three listed codes is accepted and kept as is,
     * and 0, which an unset field reads, is none of them.
     */
    private int    gender;//性别 1，男 2.，女  3，未设置
    private int    isFollow;//当前用户是否关注该用户
    private String job;//职业

      private String lastName;//姓
      private int    lingyouUserFlag;//是否是 灵犀用户 0 不是 1 是
      private String mainImg;//头像
      /**
       * Numeric here, while the activity bean in this package keeps its programID as a String, so
       * moving the id between them needs conversion.
       */
      private int    programID;
      private String programLogo;//公益活动logo
      private String recordState;//公益活动进行状态（pending表示进行中,finished 表示结束）
      private String serviceRecordID;//当有 公益活动 状态完成时才显示

      /**
       * The getter hands back and the setter stores the same ArrayList reference, so changes made
       * through either side show up in this bean.
       */
      private ArrayList<Specialty>     specialtyItem;//专长
      private int    volunteerID;
      /**
       * Since null and the empty string both mean non-volunteer, a check for that case has to test
       * for both.
       */
      private String volunteerNumber;//志愿者编号(null或“”表示非志愿者)


      private String volunteerState;//志愿者状态（pending(申请中),approved(成功),rejected(拒绝)）

  public String getAgeGroup() {
    return ageGroup;
  }

  public void setAgeGroup(String ageGroup) {
    this.ageGroup = ageGroup;
  }

  public String getEmGroupId() {
    return emGroupId;
  }

  public void setEmGroupId(String emGroupId) {
    this.emGroupId = emGroupId;
  }

  public int getGender() {
    return gender;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  public int getIsFollow() {
    return isFollow;
  }

  public void setIsFollow(int isFollow) {
    this.isFollow = isFollow;
  }

  public String getJob() {
    return job;
  }

  public void setJob(String job) {
    this.job = job;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public int getLingyouUserFlag() {
    return lingyouUserFlag;
  }

  public void setLingyouUserFlag(int lingyouUserFlag) {
    this.lingyouUserFlag = lingyouUserFlag;
  }

  public String getMainImg() {
    return mainImg;
  }

  public void setMainImg(String mainImg) {
    this.mainImg = mainImg;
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

  public String getRecordState() {
    return recordState;
  }

  public void setRecordState(String recordState) {
    this.recordState = recordState;
  }

  public String getServiceRecordID() {
    return serviceRecordID;
  }

  public void setServiceRecordID(String serviceRecordID) {
    this.serviceRecordID = serviceRecordID;
  }

  public ArrayList<Specialty> getSpecialtyItem() {
    return specialtyItem;
  }

  public void setSpecialtyItem(ArrayList<Specialty> specialtyItem) {
    this.specialtyItem = specialtyItem;
  }

  public int getVolunteerID() {
    return volunteerID;
  }

  public void setVolunteerID(int volunteerID) {
    this.volunteerID = volunteerID;
  }

  public String getVolunteerNumber() {
    return volunteerNumber;
  }

  public void setVolunteerNumber(String volunteerNumber) {
    this.volunteerNumber = volunteerNumber;
  }

  public String getVolunteerState() {
    return volunteerState;
  }

  public void setVolunteerState(String volunteerState) {
    this.volunteerState = volunteerState;
  }
}
