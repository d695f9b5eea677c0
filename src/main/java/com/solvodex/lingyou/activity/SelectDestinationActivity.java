/*
 * Lets the user pick up to ten destination names from a region, province and city tree fetched
 * from the server, then returns the chosen names to the caller. onCreate binds the views and seeds
 * the selection from the "selectCity" extra in initViews. It then requests GET_AREAS in initData,
 * whose parsed response feeds initAdapter to build the left region list and the right expandable
 * province/city list. The state shared by all adapters is countriesList, provinceList, a
 * citiesList kept index-parallel to provinceList, and selectCityList, which every check button,
 * popup row, search result and the confirm button read or write by name. Confirm returns the
 * selection under the same "selectCity" key with result code 1.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.protocal.response.RESPONSE_GET_AREAS;
import com.solvodex.lingyou.bean.protocal.subbean.CityBean;
import com.solvodex.lingyou.bean.protocal.subbean.CountryBean;
import com.solvodex.lingyou.bean.protocal.subbean.ProvinceBean;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.util.JsonParseUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 包名：com.solvodex.lingyou.activity
 * 功能：目的地选择页
 */

public class SelectDestinationActivity extends UmengBaseActivity {

    private static final String TAG = SelectDestinationActivity.class.getSimpleName();
    private static final int INIT_DATA = 0;
    @BindView(R.id.title_back)
    ImageView backBtn;
    /**
     * Set to this activity in onCreate; used as the Context for inflating rows, loading animations
     * and showing toasts.
     */
    private Context context;
    /**
     * 数据相关
     */
    private List<CountryBean> countriesList = new ArrayList<>();
    /**
     * Groups shown in the expandable list. getProvinces replaces this list object when a region is
     * picked, so the adapters read the field on every call instead of keeping their own reference.
     */
    private List<ProvinceBean> provinceList = new ArrayList<>();
    /**
     * Holds one city list per entry of provinceList at the same index. It stays empty while hot
     * areas are shown, which leaves every group there without children.
     */
    private List<List<CityBean>> citiesList = new ArrayList<>();
    /**
     * Hot areas from the response; these become the groups when the synthetic first region is
     * selected.
     */
    private List<ProvinceBean> hotAreasList= new ArrayList<>();
    /**
     * Chosen destination names, capped at 10. Entries are names rather than ids, so two areas that
     * share a name count as one selection.
     */
    private ArrayList<String> selectCityList = new ArrayList<>();// 已选城市集合
    private SelectedCityAdapter selectedCityAdapter;//已选城市adapter
    private CountriesAdapter countriesAdapter;//地区adapter
    private ExpandableAdapter expandableAdapter;//展开数据adapter
    /**数据相关end*/

    /**View 相关*/
    @BindView(R.id.title_content)
    TextView titleTv;
    @BindView(R.id.tv_searchBox)
    TextView tv_searchBox;
    @BindView(R.id.select_destination_input_address_ll)
    LinearLayout searchLayout; //搜索框
    @BindView(R.id.select_destination_citis_elv)
    ExpandableListView citiesListView;
    @BindView(R.id.select_destination_countries_lv)
    ListView countriesListView;
    @BindView(R.id.select_destination_have_data_ll)
    LinearLayout dataLayout;
    @BindView(R.id.view_select_destination_loadding)
    View mLoaddingView;
    @BindView(R.id.select_destination_bottom_rl)
    RelativeLayout bottomLayout; // 底部布局
    @BindView(R.id.select_destination_pop_content_ll)
    LinearLayout popContentLayout;//弹出框的内容布局
    @BindView(R.id.select_destination_pop_ll)
    LinearLayout popLayout;
    @BindView(R.id.select_destination_scan_edit_listview)
    ListView scanEditListView;//已选城市列表
    @BindView(R.id.select_destination_transparent_image)
    ImageView transparentImage;
    @BindView(R.id.select_destination_clear_ll)
    LinearLayout clearLayout;
    @BindView(R.id.select_destination_confirm_btn)
    Button confirmBtn;
    @BindView(R.id.select_destination_have_selected_nums_tv)
    TextView totalNumsTv; // 已选城市总数

    @BindView(R.id.select_destination_scan_btn)
    Button scanBtn;
    /**View 相关 end*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_destination);
        // Binding has to happen before initViews, which writes to titleTv, bottomLayout and
        // totalNumsTv.
        ButterKnife.bind(this);
        context = this;
        // Registered with the application here and removed again in onDestroy.
        app.addActivity(this);
        initViews();
        // Views are set up first, so the count of the incoming selection is already shown before
        // the area data arrives.
        initData();//联网获取数据
    }

    /**
     * 联网获取城市数据，适配数据
     */
    private void initData() {
        // The request carries only the "cmd" parameter; the result string is parsed into
        // RESPONSE_GET_AREAS.
        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", "GET_AREAS");
        NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                // The content replaces the loading view as soon as any response arrives. If
                // parsing gives null, initAdapter does nothing and the lists stay empty.
                dataLayout.setVisibility(View.VISIBLE);
                mLoaddingView.setVisibility(View.GONE);
                RESPONSE_GET_AREAS responseGetAreas = JsonParseUtil.parseJSON(result);
                initAdapter(responseGetAreas);
            }

            @Override
            public void onError(String error) {
                // On error only a toast is shown; the loading view stays visible and no adapters
                // are set.
                ToastUtil.showToast(context, error);
            }
        });
    }

    /**
     * 解析数据
     * @param responseGetAreas 返回的结果对象
     */

    private void initAdapter(RESPONSE_GET_AREAS responseGetAreas) {
        // With a null response, every list and adapter keeps its initial state.
        if (responseGetAreas != null) {
             // 第0个数据特殊处理为热门地区
            countriesList = responseGetAreas.getAreaLists();
            // Index 0 becomes a synthetic "hot" region with id "hotId". For this reason, the loops
            // that read area lists from countriesList start at 1.
            String hotStr = getResources().getString(R.string.select_destination_hot);
            CountryBean hotCB = new CountryBean("hotId", hotStr, "", null, "");
            countriesList.add(0, hotCB);
            // 热门地区的数据
            hotAreasList = responseGetAreas.getHotAreaList();

            // The first screen shows hot areas as childless groups, which matches the default
            // highlight of row 0 in CountriesAdapter.
            for (int i = 0; i< hotAreasList.size(); i ++){
                provinceList.add(hotAreasList.get(i));
            }

            countriesAdapter = new CountriesAdapter();
            countriesListView.setAdapter(countriesAdapter);

            // 地区列表的的点击事件处理
            countriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Moves the highlight to the tapped row; once selectItem is no longer -1, the
                    // default highlight of row 0 ends.
                    countriesAdapter.setSelectItem(position); //确定当前选中项
                    countriesAdapter.notifyDataSetChanged();

                    CountryBean bean = countriesList.get(position);//获取当前选中项地区对象
                    // Both lists are emptied before refilling so that citiesList stays parallel to
                    // provinceList. For the hot entry, citiesList remains empty.
                    provinceList.clear(); // 先清空数据
                    citiesList.clear(); //先清空城市类别数据

                    //处理热门地区特殊情况
                    if ("hotId".equals(bean.getAreaId())){
                        for ( int i= 0; i< hotAreasList.size(); i++){
                            provinceList.add(hotAreasList.get(i));
                        }
                    }else {
                        // 获取省份数据
                        provinceList = getProvinces(bean.getAreaId());
                        // 获取省份下的城市数据
                        for (int i = 0; i < provinceList.size(); i++) {
                            // A null city list is stored as an empty list so that every group
                            // index is valid. For example, 3 provinces always give exactly 3
                            // entries.
                            List<CityBean> tempCts = provinceList.get(i).getAreaList();
                            citiesList.add(tempCts != null ? tempCts : new ArrayList<CityBean>());
                        }
                    }
                    // 更新数据
                    if (expandableAdapter != null) {
                        // The null check covers the window before the adapter below is created;
                        // taps can only arrive after that.
                        expandableAdapter.notifyDataSetChanged();
                    }
                }
            });

            expandableAdapter = new ExpandableAdapter();
            citiesListView.setAdapter(expandableAdapter);// 设置默认选中第0个数据

            //没有下级城市时拦截点击，不展开
            citiesListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the tap, so the group does not expand. It becomes
                    // false only when some city in the group's list has the province id as its
                    // parentId. With citiesList empty, as in hot mode, every tap is consumed.
                    boolean flag = true;
                    if (citiesList.size() != 0){
                        //当前父级省份对象
                        ProvinceBean bean = provinceList.get(groupPosition);
                        // 根据对应省份取得对应的城市数据
                        List<CityBean> cityBeans = citiesList.get(groupPosition);
                        if (cityBeans != null){ // 下依然存在对应的级城市数据
                            for (int i= 0; i< cityBeans.size(); i++){
                                if (bean.getAreaId().equals(cityBeans.get(i).getParentId())){
                                    flag = false; // 当根据省份对应的ID相同时依然显示折叠
                                }
                            }
                        }
                    }

                    return flag;
                }
            });
        }

    }

    /**
     *获取当前地区下的省份
     * @param countryId 选中地区的ID
     * @return 省份数据
     */
    private List<ProvinceBean> getProvinces(String countryId) {

        // Gathers the provinces whose parentId equals countryId from every real region, starting
        // at 1 to skip the hot entry. It returns a new list, which the caller assigns to
        // provinceList.
        List<ProvinceBean>  tempPb = new ArrayList<>();
        for (int i = 1; i < countriesList.size(); i++) {
            List<ProvinceBean> tempPb2 = countriesList.get(i).getAreaList();
            for (int j = 0; j< tempPb2.size(); j ++){
              if (countryId.equals(tempPb2.get(j).getParentId())){
                  tempPb.add(tempPb2.get(j));
              }
            }
        }
        return tempPb;
    }


    /**
     * 初始化视图
     */

    private void initViews() {
        // Default title; it is replaced below when a non-empty "newTitle" extra is passed.
        titleTv.setText(R.string.select_destination_title);//设置标题
        // Copies the caller's current selection so it shows as checked and can be returned on
        // confirm. Without this extra, the selection starts empty and the count text is not set
        // here.
        ArrayList<String> selectList = getIntent().getStringArrayListExtra("selectCity");

        if (selectList != null){
            for (int i=0; i< selectList.size(); i++){
                selectCityList.add(selectList.get(i));
            }
            if (selectList.size() > 0){
                bottomLayout.setVisibility(View.VISIBLE);
            }
            // Formats the selection count into a string resource and renders it through
            // Html.fromHtml; the same call is repeated after every change to the selection.
            totalNumsTv.setText(Html.fromHtml(String.format(
                    getResources().getString(R.string.select_destination_have_selected_city), selectCityList.size())));
        }

        String newTitle = getIntent().getStringExtra("newTitle");
        if (!"".equals(newTitle) && !TextUtils.isEmpty(newTitle)){
            titleTv.setText(newTitle);
        }

        String type = getIntent().getStringExtra("type");
        // A "customTripServiceCity" type only swaps the search hint text.
        if ("customTripServiceCity".equals(type)){
            tv_searchBox.setText("输入城市名或国家名方便找到你服务的地方");
        }



    }

    /**
     * Handles the two back controls, the search box, confirm, the popup toggle, the popup backdrop
     * and clear-all.
     */
    @OnClick({R.id.title_back, R.id.select_destination_input_address_ll, R.id.select_destination_confirm_btn, R.id.select_destination_scan_btn,
            R.id.select_destination_transparent_image, R.id.select_destination_clear_ll, R.id.ll_left_btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.ll_left_btn_back:
                //返回键
                finish();
                // Uses the reverse of the slide animation that opens the search screen.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.select_destination_input_address_ll:
                //输入地区进行搜索
                //跳转到HistorySearch Activity
                Intent searchIntent = new Intent(context, HistorySearchActivity.class);
                // Flattens every city name from all real regions into one list for the search
                // screen. It skips index 0 and provinces without cities, so province names are not
                // included.
                ArrayList<String> cities = new ArrayList<String>();
                for (int i = 1; i < countriesList.size(); i ++){
                    CountryBean cb = countriesList.get(i);
                    List<ProvinceBean> pbs = cb.getAreaList();
                    for (int j = 0; j< pbs.size(); j ++){
                        ProvinceBean pb = pbs.get(j);
                        List<CityBean> cbs = pb.getAreaList();
                        if (cbs == null) {
                            continue;
                        }
                        for (int k =0; k < cbs.size(); k ++){
                            cities.add(cbs.get(k).getAreaName());
                        }
                    }
                }

                searchIntent.putStringArrayListExtra("cities", cities);
                // Request code 1 is the code that onActivityResult checks, together with result
                // code 2.
                startActivityForResult(searchIntent, 1);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.select_destination_scan_btn:
                // A fresh adapter over selectCityList is set each time the button is pressed, so
                // the popup always lists the current selection.
                selectedCityAdapter = new SelectedCityAdapter();
                scanEditListView.setAdapter(selectedCityAdapter);
                if (popLayout.getVisibility() == View.GONE) {
                    popLayout.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
                    popContentLayout.startAnimation(animation);
                } else {
                    popLayout.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
                    popContentLayout.startAnimation(animation);
                }
                // The expandable adapter is rebuilt so that its check marks are redrawn from
                // selectCityList after any removals made in the popup.
                expandableAdapter = new ExpandableAdapter();
                citiesListView.setAdapter(expandableAdapter);
                expandableAdapter.notifyDataSetChanged();
                totalNumsTv.setText(Html.fromHtml(String.format(
                        getResources().getString(R.string.select_destination_have_selected_city), selectCityList.size())));
                break;
            case R.id.select_destination_confirm_btn:
                Intent intent = new Intent();
                // Uses the same key as the incoming extra, so the caller can pass this list
                // straight back in next time.
                intent.putStringArrayListExtra("selectCity", selectCityList);
                setResult(1, intent);
                finish();
                break;
            case R.id.select_destination_transparent_image:
                // Tapping the backdrop closes the popup with the out-animation, then redraws the
                // checks and the count the same way the toggle does.
                popLayout.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
                popContentLayout.startAnimation(animation);
                expandableAdapter = new ExpandableAdapter();
                citiesListView.setAdapter(expandableAdapter);
                expandableAdapter.notifyDataSetChanged();
                totalNumsTv.setText(Html.fromHtml(String.format(
                        getResources().getString(R.string.select_destination_have_selected_city), selectCityList.size())));
                break;
            case R.id.select_destination_clear_ll:
                // Empties the selection and the popup list. The bottom bar stays visible, and the
                // expandable list redraws its checks only when it is next rebuilt.
                selectCityList.clear();
                totalNumsTv.setText(Html.fromHtml(String.format(
                        getResources().getString(R.string.select_destination_have_selected_city), selectCityList.size())));
                selectedCityAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles results from the search screen that come back with result code 2.
        if (requestCode == 1 && resultCode == 2){
          String result = data.getStringExtra("history_city");
            if (!TextUtils.isEmpty(result)){
              // A name that is already selected is not added again but still triggers the refresh
              // below. A new name when 10 are already chosen shows the limit toast and returns
              // without refreshing. For example, 9 chosen plus a new name gives 10 and shows the
              // bottom bar.
              if (!selectCityList.contains(result)){
                  if (selectCityList.size() >= 10) {
                      ToolToast.showShort("最多选择10个城市");
                      return;
                  }
                  selectCityList.add(result);
              }

                if (selectCityList.size() != 0){
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                // Rebuilt so that the returned city appears checked if it is in the open region.
                expandableAdapter = new ExpandableAdapter();
                citiesListView.setAdapter(expandableAdapter);
                expandableAdapter.notifyDataSetChanged();
                totalNumsTv.setText(Html.fromHtml(String.format(
                        getResources().getString(R.string.select_destination_have_selected_city), selectCityList.size())));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        app.removeActivity(this);
    }

    /**
     * 已选城市
     */
    class SelectedCityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Rows mirror selectCityList directly, so any change to the list followed by
            // notifyDataSetChanged redraws the popup.
            return selectCityList.size();
        }

        @Override
        public Object getItem(int position) {
            return selectCityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The name is captured per bind so the remove control deletes by value the name this
            // row shows, not by position.
            final String cityStr = selectCityList.get(position);
            final ViewHolder holder;
            // Rows are recycled through the view tag. Because the listener is replaced on every
            // bind, a reused row never removes a stale name.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.scan_edit_select_destination_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.city.setText(cityStr);
            holder.clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCityList.remove(cityStr);
                    totalNumsTv.setText(Html.fromHtml(String.format(
                            getResources().getString(R.string.select_destination_have_selected_city), selectCityList.size())));
                    notifyDataSetChanged();
                }
            });
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.city.getLayoutParams();
            // Row height scales with MyApplication.scaleY and is truncated to an int; a scale of
            // 1.5 gives 150 px. The params object read from the city text is then applied to the
            // root.
            params.height = (int) (100 * MyApplication.scaleY);
            holder.root.setLayoutParams(params);
            return convertView;
        }
    }

    /**
     * 省对应的的城市展开
     */
    class ExpandableAdapter extends BaseExpandableListAdapter {

        // 最多选择城市数量
        int maxSelect = 10;

        HashMap<Integer, View> groupLmap = new HashMap<>();

        @Override
        public int getGroupCount() {
            // Groups come from provinceList, which holds either the hot areas or the picked
            // region's provinces.
            return provinceList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has zero children while citiesList is empty (hot mode). Otherwise the
            // count is the size of the list at the same index, which relies on citiesList being
            // parallel to provinceList.
            return citiesList.size() == 0 ? 0 : citiesList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return provinceList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Indexes citiesList directly, so this is only valid when getChildrenCount reported
            // children for the group.
            return citiesList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, and these change whenever the lists are refilled.
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final ProvinceBean provinceBean = provinceList.get(groupPosition);
            // Each group row is inflated fresh with no recycling, so its check state is rebuilt
            // from selectCityList on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_destination_recycleview_provinces_item, null);
            final GroupViewHolder groupViewHolder = new GroupViewHolder(convertView);
            groupViewHolder.provoinceTV.setText(provinceBean.getAreaName());
            groupViewHolder.provoinceTV.setPadding(40,0,0,0);
            groupViewHolder.checkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tag "0" means unchecked and "1" means checked; any other tag is treated as
                    // checked. Adding stops once exactly maxSelect names are chosen.
                    if ("0".equals(groupViewHolder.checkBtn.getTag())) {
                        if (selectCityList != null && selectCityList.size() == maxSelect) {
                            ToolToast.showShort("最多选择10个城市");
                            return;
                        }
                        groupViewHolder.checkBtn.setTag("1");
                        groupViewHolder.checkBtn.setImageResource(R.mipmap.icon_choose_selected);
                        // Only provinces without cities get a button, so a province name is added
                        // only when that province has no cities and acts as a destination itself.
                        if (!selectCityList.contains(provinceBean.getAreaName())) {
                            selectCityList.add(provinceBean.getAreaName());
                        }
                    } else {
                        groupViewHolder.checkBtn.setTag("0");
                        groupViewHolder.checkBtn.setImageResource(R.mipmap.icon_choose_uncheck);
                        selectCityList.remove(provinceBean.getAreaName());
                    }
                    // The bottom bar appears once anything is chosen; it is not hidden here when
                    // the selection becomes empty.
                    if (selectCityList.size() != 0) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                    totalNumsTv.setText(Html.fromHtml(String.format(
                            getResources().getString(R.string.select_destination_have_selected_city), selectCityList.size())));
                }
            });
            // Provinces that have cities hide the button; their rows only expand to show city
            // rows.
            if (provinceBean.getAreaList() == null || provinceBean.getAreaList().size() == 0) {
                groupViewHolder.checkBtn.setVisibility(View.VISIBLE);

                if (selectCityList != null) {
                    // Marks the button checked when the province name is already selected;
                    // otherwise the image and tag from the layout remain.
                    for (int i = 0; i < selectCityList.size(); i++) {
                        if (provinceBean.getAreaName().equals(selectCityList.get(i))) {
                            groupViewHolder.checkBtn.setImageResource(R.mipmap.icon_choose_selected);
                            groupViewHolder.checkBtn.setTag("1");
                        }
                    }
                }
            } else {
                groupViewHolder.checkBtn.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final CityBean cb = citiesList.get(groupPosition).get(childPosition);
            // As with group rows, child rows are inflated on every call and get their check state
            // from selectCityList.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_destination_recycleview_cities_item, null);
            final ChildViewHolder childViewHolder = new ChildViewHolder(convertView);
            childViewHolder.cityTV.setText(cb.getAreaName());
            childViewHolder.cityTV.setPadding(40,0,0,0);
            childViewHolder.checkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same toggle and 10-name cap as the group button, keyed on the city
                    // name.
                    if ("0".equals(childViewHolder.checkBtn.getTag())) {
                        if (selectCityList != null && selectCityList.size() == maxSelect) {
                            ToolToast.showShort("最多选择10个城市");
                            return;
                        }
                        childViewHolder.checkBtn.setTag("1");
                        childViewHolder.checkBtn.setImageResource(R.mipmap.icon_choose_selected);
                        if (!selectCityList.contains(cb.getAreaName())) {
                            selectCityList.add(cb.getAreaName());
                        }
                    } else {
                        childViewHolder.checkBtn.setTag("0");
                        childViewHolder.checkBtn.setImageResource(R.mipmap.icon_choose_uncheck);
                        selectCityList.remove(cb.getAreaName());
                    }
                    if (selectCityList.size() != 0) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                    totalNumsTv.setText(Html.fromHtml(String.format(
                            getResources().getString(R.string.select_destination_have_selected_city), selectCityList.size())));
                }
            });
            // A city name that matches the selection sets the checked image and tag "1", which the
            // click handler then reads as checked.
            if (selectCityList != null) {
                for (int i = 0; i < selectCityList.size(); i++) {
                    if (cb.getAreaName().equals(selectCityList.get(i))) {
                        childViewHolder.checkBtn.setImageResource(R.mipmap.icon_choose_selected);
                        childViewHolder.checkBtn.setTag("1");
                    }
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


    }

    /**
     * 地区适配器
     */
    class CountriesAdapter extends BaseAdapter {

        /**
         * A value of -1 means no tap has happened yet; getView then highlights row 0, the hot
         * entry shown by default.
         */
        private int selectItem = -1;

        @Override
        public int getCount() {
            return countriesList.size();
        }

        @Override
        public Object getItem(int position) {
            return countriesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CountryBean countryBean = countriesList.get(position);
            final CountriesViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.select_destination_recycleview_countries_item, null);
                holder = new CountriesViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CountriesViewHolder) convertView.getTag();
            }
            holder.item.setText(countryBean.getAreaName());

            // The selected row gets a white background, orange text and a visible indicator. All
            // other rows get the plain background, black text and an invisible indicator, which
            // also resets recycled rows.
            if (position == selectItem) {
                convertView.setBackgroundColor(getResources().getColor(R.color.journey_preferene_white));
                 holder.item.setTextColor(getResources().getColor(R.color.journey_preferene_orange));
                holder.view.setVisibility(View.VISIBLE);
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.select_destination_white));
                 holder.item.setTextColor(getResources().getColor(R.color.journey_preferene_black));
                holder.view.setVisibility(View.INVISIBLE);
            }

            // Before the first tap, row 0 gets the selected look even though selectItem is -1.
            if (selectItem == -1 && position == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.journey_preferene_white));
                 holder.item.setTextColor(getResources().getColor(R.color.journey_preferene_orange));
                holder.view.setVisibility(View.VISIBLE);
            }


            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

    static class CountriesViewHolder {
        /**
         * Region row fields, bound from the row view in the constructor and reused through the
         * row's tag.
         */
        @BindView(R.id.select_destination_recycleview_countries_item_tv)
        TextView item;
        @BindView(R.id.select_destination_recycleview_countries_view)
        View view;

        public CountriesViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 省份数据
     */
    class GroupViewHolder {
        /**
         * Province row fields; a new holder is bound for every freshly inflated group row.
         */
        @BindView(R.id.select_destination_recycle_provinces_item_tv)
        TextView provoinceTV;
        @BindView(R.id.select_destination_recycle_province_item_check_btn)
        ImageView checkBtn;

        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 城市数据ViewHolder
     */
    class ChildViewHolder {
        /**
         * City row fields; a new holder is bound for every freshly inflated child row.
         */
        @BindView(R.id.select_destination_recycle_cities_item_tv)
        TextView cityTV;
        @BindView(R.id.select_destination_recycle_cities_item_check_btn)
        ImageView checkBtn;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 已选城市ViewHolder
     */
    class ViewHolder {
        /**
         * Popup row fields for one selected name, reused through the row's tag.
         */
        @BindView(R.id.scan_edit_select_destination_item_city_tv)
        TextView city;
        @BindView(R.id.scan_edit_select_destination_item_clear_btn)
        View clear;
        @BindView(R.id.ll_scan_edit_select_destination_item_root)
        RelativeLayout root;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
