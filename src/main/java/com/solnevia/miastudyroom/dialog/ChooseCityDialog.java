/*
 * Shows a bottom dialog that lists cities, lets the user filter them by typed text and returns the
 * tapped city through an ObjListener. onCreate builds the adapter, a scroll listener that keeps
 * the floating letter label in step with the first visible row, and a text watcher that filters
 * listData. It then requests the province list. That callback flattens every province's cities
 * into listData, sorts them by name, finds currentCity and hands the list to the adapter. Both
 * filtering and the letter headers read each Province's pinyin field, which the callback fills in
 * when the server left it empty.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.Province;
import com.solnevia.miastudyroom.interfacebase.EtWathcher;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.CharacterParser;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ChooseCityDialog extends BaseDialog {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.rv_code)
    RecyclerView rvCode;

    BaseQuickAdapter<Province, BaseViewHolder> adapter;
    /**
     * Holds the full sorted city list. The text watcher filters from this field, and the network
     * callback swaps in a new list, so searches see the latest load.
     */
    List<Province> listData = new ArrayList<>();
    /**
     * Holds the index of currentCity in the sorted listData, or -1 if it is absent. convert
     * highlights the row whose adapter position equals it.
     */
    int pos = -1;
    ObjListener listener;
    String currentCity;

    public ChooseCityDialog(Context context, String currentCity, ObjListener listener) {
        super(context);
        this.listener = listener;
        this.currentCity = currentCity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_city);
        setBottom();
        ButterKnife.bind(this);

        LinearLayout root = findViewById(R.id.root);
        // The root height is the app height minus a fixed dimension, so the sheet stops short of
        // the top of the screen.
        root.getLayoutParams().height = MiaUtil.getAppHeight(activity) - MiaUtil.size(R.dimen.size_px_160_w750);
        root.requestLayout();

        adapter = new BaseQuickAdapter<Province, BaseViewHolder>(R.layout.item_region) {
            @Override
            protected void convert(BaseViewHolder holder, Province item) {
                holder.setText(R.id.tv_name, item.getName());
                // The highlight compares against the adapter position, not the item, so it applies
                // to whatever list the adapter currently holds.
                if (pos == holder.getAdapterPosition()) {
                    holder.setTextColor(R.id.tv_name, MiaUtil.color(R.color.color_535ef1));
                } else {
                    holder.setTextColor(R.id.tv_name, MiaUtil.color(R.color.color_5B3830));
                }

                // Show the initial-letter header only on the first item of each letter group
                int position = holder.getAdapterPosition();
                try {
                    // Example: rows with pinyin 'beijing', 'baoding' and 'changsha' give tags B, B
                    // and C, so the label shows on rows 0 and 2 and is hidden on row 1. An empty
                    // or null pinyin throws here, and the catch leaves that row's label as it was.
                    String tag = item.pinyin.substring(0, 1).toUpperCase();
                    String oldTag = "";
                    if (position > 0)
                        oldTag = adapter.getItem(position - 1).pinyin.substring(0, 1).toUpperCase();
                    if (!TextUtils.equals(oldTag, tag)) {
                        // With this adapter library, setGone(id, true) leaves the view visible and
                        // false hides it.
                        holder.setText(R.id.tv_tag, tag);
                        holder.setGone(R.id.tv_tag, true);
                    } else {
                        holder.setGone(R.id.tv_tag, false);
                    }
                } catch (Exception e) {
                }

            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Province entity = (Province) adapter.getItem(position);
                // Without a listener a tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onResult(entity);
                    dismiss();
                }
            }
        });

        rvCode.setLayoutManager(new LinearLayoutManager(activity));
        rvCode.setAdapter(adapter);

        rvCode.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) rvCode.getLayoutManager();
                try {
                    // Keeps the pinned tv_tag showing the letter of the topmost visible row. When
                    // no row is visible the position yields no usable item, and the catch leaves
                    // the label unchanged.
                    int position = manager.findFirstVisibleItemPosition();
                    Province province = adapter.getItem(position);
                    tv_tag.setText(province.pinyin.substring(0, 1).toUpperCase());
                } catch (Exception e) {

                }
            }
        });

        etName.addTextChangedListener(new EtWathcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                List<Province> searchList = new ArrayList<>();
                // An empty query puts the full list back. Otherwise a city matches when its pinyin
                // or name contains the text, or when the getSelling form of its name starts with
                // it. For example, typing 'bei' keeps a city whose pinyin is 'beijing'.
                if (TextUtils.isEmpty(s)) {
                    searchList = listData;
                } else {
                    searchList.clear();
                    for (int i = 0; i < listData.size(); i++) {
                        Province gradeBean = listData.get(i);
                        String name = gradeBean.getName();
                        String lightName = gradeBean.pinyin;
                        if (lightName.contains(s)
                                || name.contains(s)
                                || CharacterParser.getInstance().getSelling(name).startsWith(s.toString())) {
                            searchList.add(gradeBean);
                        }
                    }
                }
                adapter.setNewData(searchList);
                // The pinned label is hidden when nothing matches, and otherwise is set to the
                // first match's letter.
                if (adapter.getItemCount() == 0)
                    tv_tag.setVisibility(View.GONE);
                else tv_tag.setVisibility(View.VISIBLE);
                try {
                    Province province = adapter.getItem(0);
                    tv_tag.setText(province.pinyin.substring(0, 1).toUpperCase());
                } catch (Exception e) {

                }
            }
        });

        NetManage.get().province(new NetListener() {
            @Override
            public void onResult(JSONObject json) {
                // The response holds provinces, each with a cities list. Only the cities go into
                // listData, so the dialog lists cities and never provinces.
                String result = json.optString("province_list");
                List<Province> provinceList = GsonUtils.getGson().fromJson(result, new TypeToken<List<Province>>() {
                }.getType());
                listData = new ArrayList<>();
                for (int i = 0; i < provinceList.size(); i++) {
                    List<Province> cities = provinceList.get(i).getCities();
                    for (int j = 0; j < cities.size(); j++) {
                        Province baseSection = cities.get(j);
                        String lightName = CharacterParser.getInstance().getSelling(baseSection.getName());
                        // Pinyin from the server is kept when present; getSelling of the name only
                        // fills the gap.
                        if (TextUtils.isEmpty(baseSection.pinyin))
                            baseSection.pinyin = lightName;
                        listData.add(baseSection);
                    }
                }

                // A Collator for Locale.CHINA orders names by that locale's rules rather than by
                // raw char values. Comparing CollationKeys gives the same order as
                // collator.compare.
                Collections.sort(listData, new Comparator<Province>() {
                    Collator collator = Collator.getInstance(Locale.CHINA);

                    @Override
                    public int compare(Province o1, Province o2) {
                        CollationKey key1 = collator.getCollationKey(o1.getName());
                        CollationKey key2 = collator.getCollationKey(o2.getName());
                        return key1.compareTo(key2);
                    }
                });

                for (int i = 0; i < listData.size(); i++) {
                    Province gradeBean = listData.get(i);
                    // This search runs on the sorted list, so pos is only valid after sorting. The
                    // first exact name match wins.
                    if (TextUtils.equals(currentCity, gradeBean.getName())) {
                        pos = i;
                        break;
                    }
                }
                adapter.setNewData(listData);
                // Scrolls to the row before the current city, so the city appears one row down:
                // with pos 5 the list starts at row 4. For pos 0 or 1 the list already starts at
                // the top.
                if (pos > 1)
                    rvCode.scrollToPosition(pos - 1);
            }
        });
    }

    @OnClick({R.id.tv_close, R.id.tv_confirm, R.id.ll_pos})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            // Confirm does the same as close; a city is only returned by tapping a row.
            case R.id.tv_confirm:
                dismiss();
                break;
            case R.id.ll_pos:
                MiaUtil.getCity(activity, new ObjListener() {
                    @Override
                    public void onResult(Object data) {
                        // Writing the located city's name into etName fires the text watcher,
                        // which narrows the list to that city.
                        Province province = GsonUtils.getGson().fromJson(data.toString(), Province.class);
                        etName.setText(province.getName());
                    }
                });
                break;
        }
    }
}
