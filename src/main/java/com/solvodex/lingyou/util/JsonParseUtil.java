/*
 * Parses server JSON replies: two helpers pull the `retCode` and `retMsg` strings from a reply,
 * and `parseJSON` turns an area reply into a three-level country/province/city tree plus a flat
 * hot-area list. Each method builds its own `JSONObject` from the raw string, and no state is
 * shared between calls. Malformed input never throws out of these methods; it becomes an empty
 * string, a fixed error message or null.
 */
package com.solvodex.lingyou.util;

import com.alibaba.fastjson.JSON;
import com.solvodex.lingyou.bean.protocal.response.RESPONSE_GET_AREAS;
import com.solvodex.lingyou.bean.protocal.subbean.CityBean;
import com.solvodex.lingyou.bean.protocal.subbean.CountryBean;
import com.solvodex.lingyou.bean.protocal.subbean.ProvinceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParseUtil {


	/**
	 * Yields "" when the text is not a JSON object or lacks `retCode`, because org.json throws on
	 * both and the exception is swallowed, so callers cannot tell a missing code from an empty
	 * one.
	 */
	public static String parseResultCode(String jsonstr) {
		String l_code = "";
		JSONObject result = null;
		try {
			result = new JSONObject(jsonstr);
			if(result != null) {
				l_code = result.getString("retCode");
			}
		} catch (Exception e) {
		}
		return l_code;
	}
	
	
	/**
	 * Falls back to a fixed Chinese "data parsing error" message instead of "" when parsing fails
	 * or `retMsg` is absent, so the result is always displayable.
	 */
	public static String parseResultMsg(String jsonstr) {
		String l_msg = "";
		JSONObject result = null;

		try {	
			result = new JSONObject(jsonstr);
			if(result != null) {
				l_msg = result.getString("retMsg");
			}
		} catch (Exception e) {
			l_msg = "解析数据异常";
		}
		return l_msg;
	}

    /**
     * Returns null only when parsing throws; if `retCode` is missing or not "0", the result is a
     * response whose lists were never set.
     */
    public static RESPONSE_GET_AREAS parseJSON(String strResult) {
		JSONObject obj = null;

        try {
            obj = new JSONObject(strResult);

            if(obj != null){
                RESPONSE_GET_AREAS localResponse = new RESPONSE_GET_AREAS();
                // The `retCode` check is repeated for every key, but only the `result` key leads
                // to work, so the tree is built at most once per reply.
                Iterator iterator = obj.keys();
                while(iterator.hasNext()) {
                    String key =(String)iterator.next();
                    if(obj.has("retCode") && "0".equals(obj.getString("retCode"))){
                        if("result".equals(key)){
                            JSONObject jb = (JSONObject) obj.get("result");
                            JSONArray areaListArray = jb.getJSONArray("areaList");
                            // Both `areaList` and `hotArea` must be present in `result`, or
                            // `getJSONArray` throws and the whole call returns null.
                            JSONArray hotAreaArray = jb.getJSONArray("hotArea");

                            //解析地区列表数据
                            //1 国家级别
                            List<CountryBean> countries = new ArrayList<CountryBean>();
                            for (int i=0;i<areaListArray.length();i++){
                                // Nested levels are read as strings and re-parsed with fastjson,
                                // so inner levels use fastjson accessors while the top level uses
                                // org.json.
                                com.alibaba.fastjson.JSONArray jsonArray= JSON.parseArray(areaListArray.getJSONObject(i).getString("areaList"));
                                // Each province is tagged with its country's `areaId` as its
                                // parent, and each city with its province's, so children can be
                                // traced back up the tree.
                                String provinceParentId = areaListArray.getJSONObject(i).getString("areaId");
                                //2 省级别
                                List<ProvinceBean> provinces = new ArrayList<ProvinceBean>();
                                for (int j=0;j<jsonArray.size();j++){
                                    com.alibaba.fastjson.JSONArray jsonArray2 = JSON.parseArray(jsonArray.getJSONObject(j).getString("areaList"));//3 市级别
                                    String cityParentId = jsonArray.getJSONObject(j).getString("areaId");
                                    List<CityBean> cities  = new ArrayList<CityBean>();
                                    for(int k=0;k<jsonArray2.size();k++){
                                        //3 市级别
                                        String areaId=jsonArray2.getJSONObject(k).getString("areaId");
                                        String areaName=jsonArray2.getJSONObject(k).getString("areaName");
                                        String areaNameEn=jsonArray2.getJSONObject(k).getString("areaNameEn");
                                        // The city's own `areaList` is kept as raw, unparsed text;
                                        // no fourth level is built.
                                        String areaList=jsonArray2.getJSONObject(k).getString("areaList");
                                        CityBean cityBean=new CityBean(areaId,areaName,areaNameEn,areaList, cityParentId);
                                        cities.add(cityBean);
                                    }
                                    //2 省级别
                                    String areaId=jsonArray.getJSONObject(j).getString("areaId");
                                    String areaName=jsonArray.getJSONObject(j).getString("areaName");
                                    String areaNameEn=jsonArray.getJSONObject(j).getString("areaNameEn");
                                    ProvinceBean provinceBean=new ProvinceBean(areaId,areaName,areaNameEn,cities, provinceParentId);
                                    provinces.add(provinceBean);
                                }
                                //1 国家级别
                                String areaId=areaListArray.getJSONObject(i).getString("areaId");
                                String areaName=areaListArray.getJSONObject(i).getString("areaName");
                                String areaNameEn=areaListArray.getJSONObject(i).getString("areaNameEn");
                                // Countries are the root level, so their parent id is "".
                                CountryBean countryBean=new CountryBean(areaId,areaName,areaNameEn,provinces,"");
                                countries.add(countryBean);
                            }
                            //解析热门地区列表
                            List<ProvinceBean> hotAreaLists = new ArrayList<ProvinceBean>();
                            for(int i=0;i<hotAreaArray.length();i++){
                                String areaId=hotAreaArray.getJSONObject(i).getString("areaId");
                                String areaName=hotAreaArray.getJSONObject(i).getString("areaName");
                                String areaNameEn=hotAreaArray.getJSONObject(i).getString("areaNameEn");
                                hotAreaArray.getJSONObject(i).getString("areaList");
                                // Hot areas are flat entries: no city list (null) and an empty
                                // parent id, so code reading these beans must handle a null city
                                // list.
                                ProvinceBean provinceBean=new ProvinceBean(areaId,areaName,areaNameEn,null,"");
                                hotAreaLists.add(provinceBean);
                            }
                            localResponse.setAreaLists(countries);
                            localResponse.setHotAreaList(hotAreaLists);
                        }
                    }
                }
                return localResponse;
            }

        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
