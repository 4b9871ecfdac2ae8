/*
 * onCreate binds the views, builds an adapter that draws each row's name, "+code" and a letter
 * header, and requests the region list. The sorted response becomes both the master list listData
 * and the adapter's data. Each edit of the search box rebuilds the adapter's data from listData.
 * tv_tag, a letter label over the list, follows the first visible row's initial as the list
 * scrolls. Until the response arrives listData is empty, so searching shows nothing.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.solnevia.miastudyroom.bean.RegionBean;
import com.solnevia.miastudyroom.interfacebase.EtWathcher;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.CharacterParser;
import com.solnevia.miastudyroom.utils.GsonUtils;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Bottom sheet listing phone region codes, filterable by code, name or pinyin; a tapped
 * row's code goes to the listener.
 */
public class PhoneCodeDialog extends BaseDialog {


    @BindView(R.id.et_name)
    EditText                                            etName;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.rv_code)
    RecyclerView                                        rvCode;
    BaseQuickAdapter<RegionBean, BaseViewHolder> adapter;
    /**
     * Master list of all regions, replaced by the sorted response; search results are always built
     * from it, never from the adapter's current data.
     */
    List<RegionBean>                             listData = new ArrayList<>();
    int pos = -1;
    StringListener listener;

    public PhoneCodeDialog(Context context,StringListener listener) {
        super(context);
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_code);
        setBottom();
        ButterKnife.bind(this);
        (adapter = new BaseQuickAdapter<RegionBean, BaseViewHolder>(R.layout.item_region) {
            @Override
            protected void convert(BaseViewHolder helper, RegionBean item) {
                helper.setText(R.id.tv_name, item.getCountry_zh());
                helper.setText(R.id.tv_code, "+" + item.getRegion_code());
                int position=helper.getAdapterPosition();
                // A null or empty pinyin throws inside this block; the error is dropped and the
                // row's tag keeps whatever state the reused row had.
                try {
                    String pinyin=  item.getPinyin().substring(0, 1).toUpperCase();
                    String prv = "";
                    if (position > 0) {
                        prv = adapter.getItem(position-1).getPinyin().substring(0, 1).toUpperCase();
                    }
                    // A row shows its letter header only when its pinyin initial differs from the
                    // row above; row 0 compares against "" and so shows one. For pinyins "aiji",
                    // "aodaliya", "baxi" the headers read A, hidden, B. setGone(id, true) shows
                    // the tag and false hides it.
                    if (!TextUtils.equals(prv, pinyin)) {
                        helper.setText(R.id.tv_tag, pinyin);
                        helper.setGone(R.id.tv_tag, true);
                    } else {
                        helper.setGone(R.id.tv_tag, false);
                    }
                }catch (Exception e){

                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pos = position;
                RegionBean bean=PhoneCodeDialog.this.adapter.getItem(position);
                // With no listener the tap is only recorded, and the dialog stays open.
                if (listener!=null){
                    listener.onResult(bean.getRegion_code());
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
                // Keeps tv_tag on the initial of the first visible row, so scrolling from the A
                // rows into the B rows switches it to B; failures such as having no visible row
                // are ignored.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvCode.getLayoutManager();
                try {
                    int curPos = linearLayoutManager.findFirstVisibleItemPosition();
                    RegionBean data = adapter.getItem(curPos);
                    tv_tag.setText(data.getPinyin().substring(0, 1).toUpperCase());
                }catch (Exception e){

                }

            }
        });
        etName.addTextChangedListener(new EtWathcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                List<RegionBean> listAdd = new ArrayList<>();
                // Empty input restores the full list by reusing the listData object itself rather
                // than a copy.
                if (TextUtils.isEmpty(s)) {
                    listAdd = listData;
                } else {
                    listAdd.clear();
                    // A row matches when its code or Chinese name contains the input anywhere, so
                    // "86" matches both code 86 and 886. Otherwise its pinyin must start with the
                    // input, and that comparison is case-sensitive.
                    for (int i = 0; i < listData.size(); i++) {
                        RegionBean bean = listData.get(i);
                        String name = bean.getCountry_zh();
                        boolean pinyinMatches;
                        //输入的是code
                        if (bean.getRegion_code().contains(s) || name.contains(s)) {
                            listAdd.add(bean);
                        } else {
                            pinyinMatches = CharacterParser.getInstance().getSelling(name).startsWith(s.toString());
                            if (pinyinMatches) {
                                listAdd.add(bean);
                            }

                        }
                    }
                }
                adapter.setNewData(listAdd);
                // tv_tag is hidden when nothing matches; otherwise the block below sets it to the
                // first result's initial.
                if (adapter.getItemCount() == 0) {
                    tv_tag.setVisibility(View.GONE);
                } else {
                    tv_tag.setVisibility(View.VISIBLE);
                }
                try {
                    RegionBean codeBean = adapter.getItem(0);
                    tv_tag.setText(codeBean.getPinyin().substring(0, 1).toUpperCase());
                }catch (Exception e){

                }

            }
        });
        // The response handler parses region_list as a RegionBean list and falls back to an empty
        // list when parsing yields null. It then sorts by Chinese name and shows the result.
        NetManage.get().region("0", new NetListener() {
            @Override
            public void onResult(JSONObject response) {

                List<RegionBean> region_list = GsonUtils.getGson().fromJson(response.optString("region_list"), new TypeToken<List<RegionBean>>() {
                }.getType());
                listData = region_list;
                if (listData == null) {
                    listData = new ArrayList<>();
                }
                Collections.sort(listData, new Comparator<RegionBean>() {
                    // Collation keys compare names under Chinese-locale collation rules rather
                    // than by raw char values.
                    Collator collator = Collator.getInstance(Locale.CHINA);

                    @Override
                    public int compare(RegionBean o1, RegionBean o2) {
                        CollationKey key1 = collator.getCollationKey(o1.getCountry_zh());
                        CollationKey key2 = collator.getCollationKey(o2.getCountry_zh());

                        return key1.compareTo(key2);
                    }
                });
                // Text already typed in the search box is not reapplied here, so the full sorted
                // list is shown.
                adapter.setNewData(listData);
            }
        });

    }

    @OnClick({R.id.tv_close, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Close and confirm both just dismiss; only a row tap reports a code.
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();
                break;
        }
    }


}
