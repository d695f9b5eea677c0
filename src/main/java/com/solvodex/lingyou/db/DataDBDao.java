/*
 * Android SQLite access for notification messages, system informs, one-to-one and group chat
 * messages, a conversation list and search history. The constructor opens one writable database
 * through DBOpenHelper, and every method runs synchronous queries on that handle until colseDB
 * closes it. Count methods return a number of pages rounded up, and list methods turn a 1-based
 * page number into an SQLite "offset,count" limit clause. Chat methods use the group table when
 * isgroup is 0 and the one-to-one table otherwise; the openid argument is matched against actiid
 * in the group table and against openid in the other.
 */
package com.solvodex.lingyou.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvodex.lingyou.bean.ChatContentBean;
import com.solvodex.lingyou.bean.GroupChatContentBean;
import com.solvodex.lingyou.bean.MessageListBean;
import com.solvodex.lingyou.bean.NotifyMessage;
import com.solvodex.lingyou.bean.SearchHistoryInfo;
import com.solvodex.lingyou.bean.SystemInformBean;

import java.util.ArrayList;
import java.util.List;

public class DataDBDao{
	
	
	/**
	 * Single writable handle opened in the constructor and used by every query, insert, update and
	 * delete below.
	 */
	private SQLiteDatabase sqlbase;
	
	private DataDBDao dao;
	
	private DBOpenHelper dbOpenHelper;
	
	private Context context;
	
	/**
	 * The database is opened here, so building this object does disk work and may run the helper's
	 * create or upgrade steps before any method is called.
	 */
	public DataDBDao(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
		sqlbase = dbOpenHelper.getWritableDatabase();
	}
	
	/**
	 * IF NOT EXISTS makes repeated calls harmless, since existing tables and their rows are left
	 * as they are; only these two tables are created here.
	 */
	public void createTable(){
		String sql = "CREATE TABLE IF NOT EXISTS SYSTEMINFORM (id integer primary key autoincrement,msgtype integer,userid text,pushid text,title text,createtime text,actiid text,orderno text,content text)";
		sqlbase.execSQL(sql);
		String sql2 = "CREATE TABLE IF NOT EXISTS SEARCHHISTORY (id integer primary key autoincrement,createtime text,name text)";
		sqlbase.execSQL(sql2);
		
	}
	/******************************************MESSAGE表**************************************************/
	public void insertMSG(NotifyMessage info){
		// Sets only these five columns; any column not put is left to the table's default.
		ContentValues values = new ContentValues();
		values.put("title", info.getTitle());
		values.put("content",info.getContent());
		values.put("createdate",info.getCreatedate());
		values.put("msgtype",info.getMsgtype());
		values.put("userid",info.getUserid());
		sqlbase.insert(DBOpenHelper.MESSAGE, null, values);
	}
	
	/**
	 * An empty msgtype counts every row, otherwise only rows of that type. The count becomes pages
	 * rounded up: 23 rows with pageSize 10 gives 3, 20 rows gives 2, 0 rows gives 0. A pageSize of
	 * 0 throws ArithmeticException.
	 */
	public int selectMSGCount(int pageSize,String msgtype) {
		int i = -1;
		String sql = "";
		String[] args = null;
		if("".equals(msgtype)){
			sql = "select count(*) from " + DBOpenHelper.MESSAGE;
		}else{
			sql = "select count(*) from " + DBOpenHelper.MESSAGE + " where msgtype=?";
			args = new String[]{String.valueOf(msgtype)};
		}
		Cursor c = sqlbase.rawQuery(sql, args);
		// count(*) yields exactly one row, so this loop reads it once; the -1 start value survives
		// only if no row comes back.
		while (c.moveToNext()) {
			i = c.getInt(0);
		}
		c.close();
		// If the count row were missing, i stays -1 and -1 / pageSize is 0 in Java integer
		// division, so the result is 0 pages.
		return i % pageSize == 0 ? i / pageSize :i/pageSize+1;
	}
	
	/**
	 * Grouping by "type" returns each distinct value of that column once, in whatever order SQLite
	 * groups them.
	 */
	public List<String> selectCOLType(){
		
		List<String> list = new ArrayList<String>();
		Cursor c = sqlbase.query(DBOpenHelper.MESSAGE, new String[]{"type"}, null, null, "type", null, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("type")));
		}
		c.close();
		return list;
	}
	
	/**
	 * Newest rows come first (id desc). The limit string is "offset,count" with offset
	 * (current-1)*pagesize, so current 3 and pagesize 10 give "20,10", rows 21 to 30; current must
	 * start at 1.
	 */
	public List<NotifyMessage> selectNotifyMessage(String msgtype,int current ,int pagesize){
		List<NotifyMessage> list = new ArrayList<NotifyMessage>();
		Cursor c = null;
		if("".equals(msgtype)){
			c = sqlbase.query(DBOpenHelper.MESSAGE, null, null, null, null, null, "id desc", (current-1)*pagesize+","+pagesize);
		}else{
			c = sqlbase.query(DBOpenHelper.MESSAGE, null, "msgtype=?", new String[]{msgtype}, null, null, "id desc", (current-1)*pagesize+","+pagesize);
		}
		while (c.moveToNext()) {
			NotifyMessage info = new NotifyMessage();
			info.setMid(c.getInt(c.getColumnIndex("id")));
			info.setTitle(c.getString(c.getColumnIndex("title")));
			info.setCreatedate(c.getString(c.getColumnIndex("createdate")));
			info.setMsgtype(c.getString(c.getColumnIndex("msgtype")));
			info.setContent(c.getString(c.getColumnIndex("content")));
			info.setUserid(c.getString(c.getColumnIndex("userid")));
			list.add(info);
		}
		c.close();
		return list;
	}
	
	public void delectCOL(String id){
		sqlbase.delete(DBOpenHelper.MESSAGE, "id=?", new String[]{id});
	}
	
	/**
	 * Reads column 0 of every matching row and keeps the last, so the result is the first table
	 * column of the last match, or -1 when nothing matches.
	 */
	public int selectColByID(String contentid){
		int c = -1;
		Cursor cur = sqlbase.query(DBOpenHelper.MESSAGE, null, "contentid=?", new String[]{contentid}, null, null, null);
		while (cur.moveToNext()) {
			c = cur.getInt(0);
		}
		cur.close();
		return c;
	}
	
	/*****************************************SYSTEM INFORM 系统消息表***************************************/
	
	public void insertInform(SystemInformBean info){
		ContentValues values = new ContentValues();
		values.put("title", info.getTitle());
		values.put("content",info.getContent());
		values.put("createtime",info.getCreatetime());
		values.put("msgtype",info.getMsgtype());
		values.put("userid",info.getUserid());
		values.put("pushid",info.getPushid());
		values.put("actiid",info.getActiid());
		values.put("orderno",info.getOrderno());
		sqlbase.insert(DBOpenHelper.SYSTEMINFORM, null, values);
	}
	
	/**
	 * Same rounding as selectMSGCount, but counted only over one user's rows; with pageSize 10, 11
	 * rows give 2 pages.
	 */
	public int selectInformCount(int pageSize,String userid) {
		int c = -1;
		Cursor cur = sqlbase.query(DBOpenHelper.SYSTEMINFORM, new String[]{"count(*)"}, "userid=?", new String[]{userid}, null, null, null,null);
		while (cur.moveToNext()) {
			c = cur.getInt(0);
		}
		cur.close();
		return c % pageSize == 0 ? c / pageSize :c/pageSize+1;
	}
	
	/**
	 * Newest first by id, with the same 1-based offset rule as selectNotifyMessage; msgtype is
	 * read as an int here, unlike the string used for MESSAGE.
	 */
	public List<SystemInformBean> selectInform(String userid,int current ,int pagesize){
		List<SystemInformBean> list = new ArrayList<SystemInformBean>();
		Cursor c = sqlbase.query(DBOpenHelper.SYSTEMINFORM, null, "userid=?", new String[]{userid}, null, null, "id desc", (current-1)*pagesize+","+pagesize);
		while (c.moveToNext()) {
			SystemInformBean info = new SystemInformBean();
			info.setId(c.getInt(c.getColumnIndex("id")));
			info.setUserid(c.getString(c.getColumnIndex("userid")));
			info.setPushid(c.getString(c.getColumnIndex("pushid")));
			info.setActiid(c.getString(c.getColumnIndex("actiid")));
			info.setCreatetime(c.getString(c.getColumnIndex("createtime")));
			info.setMsgtype(c.getInt(c.getColumnIndex("msgtype")));
			info.setTitle(c.getString(c.getColumnIndex("title")));
			info.setOrderno(c.getString(c.getColumnIndex("orderno")));
			info.setContent(c.getString(c.getColumnIndex("content")));
			list.add(info);
		}
		c.close();
		return list;
	}
	public void delectInform(String id){
		sqlbase.delete(DBOpenHelper.SYSTEMINFORM, "id=?", new String[]{id});
	}
	/***********************************************CHAT MESSAGE*****************************************/
	
	public void insertChatMSG(ChatContentBean info){
		// Stores isread as given by the caller, so unread counts below depend on callers writing 0
		// for unread.
		ContentValues values = new ContentValues();
		values.put("content", info.getContent());
		values.put("headimg",info.getHeadimg());
		values.put("time",info.getTime());
		values.put("isread",info.getIsread());
		values.put("type",info.getType());
		values.put("openid",info.getOpenid());
		values.put("userid",info.getUserid());
		values.put("name",info.getName());
		sqlbase.insert(DBOpenHelper.CHATMSG, null, values);
	}
	
	public void insertGroupChatMSG(GroupChatContentBean info){
		ContentValues values = new ContentValues();
		values.put("content", info.getContent());
		values.put("headimg",info.getHeadimg());
		values.put("time",info.getTime());
		values.put("isread",info.getIsread());
		values.put("type",info.getType());
		values.put("openid",info.getOpenid());
		values.put("userid",info.getUserid());
		values.put("actiid",info.getActiid());
		values.put("name",info.getName());
		sqlbase.insert(DBOpenHelper.GROUPCHATMSG, null, values);
	}
	
	/**
	 * Pages over one conversation of one user; for a group, openid carries the actiid value. The
	 * page count feeds the totalpage argument of the paged selectChatMessage.
	 */
	public int selectChatMsgCount(int isgroup,int pageSize,String openid,String userid) {
		int c = -1;
		Cursor cur = null;
		if(isgroup == 0){
			cur = sqlbase.query(DBOpenHelper.GROUPCHATMSG, new String[]{"count(*)"}, "actiid=? and userid=?", new String[]{openid,userid}, null, null, null,null);
		}else{
			cur = sqlbase.query(DBOpenHelper.CHATMSG, new String[]{"count(*)"}, "openid=? and userid=?", new String[]{openid,userid}, null, null, null,null);
		}
		while (cur.moveToNext()) {
			c = cur.getInt(0);
		}
		cur.close();
		return c % pageSize == 0 ? c / pageSize :c/pageSize+1;
	}
	
	/**
	 * Returns one page of a conversation, oldest first inside the page, with page 1 being the
	 * newest. totalpage must come from selectChatMsgCount with the same isgroup, ids and pagesize,
	 * or offsets point at the wrong rows.
	 */
	public List<ChatContentBean> selectChatMessage(int isgroup,String openid,String userid,int current ,int pagesize,int totalpage){
		List<ChatContentBean> list = new ArrayList<ChatContentBean>();
		Cursor c = null;
		// pages are counted back from the last one, so page 1 holds the newest rows
		if(isgroup == 0){
			// Example with 25 rows, pagesize 10, totalpage 3: current 1 gives offset 20, rows 21
			// to 25; current 2 gives offset 10, rows 11 to 20; current 3 gives offset 0, rows 1 to
			// 10. The oldest page is full and the newest may be partial.
			c = sqlbase.query(DBOpenHelper.GROUPCHATMSG, null, "actiid=? and userid=?", new String[]{openid,userid}, null, null, "id asc", (totalpage-current)*pagesize+","+pagesize);
		}else{
			c = sqlbase.query(DBOpenHelper.CHATMSG, null, "openid=? and userid=?", new String[]{openid,userid}, null, null, "id asc",  (totalpage-current)*pagesize+","+pagesize);
		}
		while (c.moveToNext()) {
			ChatContentBean info = new ChatContentBean();
			info.setId(c.getInt(c.getColumnIndex("id")));
			info.setOpenid(c.getString(c.getColumnIndex("openid")));
			info.setHeadimg(c.getString(c.getColumnIndex("headimg")));
			info.setContent(c.getString(c.getColumnIndex("content")));
			info.setType(c.getInt(c.getColumnIndex("type")));
			info.setTime(c.getString(c.getColumnIndex("time")));
			info.setIsread(c.getInt(c.getColumnIndex("isread")));
			info.setName(c.getString(c.getColumnIndex("name")));
			list.add(info);
		}
		c.close();
		return list;
	}
	
	/**
	 * Counts one conversation's rows with the given isread value; the time ordering has no effect
	 * on a single count row, and 0 is returned if no row comes back.
	 */
	public int selectChatMsgReadCount(int isgroup,String openid,String userid,int isread) {
		int c = 0;
		Cursor cur = null;
		if(isgroup == 0){
			cur = sqlbase.query(DBOpenHelper.GROUPCHATMSG, new String[]{"count(*)"}, "actiid=? and userid=? and isread=?", new String[]{openid,userid,isread+""}, null, null, "time asc",null);
		}else{
			cur = sqlbase.query(DBOpenHelper.CHATMSG, new String[]{"count(*)"}, "openid=? and userid=? and isread=?", new String[]{openid,userid,isread+""}, null, null, "time asc",null);
		}
		while (cur.moveToNext()) {
			c = cur.getInt(0);
		}
		cur.close();
		return c;
	}
	
	/**
	 * Adds the unread (isread "0") counts of both chat tables for one user, group first, then
	 * one-to-one; 3 unread group and 4 unread private rows give 7.
	 */
	public int selectMSGCountNoRead(String userid) {
		int c = 0;
		Cursor cur = sqlbase.query(DBOpenHelper.GROUPCHATMSG, new String[]{"count(*)"}, "userid=? and isread=?", new String[]{userid,"0"}, null, null, "time asc",null);
		while (cur.moveToNext()) {
			c = cur.getInt(0);
		}
		cur.close();
		Cursor cur2 = sqlbase.query(DBOpenHelper.CHATMSG, new String[]{"count(*)"}, "userid=? and isread=?", new String[]{userid,"0"}, null, null, "time asc",null);
		while (cur2.moveToNext()) {
			c+=cur2.getInt(0);
		}
		cur2.close();
		return c;
	}
	
	/**
	 * Unpaged overload: every row of one conversation with the given isread value, oldest first by
	 * the stored time value.
	 */
	public List<ChatContentBean> selectChatMessage(int isgroup,String openid,String userid,int isread){
		List<ChatContentBean> list = new ArrayList<ChatContentBean>();
		Cursor c = null;
		if(isgroup == 0){
			c = sqlbase.query(DBOpenHelper.GROUPCHATMSG, null, "actiid=? and userid=? and isread=?", new String[]{openid,userid,isread+""}, null, null, "time asc", null);
		}else{
			c = sqlbase.query(DBOpenHelper.CHATMSG, null, "openid=? and userid=? and isread=?", new String[]{openid,userid,isread+""}, null, null, "time asc",  null);
		}
		while (c.moveToNext()) {
			ChatContentBean info = new ChatContentBean();
			info.setId(c.getInt(c.getColumnIndex("id")));
			info.setOpenid(c.getString(c.getColumnIndex("openid")));
			info.setHeadimg(c.getString(c.getColumnIndex("headimg")));
			info.setContent(c.getString(c.getColumnIndex("content")));
			info.setType(c.getInt(c.getColumnIndex("type")));
			info.setTime(c.getString(c.getColumnIndex("time")));
			info.setIsread(c.getInt(c.getColumnIndex("isread")));
			info.setName(c.getString(c.getColumnIndex("name")));
			list.add(info);
		}
		c.close();
		return list;
	}
	
	/**
	 * Sets isread to 1 on every row of the conversation, read or not, so afterwards
	 * selectChatMsgReadCount with isread 0 returns 0 for it.
	 */
	public void updateChatMsg(int isgroup,String openid,String userid){
		ContentValues values = new ContentValues();
		values.put("isread", 1);
		if(isgroup == 0){	
			sqlbase.update(DBOpenHelper.GROUPCHATMSG, values, "actiid=? and userid=?", new String[]{openid,userid});
		}else{
			sqlbase.update(DBOpenHelper.CHATMSG, values, "openid=? and userid=?", new String[]{openid,userid});
		}
	}
	
	/**
	 * Removes every message of the conversation for this user; the matching conversation list row
	 * is removed only by delectMsgList.
	 */
	public void delectChatMsg(int isgroup,String openid,String userid){
		if(isgroup == 0){	
			sqlbase.delete(DBOpenHelper.GROUPCHATMSG, "actiid=? and userid=?", new String[]{openid,userid});
		}else{
			sqlbase.delete(DBOpenHelper.CHATMSG, "openid=? and userid=?", new String[]{openid,userid});
		}
	}
	
	/**
	 * Inserts without checking for an existing row with the same openid and userid; selMsgList
	 * returns -1 when none exists, and updateMsgList changes an existing one.
	 */
	public void insertMsgList(MessageListBean bean){
		ContentValues values = new ContentValues();
		values.put("headimg",bean.getHeadimg());
		values.put("lastcontent",bean.getLastcontent());
		values.put("time",bean.getTime());
		values.put("openid",bean.getOpenid());
		values.put("userid",bean.getUserid());
		values.put("name",bean.getName());
		values.put("msgcount",bean.getMsgcount());
		values.put("isgroup",bean.getIsgroup());
		sqlbase.insert(DBOpenHelper.MESSAGELIST, null, values);
	}
	
	public List<MessageListBean> selectMsgList(String userid){
		List<MessageListBean> list = new ArrayList<MessageListBean>();
		// Conversations come back ordered by their stored time, latest first, with no paging.
		Cursor c = sqlbase.query(DBOpenHelper.MESSAGELIST, null, "userid=?", new String[]{userid}, null, null, "time desc", null);
		while (c.moveToNext()) {
			MessageListBean info = new MessageListBean();
			info.setId(c.getInt(c.getColumnIndex("id")));
			info.setOpenid(c.getString(c.getColumnIndex("openid")));
			info.setName(c.getString(c.getColumnIndex("name")));
			info.setHeadimg(c.getString(c.getColumnIndex("headimg")));
			info.setLastcontent(c.getString(c.getColumnIndex("lastcontent")));
			info.setTime(c.getString(c.getColumnIndex("time")));
			info.setMsgcount(c.getString(c.getColumnIndex("msgcount")));
			info.setIsgroup(c.getInt(c.getColumnIndex("isgroup")));
			list.add(info);
		}
		c.close();
		return list;
	}
	
	/**
	 * Returns the id of the last row matching openid and userid, or -1 when there is none.
	 */
	public int selMsgList(String openid,String userid){
		int mid = -1;
		Cursor c = sqlbase.query(DBOpenHelper.MESSAGELIST, new String[]{"id"}, "openid=? and userid=?", new String[]{openid,userid}, null, null, null, null);
		while (c.moveToNext()) {
			mid = c.getInt(0);
		}
		c.close();
		return mid; 
	}
	/**
	 * Only lastcontent, time and headimg change; name, msgcount and isgroup keep their stored
	 * values, and every row for this openid and userid is updated.
	 */
	public void updateMsgList(MessageListBean bean){
		ContentValues values = new ContentValues();
		values.put("lastcontent",bean.getLastcontent());
		values.put("time",bean.getTime());
		values.put("headimg",bean.getHeadimg());
		sqlbase.update(DBOpenHelper.MESSAGELIST, values, "openid=? and userid=?", new String[]{bean.getOpenid(),bean.getUserid()});
	}
	
	public void delectMsgList(String openid,String userid){
		sqlbase.delete(DBOpenHelper.MESSAGELIST,"openid=? and userid=?", new String[]{openid,userid});
	}
	/***************SEARCH HISTORY***************/
	public void insertSearchHisList(SearchHistoryInfo info){
		// No duplicate check here; selectHisListByName reports whether the name is already stored.
		ContentValues values =  new ContentValues();
		values.put("name", info.getName());
		values.put("createtime",info.getCreatetime());
		sqlbase.insert(DBOpenHelper.SEARCHHISTORY, null, values);
	}
	
	public List<SearchHistoryInfo> selectSearchHisList(){
		List<SearchHistoryInfo> list = new ArrayList<SearchHistoryInfo>();
		// Latest first by createtime, over all users, since this table has no userid column.
		Cursor c = sqlbase.query(DBOpenHelper.SEARCHHISTORY, null, null, null, null, null, "createtime desc", null);
		while(c.moveToNext()) {
			SearchHistoryInfo info = new SearchHistoryInfo();
			info.setId(c.getInt(c.getColumnIndex("id")));
			info.setName(c.getString(c.getColumnIndex("name")));
			info.setCreatetime(c.getString(c.getColumnIndex("createtime")));
			list.add(info);
		}
		c.close();
		return list;
	}
	
	/**
	 * Counts exact matches of the name, returning 0 when there are none.
	 */
	public int selectHisListByName(String name){
		int i = 0;
		Cursor c = sqlbase.query(DBOpenHelper.SEARCHHISTORY, new String[]{"count(*)"}, "name=?", new String[]{name}, null, null, null, null);
		while(c.moveToNext()) {
			i = c.getInt(0);
		}
		c.close();
		return i;
	}
	
	/**
	 * Null where-clause deletes every search history row.
	 */
	public void delectSearchHis(){
		sqlbase.delete(DBOpenHelper.SEARCHHISTORY, null, null);
	}
	
	/**
	 * Refreshing createtime on an existing name moves it to the top of selectSearchHisList without
	 * adding a row.
	 */
	public void updateHisListByName(String time ,String name){
		ContentValues values = new ContentValues();
		values.put("createtime", time);
		sqlbase.update(DBOpenHelper.SEARCHHISTORY, values, "name=?", new String[]{name});
	}
	/**
	 * sqlbase is closed but not cleared, so any later call on this object uses a closed database
	 * and fails.
	 */
	public void colseDB(){
		if(sqlbase != null){
			sqlbase.close();
		}
	}
}
