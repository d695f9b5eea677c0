/*
 * Serializable description of one route. It holds identifiers, a title and description, an address
 * with lat and lon, a length in days, a reference price, notice text, start and end areas, and an
 * ArrayList of LineSec. The class only stores and returns values; no method validates a field or
 * derives one field from another.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LineInfo implements Serializable {
    private String id;
    private String userId;
    private String compId;
    private String lineTitle;
    private String lineDesc;
    private String imgUrl2;
    private String addr;
    /**
     * lat and lon are kept as text, so any code that needs numbers must parse them; null or
     * malformed strings would make that parse fail.
     */
    private String lat;
    private String lon;
    /**
     * days and pricesRef are ints that default to 0, so a value of 0 cannot be told apart from a
     * value that was never set.
     */
    private int days;
    private int pricesRef;
    private String notice;
    /**
     * Each area has two fields, startArea with startAreaName and endArea with endAreaName, and
     * each is set on its own. Nothing here keeps a pair consistent.
     */
    private String startArea;
    private String startAreaName;
    private String endArea;
    private String endAreaName;
    /**
     * The list is declared as an ArrayList. Because the class is Serializable, each LineSec in the
     * list must also be serializable, or writing this object throws NotSerializableException. The
     * setter stores the caller's list itself, so later changes the caller makes show up here.
     */
    private ArrayList<LineSec> lineSecList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getLineTitle() {
        return lineTitle;
    }

    public void setLineTitle(String lineTitle) {
        this.lineTitle = lineTitle;
    }

    public String getLineDesc() {
        return lineDesc;
    }

    public void setLineDesc(String lineDesc) {
        this.lineDesc = lineDesc;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getPricesRef() {
        return pricesRef;
    }

    public void setPricesRef(int pricesRef) {
        this.pricesRef = pricesRef;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getStartArea() {
        return startArea;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public String getStartAreaName() {
        return startAreaName;
    }

    public void setStartAreaName(String startAreaName) {
        this.startAreaName = startAreaName;
    }

    public String getEndArea() {
        return endArea;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public String getEndAreaName() {
        return endAreaName;
    }

    public void setEndAreaName(String endAreaName) {
        this.endAreaName = endAreaName;
    }

    public ArrayList<LineSec> getLineSecList() {
        return lineSecList;
    }

    public void setLineSecList(ArrayList<LineSec> lineSecList) {
        this.lineSecList = lineSecList;
    }
}
