/*
 * Lists public lines from the server one page at a time, lets the user search them by title,
 * select several, and add the selection to their own line library. Each request goes through the
 * shared AbHttpUtil. A successful reply is posted as raw text to the handler with a message code:
 * 1 for a full refresh, 2 for the next page, ADD_TO_MYLINE for the add call. The handler parses it
 * and mutates list, which the adapter displays by reference. currentPage and totalPage are shared
 * by the footer-load path and the handler, which overwrites them from the server's reply.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.MyLineAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.bean.ReturnBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinePublicFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener,
        MyLineAdapter.OnSelectListener, TextView.OnEditorActionListener {

    private Context context;
    private ImageView rightIv;
    private TextView addTv;
    private EditText searchEt;
    private ListView listView;
    private MyLineAdapter adapter;
    private AbPullToRefreshView mAbPullToRefreshView;

    /**
     * 1-based page number. onFooterLoad advances it before requesting, a failed load rolls it
     * back, and refreshData resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Set only from a successful reply's totalPageNo. It stays 0 until then, so a footer pull
     * before any data shows the end-of-data toast.
     */
    private int totalPage;
    private int pageSize = 10;
    private Dialog dialog;
    private TextView nostroke;
    private ImageView searchbtn;
    /**
     * Search text. When it is null or empty the lineTitle parameter is left out of both list
     * requests, so the full list is fetched.
     */
    private String keyTitle;
    /**
     * Message code for the add-to-library reply. It is kept apart from the codes 1 and 2 used by
     * the list requests.
     */
    private static final int ADD_TO_MYLINE = 4;
    /**
     * Handed to the adapter in onCreate and mutated in place by the handler, so each change must
     * be followed by notifyDataSetChanged.
     */
    private List<Map<String, String>> list;
    /**
     * Ids of the selected lines. response() replaces it with the adapter's list, and addToMyLine
     * joins it into the request.
     */
    private List<String> selectList;
    private AbHttpUtil mAbHttpUtil;
    private LineSelectedListener lineSelectedListener;
    private MyApplication app;
    private LinearLayout backbtn;
    private LinearLayout rightbtn;
    /**
     * The cast throws ClassCastException if the hosting activity does not implement
     * LineSelectedListener.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lineSelectedListener = (LineSelectedListener) activity;
    }

    /**
     * Called after lines are added successfully, or when the detail screen returns resultCode 1.
     */
    public interface LineSelectedListener {
        public void onSelected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        list = new ArrayList<Map<String ,String>>();
        selectList = new ArrayList<String>();
        // The adapter is built here, before any view exists, around the same list and selectList
        // instances the handler and response() use.
        adapter = new MyLineAdapter(context, list, selectList,3);
        adapter.setOnSelectListener(this);
        mAbHttpUtil = AbHttpUtil.getInstance(context);
        // Requests time out after 30000 ms, i.e. 30 seconds.
        mAbHttpUtil.setTimeout(30000);
        // One progress dialog is shared by refreshData and addToMyLine. loadMoreData does not use
        // it.
        dialog = ProgressBarUtil.getProgressBar(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_line_public, container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView calls getView(), so it runs here, after onCreateView has inflated the layout.
        initView();
    }
    private void initView() {

        searchEt = (EditText) getView().findViewById(R.id.myline_search_et);
        nostroke = (TextView) getView().findViewById(R.id.myline_nostroke);
        addTv  = (TextView) getView().findViewById(R.id.myline_add);
        mAbPullToRefreshView = (AbPullToRefreshView) getView()
                .findViewById(R.id.mPullRefreshView);
        listView = (ListView) getView().findViewById(R.id.myline_listview);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        addTv.setOnClickListener(this);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        searchEt.setOnEditorActionListener(this);

        searchbtn = (ImageView) getView().findViewById(R.id.myline_searchbtn);
        searchbtn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.myline_searchbtn:
            // The text is trimmed, so a search of only spaces shows the toast and sends no
            // request.
            keyTitle = searchEt.getText().toString().trim();
            if("".equals(keyTitle)){
                AbToastUtil.showToast(context, "请输入查询内容");
            }else{
                refreshData();
            }
            break;
        case R.id.myline_add:
            addToMyLine();
            break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes list directly, and the line id comes from the "id" key of the
        // server's row map.
        String actiId = list.get(position).get("id");
        Intent it = new Intent(context,LineInfoActivity.class);
        it.putExtra("state", 0);
        it.putExtra("lineId", actiId);
        // Request code 1. onActivityResult checks only the result code, not this request code.
        startActivityForResult(it, 1);
        getActivity().overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Incremented before the compare. With currentPage 3 and totalPage 3 it becomes 4, fails 4
        // <= 3, and the end-of-data toast shows. Each further pull keeps incrementing until a
        // refresh resets it.
        currentPage++;
        if (currentPage <= totalPage) {
            loadMoreData();
        } else {
            mAbPullToRefreshView.onFooterLoadFinish();
            AbToastUtil.showToast(context,"已经到最后一条数据了");
        }
    }
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
            refreshData();
    }

    public void refreshData(){
        // When the static BASE_URL is empty, setData is called before the request reads it.
        if("".equals(MyApplication.BASE_URL)){
            SaveInstanceStateUtil.setData(context);//设置静态变量
        }
        // A refresh always asks for page 1, and the handler then clears list before adding the
        // reply.
        currentPage = 1;
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_LINELIST");
        if(keyTitle!=null && !"".equals(keyTitle)){
            params.put("lineTitle", keyTitle);
        }
        params.put("pageNo", ""+ currentPage);
        params.put("pageSize", ""+ pageSize);
        // onStart shows the dialog and onFinish or onFailure hides it. onSuccess only forwards the
        // text to the handler as code 1, so parsing and view changes happen in handleMessage.
        mAbHttpUtil.get(MyApplication.BASE_URL, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                            Throwable error) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        mAbPullToRefreshView.onHeaderRefreshFinish();
                        AbToastUtil.showToast(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = content;
                        handler.sendMessage(msg);
                        mAbPullToRefreshView.onHeaderRefreshFinish();
                    }
        });
    }
    /**
     * Same query as refreshData, but it uses the page number onFooterLoad has already advanced and
     * shows no progress dialog.
     */
    private void loadMoreData() {
        if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(context);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_LINELIST");
        if(keyTitle!=null && !"".equals(keyTitle)){
            params.put("lineTitle", keyTitle);
        }
        params.put("pageNo", currentPage + "");
        params.put("pageSize", pageSize +"");

        mAbHttpUtil.get(MyApplication.BASE_URL, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                            Throwable error) {
                        // Undoes onFooterLoad's increment, so the next pull requests the same page
                        // again.
                        currentPage--;
                        mAbPullToRefreshView.onFooterLoadFinish();
                        AbToastUtil.showToast(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = content;
                        handler.sendMessage(msg);
                        mAbPullToRefreshView.onFooterLoadFinish();
                    }
        });
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. All
     * list and view changes from replies therefore run on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String json = null;
            ResultBean bean = null;
            switch (msg.what) {
            case 1:
                json = (String) msg.obj;
                bean = JSONparse.parseJSON(json);
                if (bean != null) {
                    Map<String, String> map = bean.getResultcodeMap();
                    String errorCode = map.get("retCode");
                    // Only retCode "0" changes anything. For codes 1 and 2, any other code or a
                    // null bean leaves the list and views unchanged, with no message.
                    if ("0".equals(errorCode)) {
                        list.clear();
                        // An empty first page hides the pull view and shows nostroke instead. The
                        // text differs depending on whether a search term was used.
                        if(bean.getResultlist().size()==0){
                            mAbPullToRefreshView.setVisibility(View.GONE);
                            if(keyTitle!=null && !"".equals(keyTitle)){
                                nostroke.setText("没有符合条件的公共线路哦！");
                            }else{
                                nostroke.setText("还没有公共线路哦！");
                            }
                            nostroke.setVisibility(View.VISIBLE);
                        }else{
                            mAbPullToRefreshView.setVisibility(View.VISIBLE);
                            nostroke.setVisibility(View.GONE);
                            list.addAll(bean.getResultlist());
                            adapter.notifyDataSetChanged();
                            try {
                                // If totalPageNo or currentPageNo is missing or not numeric,
                                // parseInt throws and retMsg is shown. The rows are already
                                // displayed by then.
                                totalPage = Integer.parseInt(map.get("totalPageNo"));
                                currentPage = Integer.parseInt(map.get("currentPageNo"));
                            } catch (Exception e) {
                                AbToastUtil.showToast(context,map.get("retMsg"));
                            }
                        }
                    }
                }
                break;
            case 2:
                json = (String) msg.obj;
                bean = JSONparse.parseJSON(json);
                if (bean != null) {
                    Map<String, String> map = bean.getResultcodeMap();
                    String errorCode = map.get("retCode");
                    if ("0".equals(errorCode)) {
                        // Rows are appended with no empty check, so an empty page adds nothing but
                        // still updates the page counters.
                        list.addAll(bean.getResultlist());
                        adapter.notifyDataSetChanged();
                        try {
                            totalPage = Integer.parseInt(map.get("totalPageNo"));
                            currentPage = Integer.parseInt(map.get("currentPageNo"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;
            case ADD_TO_MYLINE:
                String jsonAdd = (String) msg.obj;
                ReturnBean beanAdd =JSONparse.parseJSON2(jsonAdd);
                if (beanAdd != null) {
                    Map<String, String> map = beanAdd.getMapCode();
                    String errorCode = map.get("retCode");
                    if ("0".equals(errorCode)) {
                        // On success the selection is cleared, the add button is hidden and the
                        // host is notified.
                        selectList.clear();
                        addTv.setVisibility(View.GONE);
                        lineSelectedListener.onSelected();
                        AbToastUtil.showToastInThread(context, "添加成功");
                    } else {
                        AbToastUtil.showToastInThread(context,map.get("retMsg"));
                    }
                }
                break;
            default:
                break;
            }
        }
    };
    private void addToMyLine() {
        if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(context);
        }
        // The selected ids are joined with "|". For example, ["7","9","12"] becomes "7|9|12", and
        // an empty selection sends "".
        String lineIds = "";
        for (int i = 0; i < selectList.size(); i++) {
            if (i == selectList.size() - 1) {
                lineIds += selectList.get(i);
            } else {
                lineIds += selectList.get(i) + "|";
            }
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "TO_PRIV_LINE");
        params.put("lineIds", lineIds);
        params.put("userId", MyApplication.userid);

        mAbHttpUtil.get(MyApplication.BASE_URL, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                            Throwable error) {
                        AbToastUtil.showToast(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Message msg = Message.obtain();
                        msg.what = ADD_TO_MYLINE;
                        msg.obj = content;
                        handler.sendMessage(msg);
                        // Besides forwarding the reply, this also ends any footer load in
                        // progress.
                        mAbPullToRefreshView.onFooterLoadFinish();
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen started for a result that returns resultCode 1 notifies the host.
        if (resultCode == 1) {
            lineSelectedListener.onSelected();
        }
    }
    public void refreshDelTv() {
    }
    @Override
    public void response(int pos) {
        // The adapter's selection replaces the field, so addToMyLine sends exactly what the
        // adapter reports as selected.
        selectList = adapter.getSelectList(); //得到选中的线路集合
        if (selectList != null && selectList.size() > 0) {
            // The label shows the count; three selected lines put (3) in the button text.
            addTv.setText("添加到我的线路库（" + selectList.size() + "）");
            addTv.setVisibility(View.VISIBLE);
        } else {
            addTv.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        switch(actionId){
        case EditorInfo.IME_ACTION_SEARCH:
            // Unlike the search button, this path neither trims nor checks for empty text, so an
            // empty search here reloads the unfiltered list. Returning false lets the editor's
            // default action handling continue.
            keyTitle = searchEt.getText().toString();
            refreshData();
            break;
        }
        return false;
    }
}
