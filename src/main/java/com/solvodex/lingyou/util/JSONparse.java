/*
 * Parses JSON response strings from the server into bean objects or string maps, using org.json.
 * Each static method builds a fresh result from one string and checks "retCode", where "0" means
 * success. The "result" payload is then read either generically into string maps or field by field
 * into typed beans. Each method catches all exceptions itself, so bad input surfaces as null, an
 * empty string, a fallback message or an empty bean rather than as a thrown error. The methods
 * share no state and can be called in any order.
 */
package com.solvodex.lingyou.util;

import com.solvodex.lingyou.bean.ActiInfo;
import com.solvodex.lingyou.bean.ActiInfo2;
import com.solvodex.lingyou.bean.ActiSec;
import com.solvodex.lingyou.bean.ActiUser;
import com.solvodex.lingyou.bean.GuideActiBean;
import com.solvodex.lingyou.bean.LineImg;
import com.solvodex.lingyou.bean.LineInfo;
import com.solvodex.lingyou.bean.LineSec;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.bean.ReturnBean;
import com.solvodex.lingyou.bean.RouteFBABean;
import com.solvodex.lingyou.bean.SearchGuideActiBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless holder of static parsers; each call depends only on its argument.
 */
public class JSONparse {

	/**
	 * 对接收服务器回传数据进行解析
	 */
	public static String parseResultCode(String jsonstr) {
		// Stays empty when the text is not valid JSON or has no "retCode", because the exception
		// is swallowed and this initial value is returned.
		String code = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			if (jsonObject != null) {
				code = jsonObject.getString("retCode");
			}
		} catch (Exception e) {
		}
		return code;
	}

	/**
	 * 对接收服务器回传数据进行解析
	 */
	public static String parseResultMsg(String jsonstr) {
		// Unlike parseResultCode, a failure here does not return empty; the catch below replaces
		// the message with fixed fallback text.
		String msg = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			if (jsonObject != null) {
				msg = jsonObject.getString("retMsg");
			}
		} catch (Exception e) {
			msg = "解析数据异常";
		}
		return msg;
	}

	/**
	 * 对接收服务器回传数据进行解析
	 */
	public static ResultBean parseJSON(String jsonstr) {

		// Generic parser for responses whose "result" is an array of flat objects, e.g.
		// {"retCode":"0","retMsg":"ok","result":[{"a":"1"}]} gives code map {retCode:"0",
		// retMsg:"ok"} and a list holding one map {a:"1"}.
		Iterator<String> IT;
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			if (jsonObject != null) {
				try {
					ResultBean bean = new ResultBean();
					IT = jsonObject.keys();
					while (IT.hasNext()) {
						String key = IT.next();
						// Checked again for every key, but the answer is the same throughout. With
						// no "retCode" at all, every top-level key is copied into the code map as
						// a string.
						if (!jsonObject.has("retCode")) {
							bean.putResultcodeMap(key, jsonObject.getString(key));
						} else {
							// a non-zero retCode leaves the bean empty
							if ("0".equals(jsonObject.getString("retCode"))) {
								if ("result".equals(key)) {
									// Each array element becomes its own map, so nested values are
									// kept only as whatever getString yields for them.
									List<Map<String, String>> list = new ArrayList<Map<String, String>>();
									JSONArray jsonArray = jsonObject.getJSONArray("result");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonob = jsonArray.getJSONObject(i);
										Iterator<String> it = jsonob.keys();
										Map<String, String> map = new HashMap<String, String>();
										while (it.hasNext()) {
											String k = it.next();
											map.put(k, jsonob.getString(k));
										}
										list.add(map);
									}
									bean.setResultlist(list);
								} else {
									// On success every key other than "result", including
									// "retCode" itself, lands in the code map.
									bean.putResultcodeMap(key, jsonObject.getString(key));
								}
							}
						}
					}

					// Any exception while walking the keys, such as "result" not being an array,
					// skips this return and yields null.
					return bean;

				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 对接收服务器回传数据进行解析
	 */
	public static ReturnBean parseJSON2(String jsonstr) {

		// Variant for responses whose "result" is a single object; its fields go to the content
		// map, and the top-level fields go to the code map.
		Iterator<String> IT;
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			if (jsonObject != null) {
				try {
					ReturnBean bean = new ReturnBean();
					IT = jsonObject.keys();
					while (IT.hasNext()) {
						String key = IT.next();
						// Without "retCode" nothing is stored, so an empty ReturnBean is returned
						// rather than null.
						if (!jsonObject.has("retCode")) {

						} else {
							if (!"0".equals(jsonObject.getString("retCode"))) {
								// On failure all keys, "result" included, are copied as strings
								// into the code map, so callers can still read the error fields.
								bean.putMapCode(key, jsonObject.getString(key));
							} else {
								if ("result".equals(key)) {
									// Each field of the result object is stored flat in the
									// content map, e.g. "result":{"name":"x"} puts name -> "x".
									JSONObject jb = jsonObject.getJSONObject("result");
									Iterator<String> it = jb.keys();
									while (it.hasNext()) {
										String str = it.next();
										bean.putMapContent(str, jb.getString(str));
									}
								} else {
									bean.putMapCode(key, jsonObject.getString(key));
								}
							}
						}
					}
					return bean;

				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * 对接收服务器回传数据进行解析
	 */
		public static ResultBean parseJSON3(String jsonstr) {

			// Variant for a "result" object that may carry a user array under "wxUserList" or
			// "cmtUserList"; its other fields join the code map beside the top-level keys.
			Iterator<String> IT;
			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				if (jsonObject != null) {
					try {
						ResultBean bean = new ResultBean();
						IT = jsonObject.keys();
						while (IT.hasNext()) {
							String key = IT.next();
							if (!jsonObject.has("retCode")) {
								bean.putResultcodeMap(key, jsonObject.getString(key));
							} else {
								// a non-zero retCode leaves the bean empty
								if ("0".equals(jsonObject.getString("retCode"))) {
									if ("result".equals(key)) {
										JSONObject jb = jsonObject.getJSONObject("result");
										Iterator<String> it = jb.keys();
										while (it.hasNext()) {
											String str = it.next();
											// Both list keys feed the same setResultlist call, in
											// the order the result object's keys are iterated.
											if("wxUserList".equals(str)){
												List<Map<String, String>> list = new ArrayList<Map<String, String>>();
												JSONArray jsonArray = jb.getJSONArray("wxUserList");
												for (int i = 0; i < jsonArray.length(); i++) {
													JSONObject jsonob = jsonArray.getJSONObject(i);
													Iterator<String> it2 = jsonob.keys();
													Map<String, String> map = new HashMap<String, String>();
													while (it2.hasNext()) {
														String k = it2.next();
														map.put(k, jsonob.getString(k));
													}
													list.add(map);
												}
												
												bean.setResultlist(list);
											} else if("cmtUserList".equals(str)){
												List<Map<String, String>> list = new ArrayList<Map<String, String>>();
												JSONArray jsonArray = jb.getJSONArray("cmtUserList");
												for (int i = 0; i < jsonArray.length(); i++) {
													JSONObject jsonob = jsonArray.getJSONObject(i);
													Iterator<String> it2 = jsonob.keys();
													Map<String, String> map = new HashMap<String, String>();
													while (it2.hasNext()) {
														String k = it2.next();
														map.put(k, jsonob.getString(k));
													}
													list.add(map);
												}
												
												bean.setResultlist(list);
											}else {
												// Scalar fields of the result object are flattened
												// into the same code map as the top-level keys, so a
												// name clash between the two levels shares one map
												// entry.
												bean.putResultcodeMap(str, jb.getString(str));
											}
										}
									} else {
										// Top-level keys other than "result" are stored as well.
										bean.putResultcodeMap(key, jsonObject.getString(key));
									}
								}
							}
						}

						return bean;

					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			}
			return null;
		}

		/**
		 * Builds a route (LineInfo) with its sections and each section's images. A missing or
		 * non-zero "retCode" returns an empty LineInfo, not null.
		 */
		public static LineInfo parseLine(String jsonstr) {

			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				if (jsonObject != null) {
					try {
						LineInfo bean = new LineInfo();
						if (!jsonObject.has("retCode")) {

						} else {
							if ("0".equals(jsonObject.optString("retCode"))) {
								// optString turns the nested object back into text, which is then
								// parsed again; a missing "result" gives "", which fails to parse
								// and makes the method return null.
								String result = jsonObject.optString("result");
								JSONObject obj = new JSONObject(result);
								// The opt getters fill absent fields with "" for strings and 0 for
								// ints, so a partial result still yields a bean.
								bean.setAddr(obj.optString("addr"));
								bean.setCompId(obj.optString("compId"));
								bean.setDays(obj.optInt("days"));
								bean.setEndArea(obj.optString("endArea"));
								bean.setEndAreaName(obj.optString("endAreaName"));
								bean.setId(obj.optString("id"));
								bean.setImgUrl2(obj.optString("imgUrl2"));
								bean.setLat(obj.optString("lat"));
								bean.setLineDesc(obj.optString("lineDesc"));
								bean.setLineTitle(obj.optString("lineTitle"));
								bean.setLon(obj.optString("lon"));
								bean.setPricesRef(obj.optInt("pricesRef"));
								bean.setNotice(obj.optString("notice"));
								bean.setStartArea(obj.optString("startArea"));
								bean.setStartAreaName(obj.optString("startAreaName"));
								bean.setUserId(obj.optString("userId"));

								// A missing "lineSecList" becomes "", and parsing it throws, so
								// the whole call returns null rather than an empty section list.
								JSONArray arraySec = new JSONArray(obj.optString("lineSecList"));
								ArrayList<LineSec> lineSecList = new ArrayList<LineSec>();
								if (arraySec.length() != 0) {
									for (int j = 0; j < arraySec.length(); j++) {
										// An element that is not an object gives null here, and
										// the next call on it throws, which also ends in a null
										// return.
										JSONObject objSec = arraySec.optJSONObject(j);
										LineSec lineSec = new LineSec();
										lineSec.setEndAreas(objSec.optString("endAreas"));
										lineSec.setId(objSec.optString("id"));
										lineSec.setLineId(objSec.optString("lineId"));
										lineSec.setSecContent(objSec.optString("secContent"));
										lineSec.setSecNum(objSec.optInt("secNum"));
										lineSec.setSecTitle(objSec.optString("secTitle"));

										// Images are nested per section; as with sections, a
										// missing "lineImgList" key fails the whole parse.
										JSONArray arrayImg = new JSONArray(objSec.optString("lineImgList"));
										ArrayList<LineImg> lineImgList = new ArrayList<LineImg>();
										if (arrayImg.length() != 0) {
											for (int k = 0; k < arrayImg.length(); k++) {
												JSONObject objImg = arrayImg.optJSONObject(k);
												LineImg lineImg = new LineImg();
												lineImg.setId(objImg.optString("id"));
												lineImg.setImgUrl2(objImg.optString("imgUrl2"));
												lineImg.setLineId(objImg.optString("lineId"));
												lineImg.setSecId(objImg.optString("secId"));
												lineImgList.add(lineImg);
											}
										}
										lineSec.setLineImgList(lineImgList);
										lineSecList.add(lineSec);
									}
								}
								bean.setLineSecList(lineSecList);

							}

						}
						return bean;

					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			}
			return null;
		}
		
		/**
		 * Same shape as parseLine but for an activity: "actiSecList" sections, each with
		 * "actiImgList" images. A missing or non-zero "retCode" again yields an empty bean.
		 */
		public static ActiInfo parseActi(String jsonstr) {

			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				if (jsonObject != null) {
					try {
						ActiInfo bean = new ActiInfo();
						if (!jsonObject.has("retCode")) {

						} else {
							if ("0".equals(jsonObject.optString("retCode"))) {
								String result = jsonObject.optString("result");
								JSONObject obj = new JSONObject(result);
								bean.setDays(obj.optInt("days"));
								bean.setId(obj.optString("id"));
								// The server key "imgUrl" is stored through setImgUrl2.
								bean.setImgUrl2(obj.optString("imgUrl"));
								bean.setActiDesc(obj.optString("actiDesc"));
								bean.setActiTitle(obj.optString("actiTitle"));
								bean.setPricesRef(obj.optInt("pricesRef"));
								bean.setUserId(obj.optString("userId"));
								bean.setActiNum(obj.optString("actiNum"));
								bean.setStartTime(obj.optString("startTime"));
								

								JSONArray arraySec = new JSONArray(obj.optString("actiSecList"));
								ArrayList<ActiSec> lineSecList = new ArrayList<ActiSec>();
								if (arraySec.length() != 0) {
									for (int j = 0; j < arraySec.length(); j++) {
										JSONObject objSec = arraySec.optJSONObject(j);
										ActiSec lineSec = new ActiSec();
										lineSec.setEndAreas(objSec.optString("endAreas"));
										lineSec.setId(objSec.optString("id"));
										lineSec.setActiId(objSec.optString("actiId"));
										lineSec.setSecContent(objSec.optString("secContent"));
										lineSec.setSecNum(objSec.optInt("secNum"));
										lineSec.setSecTitle(objSec.optString("secTitle"));

										// Activity images reuse LineImg and read the same keys as
										// route images, including "lineId".
										JSONArray arrayImg = new JSONArray(objSec.optString("actiImgList"));
										ArrayList<LineImg> lineImgList = new ArrayList<LineImg>();
										if (arrayImg.length() != 0) {
											for (int k = 0; k < arrayImg.length(); k++) {
												JSONObject objImg = arrayImg.optJSONObject(k);
												LineImg lineImg = new LineImg();
												lineImg.setId(objImg.optString("id"));
												lineImg.setImgUrl2(objImg.optString("imgUrl2"));
												lineImg.setLineId(objImg.optString("lineId"));
												lineImg.setSecId(objImg.optString("secId"));
												lineImgList.add(lineImg);
											}
										}
										lineSec.setactiImgList(lineImgList);
										lineSecList.add(lineSec);
									}
								}
								bean.setActiSecList(lineSecList);

							}

						}
						return bean;

					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			}
			return null;
		}
		
		/**
		 * Reads activity details plus the signed-up users. Unlike parseActi, a missing or non-zero
		 * "retCode" returns null.
		 */
		public static ActiInfo2 parseActiInfo2(String jsonstr) {

			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				if (jsonObject != null) {
					try {
						ActiInfo2 bean = new ActiInfo2();
						if (!jsonObject.has("retCode")) {
							return null;
						} else {
							if ("0".equals(jsonObject.optString("retCode"))) {
								String result = jsonObject.optString("result");
								JSONObject obj = new JSONObject(result);
								bean.setActiId(obj.optString("actiId"));
								bean.setLineId(obj.optString("lineId"));
								// The key is read as "chatGroupid", with a lowercase i.
								bean.setChatGroupId(obj.optString("chatGroupid"));
								bean.setActiTitle(obj.optString("actiTitle"));
								bean.setDays(obj.optString("days"));
								bean.setImgUrl(obj.optString("imgUrl"));
								bean.setIcon2(obj.optString("icon2"));
								bean.setIntroduction(obj.optString("introduction"));
								bean.setLevel(obj.optString("level"));
								bean.setStartTime(obj.optString("startTime"));
								bean.setUserId(obj.optString("userId"));
								bean.setUserName(obj.optString("userName"));
								bean.setNotice(obj.optString("notice"));
								// The numeric "pricesRef" is read as a string here, while
								// parseLine and parseActi read it with optInt.
								bean.setPrice(obj.optString("pricesRef"));
								
								// A missing "actiUserList" makes parsing throw and the method
								// return null; an empty array gives an empty user list.
								JSONArray arraySec = new JSONArray(obj.optString("actiUserList"));
								List<ActiUser> userList = new ArrayList<ActiUser>();
								if (arraySec.length() != 0) {
									for (int j = 0; j < arraySec.length(); j++) {
										JSONObject objSec = arraySec.optJSONObject(j);
										ActiUser user =  new ActiUser();
										user.setActiId(objSec.optString("actiId"));
										user.setLineId(objSec.optString("lineId"));
										user.setOpenId(objSec.optString("openId"));
										user.setSigninTime(objSec.optString("signinTime"));
										user.setUserIcon(objSec.optString("userIcon"));
										user.setUserName(objSec.optString("userName"));
										user.setSubState(objSec.optInt("subState"));
										userList.add(user);
									}
								}
								bean.setUserList(userList);

							} else {
								return null;
							}

						}
						return bean;

					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			}
			return null;
		}
		
		/**
		 * Reads a guide's profile and the guide's activities; a missing or non-zero "retCode"
		 * returns null.
		 */
		public static SearchGuideActiBean parseSearchGuideActi(String jsonstr) {

			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				if (jsonObject != null) {
					try {
						SearchGuideActiBean bean = new SearchGuideActiBean();
						if (!jsonObject.has("retCode")) {
							return null;
						} else {
							if ("0".equals(jsonObject.optString("retCode"))) {
								String result = jsonObject.optString("result");
								JSONObject obj = new JSONObject(result);
								bean.setUserId(obj.optString("userId"));
								bean.setUserName(obj.optString("userName"));
								bean.setIcon(obj.optString("icon"));
								bean.setLevel(obj.optString("level"));
								bean.setIntroduction(obj.optString("introduction"));
								// As with the other list keys, "actiList" must be present or the
								// whole result is null.
								JSONArray arraySec = new JSONArray(obj.optString("actiList"));
								List<GuideActiBean> actiList = new ArrayList<GuideActiBean>();
								if (arraySec.length() != 0) {
									for (int j = 0; j < arraySec.length(); j++) {
										JSONObject objSec = arraySec.optJSONObject(j);
										GuideActiBean acti =  new GuideActiBean();
										acti.setActiId(objSec.optString("actiId"));
										acti.setActiTitle(objSec.optString("actiTitle"));
										acti.setImgUrl(objSec.optString("imgUrl"));
										acti.setStartTime(objSec.optString("startTime"));
										acti.setDays(objSec.optString("days"));
										// "isSign" is read with optInt, so an absent or
										// non-numeric value becomes 0.
										acti.setIssign(objSec.optInt("isSign"));
										
										actiList.add(acti);
									}
								}
								bean.setActiList(actiList);

							} else {
								return null;
							}

						}
						return bean;

					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			}
			return null;
		}
		
    /**
     * Reads an activity's statistics plus a commenter list kept as generic string maps; a missing
     * or non-zero "retCode" returns null.
     */
    public static RouteFBABean parseRouteFBA(String jsonstr) {

			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				if (jsonObject != null) {
					try {
						RouteFBABean bean = new RouteFBABean();
						if (!jsonObject.has("retCode")) {
							return null;
						} else {
							if ("0".equals(jsonObject.optString("retCode"))) {
								String result = jsonObject.optString("result");
								JSONObject obj = new JSONObject(result);
								bean.setActiTitle(obj.optString("actiTitle"));
								// All statistics are read as strings, so absent numbers arrive as
								// "" rather than 0.
								bean.setCash(obj.optString("cash"));
								bean.setPayNum(obj.optString("payNum"));
								bean.setPushNum(obj.optString("pushNum"));
								bean.setReadNum(obj.optString("readNum"));
								// A missing "cmtUserList" makes parsing throw and the method
								// return null.
								JSONArray arraySec = new JSONArray(obj.optString("cmtUserList"));
								List<Map<String,String>> list = new ArrayList<Map<String,String>>();
								if(arraySec.length() !=0){
									for(int j=0; j<arraySec.length(); j++){
										JSONObject jsonob = arraySec.optJSONObject(j);
										Iterator<String> it = jsonob.keys();
										Map<String,String> map = new HashMap<String,String>();
										while (it.hasNext()) {
											String k = it.next();
											// optString is used here, whereas the generic parsers
											// above use getString, so each value is taken as text
											// and a null element stops the loop through the catch.
											map.put(k, jsonob.optString(k));
										}
										list.add(map);
									}
								}
								bean.setList(list);
							} else {
								return null;
							}

						}
						return bean;

					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			}
			return null;
		}
	
	
}
