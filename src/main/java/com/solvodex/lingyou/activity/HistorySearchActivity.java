/*
 * Lets the user pick a city, first from a saved history list and then by searching the full city
 * list passed in the intent. initViews shows the history saved under the "city" key, with a footer
 * that clears it. Each edit in the search box first removes that footer and reloads the intent
 * cities into the shared ContactsHelper, then filters them by the typed text. A row's add button
 * saves that city into the history, returns it to the caller with result code 2 and closes the
 * screen. The footer count also tells each row whether it is showing history.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.model.Contacts;
import com.solvodex.lingyou.model.ContactsHelper;
import com.solvodex.lingyou.util.SharedPrefsStrListUtil;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchActivity extends UmengBaseActivity {

    private static final String TAG = HistorySearchActivity.class.getSimpleName();
    @BindView(R.id.history_search_lv)
    ListView cityListView;
    @BindView(R.id.history_search_back)
    Button backBtn;
    @BindView(R.id.history_search_btn)
    Button searchBtn;
    @BindView(R.id.history_search_input_et)
    EditText inputEt;
    @BindView(R.id.history_search_clear_btn)
    Button clearBtn;
    private Context context;
    private View footView;
    private HistoryCityAdapter historyCityAdapter;
    /**
     * City names from the caller's "cities" extra, the source for searching; this becomes null if
     * the extra is absent, which the text watcher checks.
     */
    private ArrayList<String> cities = new ArrayList<>();
    /**
     * Saved history names; the add button appends to this list and writes it back under the "city"
     * key.
     */
    private List<String> storeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_search);
        ButterKnife.bind(this);
        context = this;
        // Registered with the application here and removed again in onDestroy.
        app.addActivity(this);
        initViews();
    }

    private void initViews() {
        cities = getIntent().getStringArrayListExtra("cities");
        storeList = SharedPrefsStrListUtil.getStrListValue(context, "city");
        List<Contacts> tempList = new ArrayList<>();
        for (int i = 0; i < storeList.size(); i++) {
            Contacts contacts = new Contacts(storeList.get(i));
            tempList.add(contacts);
        }
        // The footer holds the clear-history control, and getView also uses its presence to decide
        // whether to show the history marker.
        footView = LayoutInflater.from(context).inflate(R.layout.history_search_listview_footview, null);
        // Height 80 is in pixels, the same height getView gives each row.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 80);
        footView.setLayoutParams(params);
        cityListView.addFooterView(footView);
        historyCityAdapter = new HistoryCityAdapter(tempList, context);
        cityListView.setAdapter(historyCityAdapter);

        // Empty list kept for the clear action, so the list view can be switched to show nothing.
        final List<Contacts> s = new ArrayList<>();
        footView.findViewById(R.id.history_search_lv_clear_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing swaps in a new adapter instead of emptying the list, removes the saved
                // key and resets storeList, so a later add does not write the old names back.
                historyCityAdapter = new HistoryCityAdapter(s, context);
                cityListView.setAdapter(historyCityAdapter);
                SharedPrefsStrListUtil.removeStrList(context, "city");
                storeList = new ArrayList<>();
            }
        });

        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit; once the footer is gone getFooterViewsCount is 0, so
                // rows stop showing the history marker.
                if (footView != null) {
                    cityListView.removeFooterView(footView);
                }

                // ContactsHelper is a shared singleton; its base list is cleared and refilled from
                // the intent cities on each edit.
                if (ContactsHelper.getInstance().mBaseContacts != null) {
                    ContactsHelper.getInstance().mBaseContacts.clear();
                }
                List<Contacts> tempList = new ArrayList<>();
                if (!(cities == null || cities.size() == 0)) {
                    for (int i = 0; i < cities.size(); i++) {
                        Contacts contacts = new Contacts(cities.get(i));
                        ContactsHelper.getInstance().mBaseContacts.add(contacts);
                    }
                    // loadContacts builds a list from the base contacts just added, and that
                    // result then replaces the base list.
                    tempList = ContactsHelper.getInstance().loadContacts();
                    if (ContactsHelper.getInstance().mBaseContacts != null) {
                        ContactsHelper.getInstance().mBaseContacts.clear();
                    }
                    ContactsHelper.getInstance().mBaseContacts = tempList;
                }
                ContactsHelper.getInstance().setContactsChanged(false);

                // The adapter is pointed at the helper's base list, so before filtering the list
                // shows every intent city.
                historyCityAdapter = new HistoryCityAdapter(ContactsHelper.getInstance().mBaseContacts, context);
                cityListView.setAdapter(historyCityAdapter);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty: the clear button hides and the search
                // runs with null; the results are then read from mSearchContacts.
                String curCharacter = s.toString().trim();
                if (TextUtils.isEmpty(curCharacter)) {
                    clearBtn.setVisibility(View.INVISIBLE);
                    ContactsHelper.getInstance().parseQwertyInputSearchContacts(null);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    ContactsHelper.getInstance().parseQwertyInputSearchContacts(curCharacter);
                }
                // With no matches a fresh adapter over the empty result is attached; otherwise the
                // reusable adapter is reattached and refreshed with the matches.
                if (ContactsHelper.getInstance().mSearchContacts.size() == 0) {
                    cityListView.setAdapter(new HistoryCityAdapter(ContactsHelper.getInstance().mSearchContacts, context));
                } else {
                    cityListView.setAdapter(historyCityAdapter);
                    historyCityAdapter.refresh(ContactsHelper.getInstance().mSearchContacts);
                }
            }
        });
    }

    @OnClick({R.id.history_search_back, R.id.history_search_btn, R.id.history_search_clear_btn})
    public void onClick(View view) {
        // Back closes with a slide transition, and clear empties the input, which fires the text
        // watcher and resets the search; other ids do nothing.
        switch (view.getId()) {
            case R.id.history_search_back:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.history_search_clear_btn:
                inputEt.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeActivity(this);
    }

    /**
     * Shows city rows for either the history or the search results; refresh swaps the backing list
     * and redraws.
     */
    class HistoryCityAdapter extends BaseAdapter {

        private List<Contacts> cities;
        private Context context;

        HistoryCityAdapter(List<Contacts> cities, Context context) {
            this.cities = cities;
            this.context = context;
        }

        public void refresh(List<Contacts> list) {
            this.cities = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so ids are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row is inflated once and then reused through the ViewHolder kept in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.history_search_listview_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameTv.setText(cities.get(position).getName());
            // A footer count of 0 means search mode, so the marker hides; while the footer is
            // attached, as in the history list, it shows.
            int count = 0;
            if (cityListView != null) {
                count = cityListView.getFooterViewsCount();
            }
            holder.isHistory.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            // The listener is set again on every bind, so a reused row acts on its current
            // position rather than the one it was inflated for.
            holder.addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cityName = cities.get(position).getName();
                    // Duplicates are skipped, so picking a city that is already in the history
                    // leaves the list unchanged before it is saved.
                    if (!storeList.contains(cityName)) {
                        storeList.add(cityName);
                    }
                    SharedPrefsStrListUtil.putStrListValue(context, "city", storeList);
                    Intent intent = new Intent();
                    intent.putExtra("history_city", cities.get(position).getName());
                    // Result code 2 with the "history_city" extra carries the chosen name back to
                    // the caller.
                    setResult(2, intent);
                    finish();
                }
            });
            // Each bind forces the row height to 80 pixels and the background to the
            // journey_preferene_white color.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 80);
            convertView.setBackgroundColor(getResources().getColor(R.color.journey_preferene_white));
            convertView.setLayoutParams(params);
            return convertView;
        }
    }

    /**
     * Row views filled by ButterKnife; isHistory is the marker shown only while the footer is
     * attached.
     */
    class ViewHolder {
        @BindView(R.id.history_search_lv_name)
        TextView nameTv;
        @BindView(R.id.history_search_lv_add)
        Button addBtn;
        @BindView(R.id.history_search_lv_image)
        Button isHistory;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
