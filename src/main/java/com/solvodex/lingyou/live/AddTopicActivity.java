/*
 * Lists live topics loaded from "/app/1/getLiveclass" and returns the tapped one through EventBus.
 * The ArrayAdapter is backed by the topics list, so each response refills that list and then
 * notifies the adapter.
 */
package com.solvodex.lingyou.live;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnObtainTopicBean;
import com.solvodex.lingyou.live.model.HnObtainTopicMode;
import com.solvodex.lingyou.live.utils.AddTopicEvent;
import com.solvodex.lingyou.live.utils.HnToast;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播话题列表，点中的话题以 AddTopicEvent 发出并关闭页面；extra "topicadd" 为已选话题
 */
public class AddTopicActivity extends BaseActivity {

    /**
     * The adapter holds this same list, so changes made here show after notifyDataSetChanged.
     */
    private final List<HnObtainTopicBean> topics = new ArrayList<>();
    private ArrayAdapter<HnObtainTopicBean> adapter;

    @Override
    public int getContextViewId() {
        return R.layout.activity_add_topic;
    }

    @Override
    public void getInitView() {
        ((TextView) findViewById(R.id.add_topic_current)).setText(getIntent().getStringExtra("topicadd"));
        findViewById(R.id.add_topic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.add_topic_list);
        // ArrayAdapter shows each bean through its toString.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, topics);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the topics list directly, which matches because the adapter
                // shows that list in order.
                HnObtainTopicBean topic = topics.get(position);
                // Subscribers receive the name and id. The page closes right after, without
                // waiting for them.
                EventBus.getDefault().post(new AddTopicEvent(topic.getName(), topic.getId()));
                finish();
            }
        });
    }

    @Override
    public void getInitData() {
        CommonUtil.request(this, "/app/1/getLiveclass", RequestParam.builder(this), TAG,
                new HNResponseHandler<HnObtainTopicMode>(this, HnObtainTopicMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // Cleared first so a repeated response replaces the list rather than
                        // appending; a null d leaves it empty.
                        topics.clear();
                        if (model.getD() != null) {
                            topics.addAll(model.getD());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // On error the message is only shown, and the list stays as it was.
                        HnToast.showToastShort(msg);
                    }
                });
    }
}
