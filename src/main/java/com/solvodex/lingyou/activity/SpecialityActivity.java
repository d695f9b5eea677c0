/*
 * Shows a three-column grid of speciality options fetched from the server, lets the user toggle
 * entries, and returns the selection to the caller with result code 3. An earlier selection can
 * arrive in the intent as a map keyed by adapter position. When that map is non-empty, toggles
 * edit it in place; otherwise they fill selectLists. initData must run after initView, because its
 * callback uses the adapter and recyclerView created there. The adapter is attached to the list
 * only once a non-empty result arrives.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.SpecialityAdapter;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.SpecialityBean;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.itemdivider.SpaceItemDecoration;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SpecialityActivity extends BaseActivity implements View.OnClickListener, SpecialityAdapter.OnItemClickLitener {

    private Context mContext;
    private RecyclerView recyclerView;
    private Button saveBtn;
    private SpecialityAdapter adapter;
    /**
     * Keys are adapter positions, not item ids. This map only fills when no non-empty earlier
     * selection was passed in.
     */
    private Map<Integer, SpecialityBean.Spiciality> selectLists = new HashMap<>();
    private List<SpecialityBean.Spiciality> lists;
    /**
     * Holds the earlier selection from the caller, or null when the intent has no such extra. It
     * is also the map returned on save when selectLists is empty.
     */
    private Map<Integer, SpecialityBean.Spiciality> selectSpecialityList;


    @Override
    public int bindLayout() {
        return R.layout.activity_speciality;
    }

    @Override
    public void initParms(Bundle parms) {
      // This is an unchecked cast: the extra must be a serialized Map with Integer keys, or using
      // its entries fails at runtime.
      selectSpecialityList = (Map<Integer,SpecialityBean.Spiciality>)getIntent().getSerializableExtra("selectSpecialityList");
    }

    @Override
    public void initView(View view) {
        mContext= this;
        initBackTitleBar("擅长领域",getResources().getColor(R.color.black));
        setButtomLine(0);
        adapter = new SpecialityAdapter(mContext);

        //设置布局管理器
        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        // The grid uses three columns with a 20-unit SpaceItemDecoration between cells. The
        // adapter is not attached here but in initData's callback.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        adapter.setOnItemClickLitener(this);

        saveBtn = (Button) findViewById(R.id.save_btn);
       saveBtn.setOnClickListener(this);
    }

    public void initData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", "GET_SPECIALTY");
        Call<SpecialityBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).userSpeciality(params);
        call.enqueue(new retrofit2.Callback<SpecialityBean>() {
            @Override
            public void onResponse(Call<SpecialityBean> call, Response<SpecialityBean> response) {
                SpecialityBean s = response.body();
                // A missing body or result list returns without a message and leaves the grid with
                // no adapter. An empty list has the same effect through the size check below.
                if(s==null||s.getResult()==null){
                    return;
                }
                lists = s.getResult();
                if(lists.size()>0)
                {
                    // bindData2 receives the earlier selection together with the list. Its keys
                    // are positions, so they only line up if the server returns the items in the
                    // same order as when that map was built.
                    if(selectSpecialityList!=null && selectSpecialityList.size()>0){
                            adapter.bindData2(lists,selectSpecialityList);
                    }else {
                        adapter.bindData(lists);
                    }
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<SpecialityBean> call, Throwable t) {
                // A failed request is only logged, and the screen stays without a grid.
                ToolLog.e("返回用户特长错误:",t.getMessage());
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
            this.mContext = mContext;
            initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.save_btn:
                Intent intent=new Intent();
                // An empty selectLists means either that nothing was picked or that the passed-in
                // map was being edited. In either case the passed-in map is sent back, and it is
                // null if no selection came in.
                if(selectLists.size()==0){
                    intent.putExtra("selectSpeciality", (Serializable)selectSpecialityList);
                }else{
                    intent.putExtra("selectSpeciality", (Serializable)selectLists);
                }
                setResult(3, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Once toggles have emptied a passed-in map, its size check below fails and further picks
        // go into selectLists. A save after that returns only those later picks.
        if(selectLists.containsKey(position)){
                selectLists.remove(position);
                adapter.changeSelectedBackground(selectLists);
        }else{
            SpecialityBean.Spiciality s = adapter.datas.get(position);
            // When a non-empty selection was passed in, toggles go into that map and selectLists
            // stays empty, which is why onClick falls back to it.
            if(selectSpecialityList!=null && selectSpecialityList.size()>0){
                    if(selectSpecialityList.containsKey(position)){
                        selectSpecialityList.remove(position);
                    }else {
                        selectSpecialityList.put(position,s);
                    }
                    adapter.changeSelectedBackground2(lists,selectSpecialityList);
            }else{
                selectLists.put(position,s);
                adapter.changeSelectedBackground(selectLists);
            }
        }
    }
}
