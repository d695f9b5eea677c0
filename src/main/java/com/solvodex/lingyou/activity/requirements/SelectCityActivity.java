/*
 * Lets the user pick a city and returns it to the caller. onCreate wires up the search box, the
 * side letter bar and a list header that holds the located city and a hot-city grid. initCity then
 * requests the area list through the shared NetworkUtil instance. The reply goes to a main-thread
 * Handler, which splits out hot cities, builds the letter-sorted list, binds both adapters and
 * gives the same list to SearchCitysHelper for typed searches. Side-bar touches scroll the sticky
 * list, and tapping the located city finishes with it as the "selectCity" result.
 */
package com.solvodex.lingyou.activity.requirements;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.requirements.adapter.HotCitysAdapter;
import com.solvodex.lingyou.activity.requirements.adapter.PinyinComparator;
import com.solvodex.lingyou.activity.requirements.adapter.ShowAllCityListAdapter;
import com.solvodex.lingyou.activity.requirements.adapter.ShowSearchCitysAdapter;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.other.City;
import com.solvodex.lingyou.bean.other.CityListBean;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.util.CollectionUtils;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.Pinyin4jUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SystemBarTintManager;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ViewUtil;
import com.solvodex.lingyou.view.girdview.MyGridView;
import com.solvodex.lingyou.view.girdview.SearchCitysHelper;
import com.solvodex.lingyou.view.girdview.SideBar;
import com.solvodex.lingyou.view.searcitylistview.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import newyulon.tellenor.util.PinyinUtil;

/**
 * Implements TextWatcher so every edit of the search box runs startSearchCity, and the side-bar
 * listener so a touched letter jumps the city list.
 */
@SuppressLint("InflateParams")
public class SelectCityActivity extends UmengBaseActivity implements View.OnClickListener, TextWatcher, SideBar.OnTouchingLetterChangedListener {

    private Context mContext;

    private View header;//ListView的头部布局
    private TextView locationCity;//ListView的头部布局上的textView
    private RelativeLayout locationCityLinearLayout;//定位的那个城市的布局
    private MyGridView hotCityGridView;//热门城市的GridView
    private Button clearButton;//清除按钮
    private EditText searchBox;//输入框
    private TextView dialog;//“A”等的提示
    private TextView prompt;//无搜索结果时的提示语
    private RelativeLayout searchBoxLayout;//输入框布局
    private SideBar sideBar;//右侧A、B、C提示所在的控件
    private List<City> mSearchCityResultList;
    private FrameLayout searchResultLayout;
    private ListView showSearchCityListView;
    private ShowSearchCitysAdapter showSearchCityAdapter;
    private StickyListHeadersListView stickyListView;
    @BindView(R.id.title_content)
    TextView mTvTitle;
    @SuppressWarnings("rawtypes")
	private ShowAllCityListAdapter allCitysAdapter;//A-Z的城市列表适配器
    private HotCitysAdapter hotCitysAdaapter;//热门城市的适配器
    private List<City> hotCityLists = new ArrayList<City>();//热门城市集合

    /**
     * Filled by both sortCityByfirstLetter calls, so despite its name it ends up holding every
     * parsed city, sorted by PinyinComparator.
     */
    List<City> kanjiStartCitys = new ArrayList<City>();//汉字开头的城市
    /**
     * Keyed by city id, so a repeated id keeps only the last city seen in the reply.
     */
    HashMap<String, City> kanjiStartCitysHashMap = new HashMap<String, City>();
    List<City> nonKanjiStartCitys = new ArrayList<City>();//非汉字开头的城市
    HashMap<String, City> nonKanjiStartCitysHashMap = new HashMap<String, City>();
    /**
     * The list shown by the A–Z adapter and searched through SearchCitysHelper; it is filled from
     * kanjiStartCitys once the reply arrives.
     */
    List<City> allCitys = new ArrayList<City>();//所有的“A、B、C”要显示的城市

    private String currentCity;//当前所在地
    private PinyinComparator pinyinComparator;//这个是按照拼音大小排序时用的比较类
    private Dialog myDialog;
    /**
     * Reused for each city inside the handler loop and holds the upper-cased key before
     * praseSortKey adjusts it.
     */
    String sortkey = null;
    /**
     * Message.what code that marks a successful area-list reply for the handler.
     */
    public static final int INIT = 1;//初始化

    @SuppressLint({ "InlinedApi", "HandlerLeak" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selectcity);
        ButterKnife.bind(this);
        mTvTitle.setText("选择城市");

        // 设置沉浸式菜单
        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the status bar is made translucent so that SystemBarTintManager
            // can paint it with status_bar_bg.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.status_bar_bg);
        
        mContext = this;
        myDialog = ProgressBarUtil.getProgressBar(mContext);
		// Null or empty when the caller passes no location; this is checked below to decide
		// whether the header row can be picked.
		currentCity = getIntent().getStringExtra("currentCity");
		pinyinComparator = new PinyinComparator();

        clearButton = (Button) findViewById(R.id.cha);//清除按钮控件
        clearButton.setOnClickListener(this);
        searchBoxLayout = (RelativeLayout) findViewById(R.id.searchBoxLayout);//搜索的框
        searchBox = (EditText) findViewById(R.id.searchCityEdit);//搜索的输入框
        searchBox.addTextChangedListener(this);

        // Inflated without a parent because addHeaderView below attaches it to the sticky list;
        // the located city and the hot-city grid are looked up inside it.
        header = getLayoutInflater().inflate(R.layout.findguide_listview_header, null);
        locationCityLinearLayout = (RelativeLayout) header.findViewById(R.id.locationCityLinearLayout);//定位的城市布局
        locationCityLinearLayout.setClickable(true);
        locationCityLinearLayout.setOnClickListener(this);

        locationCity = (TextView) header.findViewById(R.id.locationCity);//定位的城市
        if(!TextUtils.isEmpty(currentCity)){
        	locationCity.setText(currentCity);
        }else{
        	locationCity.setText("未定位");
        	// Has to come after setOnClickListener, which makes a view clickable again; in the
        	// other order the placeholder "未定位" could be returned as a city.
        	locationCityLinearLayout.setClickable(false);
        }
        hotCityGridView = (MyGridView) header.findViewById(R.id.hotCityGridView);//选择热门城市的GridView
        showSearchCityListView = (ListView) findViewById(R.id.showSearchResultCityListView);

        searchResultLayout = (FrameLayout) findViewById(R.id.searchResultLayout);
        // The search-result overlay stays hidden until the search box has text.
        searchResultLayout.setVisibility(View.GONE);
        stickyListView = (StickyListHeadersListView) findViewById(R.id.city_list);//展示城市列表的ListView
        stickyListView.addHeaderView(header);
        prompt = (TextView) findViewById(R.id.prompt);
        sideBar = (SideBar) findViewById(R.id.sidebar);//右侧栏的控件
        sideBar.setOnTouchingLetterChangedListener(this);

        dialog = (TextView) findViewById(R.id.dialog);//A、B等的提示
        // The side bar shows the letter currently touched in this TextView.
        sideBar.showLetterDialogTextView(dialog);

        allCitysAdapter = new ShowAllCityListAdapter(this);
        hotCitysAdaapter = new HotCitysAdapter(this);

        // Runs last because the reply path uses the adapters, views and progress dialog created
        // above.
        initCity();//获取城市列表
    }

    @OnClick(R.id.ll_left_btn_back) // 系统的返回按钮
    public void backClick(View view) {
        finish();
    }

    /**
     * 获取city
     */
    public void initCity() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "GET_AREALIST");
        params.put("parentId", "-1");
        myDialog.show();//显示加载框
        // The listener is stored on the shared NetworkUtil instance, so it is set before send is
        // called.
        NetworkUtil.getInstance().setNetworkCallbackListener(new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                Log.e("resultData--", result);
                if (myDialog.isShowing()) {
                    myDialog.dismiss();
                }
                // The raw JSON is wrapped in a Message so that parsing and all view updates happen
                // in handleMessage rather than inside the callback.
                Message msg = Message.obtain();
                msg.what = INIT;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(String error) {
                // On failure the dialog is closed and the error text is shown as a toast; no lists
                // are built.
                if (myDialog.isShowing()) {
                    myDialog.dismiss();
                }
                ToastUtil.showToast(mContext, error);
            }
        });
        NetworkUtil.getInstance().send(params);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case INIT:
                    String json = (String) msg.obj;
                    // A null result list skips all binding, which leaves the lists empty and the
                    // search box and side bar unchanged.
                    final ArrayList<City> cityList = FastJsonUtil.stringToObject(json, CityListBean.class).getResult();
                    if (cityList != null) {
                        for (int i = 0; i < cityList.size(); i++) {
                            City c = cityList.get(i);
                            if ("1".equals(c.getIsHot())) {
                                // Hot cities keep the parsed object itself, while the letter list
                                // below uses a new City built from the id and name only.
                                hotCityLists.add(c);
                            }
                            String id = c.getId();
                            String cityName = c.getAreaName();
                            City city = new City(id, cityName);
                            PinyinUtil.parse(city.getNameTelleNorUnit());
                            // Example: a key that starts with a letter passes through praseSortKey
                            // unchanged; one that starts with a digit gets "#" in front of it.
                            sortkey = PinyinUtil.getSortKey(city.getNameTelleNorUnit()).toUpperCase();
                            String key = praseSortKey(sortkey);
                            city.setSortKey(key);
                            // Only the first character of the area name picks the map, so an empty
                            // name fails at charAt(0).
                            boolean isKanji = PinyinUtil.isKanji(city.getAreaName().charAt(0));
                            if (true == isKanji) {
                                kanjiStartCitysHashMap.put(id, city);
                            } else {
                                nonKanjiStartCitysHashMap.put(id, city);
                            }

                        }

                        // Both maps go through sortCityByfirstLetter, which appends to
                        // kanjiStartCitys and sorts it again. After the second call that one list
                        // holds all cities in pinyin order.
                        List<City> lists = CollectionUtils.map2list(kanjiStartCitysHashMap);
                        sortCityByfirstLetter(lists);
                        sortCityByfirstLetter(CollectionUtils.map2list(nonKanjiStartCitysHashMap));
                        allCitys.addAll(kanjiStartCitys);
                        allCitysAdapter.bindData(allCitys);
                        stickyListView.setAdapter(allCitysAdapter);
                        allCitysAdapter.notifyDataSetChanged();
                        hotCitysAdaapter.bindData(hotCityLists);
                        hotCityGridView.setAdapter(hotCitysAdaapter);
                        // startSearchCity queries this list through the singleton, so searches
                        // find nothing until it is bound here.
                        SearchCitysHelper.getInstance().bindData(allCitys);
                        // The search box and letter bar are made visible here, once there is a
                        // list to search and jump through.
                        searchBoxLayout.setVisibility(View.VISIBLE);
                        sideBar.setVisibility(View.VISIBLE);

                    }
                    break;
            }
        }
    };

    /**
     * Returns null for null or empty input. A key whose first character is an ASCII letter comes
     * back unchanged; any other key gets "#" in front, e.g. "9ABC" becomes "#9ABC".
     */
    private String praseSortKey(String sortKey) {
        if (null != sortKey && sortKey.length() > 0) {
            if ((sortKey.charAt(0) >= 'a' && sortKey.charAt(0) <= 'z') || (sortKey.charAt(0) >= 'A' && sortKey.charAt(0) <= 'Z')) {
                // 以字母开头时保持不变
            } else {
                sortKey = String.valueOf("#") + sortKey;
            }
        } else {
            sortKey = null;
        }
        return sortKey;
    }

    /**
     * Blank or whitespace-only input resets the helper with null and hides the overlay. With
     * results, the overlay shows a new ShowSearchCitysAdapter above the full list; with none, the
     * result list is hidden and the prompt is shown instead.
     */
    private void startSearchCity(String character) {
        if (character != null) {
            character = character.trim();
        }
        if (TextUtils.isEmpty(character)) {
            SearchCitysHelper.getInstance().searchCitysByInputValue(null);
            ViewUtil.showView(stickyListView);
            ViewUtil.hideView(searchResultLayout);
        } else {
            SearchCitysHelper.getInstance().searchCitysByInputValue(character);
            // Read right after searchCitysByInputValue, because the helper holds the result of its
            // last search; the size check below needs this to be non-null.
            mSearchCityResultList = SearchCitysHelper.getInstance().getSearchCitysResult();
            if (mSearchCityResultList.size() > 0) {
                ViewUtil.showView(stickyListView);
                ViewUtil.showView(searchResultLayout);
                ViewUtil.showView(showSearchCityListView);
                ViewUtil.hideView(prompt);

                showSearchCityAdapter = new ShowSearchCitysAdapter(this, mSearchCityResultList);
                showSearchCityListView.setAdapter(showSearchCityAdapter);
                showSearchCityAdapter.notifyDataSetChanged();
            } else {
                ViewUtil.hideView(showSearchCityListView);
                ViewUtil.showView(searchResultLayout);
                ViewUtil.showView(prompt);
                ViewUtil.showView(stickyListView);
            }

        }
    }
    /**
     * 将汉字的城市首字母进行比较并进行排序
     *
     * @param cities
     */
    @SuppressLint("DefaultLocale")
    private void sortCityByfirstLetter(List<City> cities) {
        // Sets each city's section letter from the first letter of its pinyin, using "#" when it
        // is not A–Z, appends the city to kanjiStartCitys and then sorts that whole list. The
        // pinyin must be non-empty for substring(0, 1).
        for (City c : cities) {
            String pinyin = Pinyin4jUtil.getPinYin(c.getAreaName());
            System.out.println("城市:" + c.getAreaName() + ";对应的拼音:" + pinyin);
            // 获取城市名字拼音的的首字母并转换为大写

            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                c.setSortLetters(sortString.toUpperCase());// 如果城市名字的拼音首字母的是字母那么就将此城市名字保存为大写字母
            } else {// 不是字母(如：(1369)等等)
                c.setSortLetters("#");// 将此城市的首字母设置为"#"
            }
            kanjiStartCitys.add(c);
        }
        // 按照拼音顺序进行排序
        Collections.sort(kanjiStartCitys, pinyinComparator);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the box directly instead of s; here both hold the same text.
        String content = this.searchBox.getText().toString();
        if ("".equals(content)) {
            // Empty text hides the clear button, and startSearchCity below then restores the full
            // list.
            this.clearButton.setVisibility(View.INVISIBLE);
        } else {
            this.clearButton.setVisibility(View.VISIBLE);
        }
        startSearchCity(content);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = allCitysAdapter.getPositionForSection(s.charAt(0));
        // -1 means no city has that section letter, so the list stays where it is.
        if (position != -1) {
            stickyListView.setSelection(position);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cha:
                // setText("") runs afterTextChanged at once, which resets the search and makes the
                // button INVISIBLE; the next line then makes it GONE.
                searchBox.setText("");
                clearButton.setVisibility(View.GONE);
                break;

            case R.id.locationCityLinearLayout:// 定位城市
                Intent intent = new Intent();
                // Sends back the header text, which equals the currentCity extra because the row
                // is only clickable when that extra was non-empty.
                intent.putExtra("selectCity", locationCity.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
