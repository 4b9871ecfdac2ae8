/*
 * Lets the user pick knowledge points from a server-loaded tree (left list, rv_list) and collect
 * them in a chosen list (rv_right), which is handed to an ObjListener on confirm. Typing in
 * et_name or picking an IME search action reschedules the shared runnable, which calls getData
 * after 500 ms. getData fetches through NetManage.knowList using grade, couse, search and
 * enable_grade, and caches the raw result in SpUtil. The reply is passed through update(List),
 * which sets choose on leaves already in the chosen list. Ticking a leaf adds it to adapterRight
 * and unticking removes it, matching on knowledge_id or content; deleting from the right clears
 * the flag on the left through update(List, KnowBean) and the itemViews cache.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.KnowBean;
import com.solnevia.miastudyroom.interfacebase.EtWathcher;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.ppw.BasePpw;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 知识点选择
 */
public class KnowListDialog extends BaseDialog {
    /**
     * Shown in onFinish of getData when the left tree adapter has no rows after a fetch.
     */
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    /**
     * Toggled only from adapterRight counts: visible whenever the chosen list is empty, hidden
     * otherwise.
     */
    @BindView(R.id.ll_no_data_left)
    LinearLayout ll_no_data_left;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.rv_right)
    RecyclerView rv_right;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.ll_grade)
    View ll_grade;
    /**
     * Left tree adapter; rows with children host a nested KnowAdapter, so the whole tree is drawn
     * by this one class.
     */
    KnowAdapter adapterList;
    /**
     * Chosen list; its data is what tv_confirm hands to the listener.
     */
    BaseQuickAdapter<KnowBean, BaseViewHolder> adapterRight;
    /**
     * The constructor copies the caller's entries in here, so edits in the dialog don't change the
     * caller's list object.
     */
    List<KnowBean> listChoose = new ArrayList<>();
    /**
     * Current search text; written by the text watcher and the IME search action, read by getData.
     */
    String search = "";
    ObjListener listener;
    /**
     * Read in onCreate and getData, so it must be assigned before the first show() to take effect.
     */
    public GradeBean grade = new GradeBean();
    public String couse = "数学";
    /**
     * Maps knowledge_id to the last bound row view of a chosen leaf, so deleting from the right
     * can reset that row's tick and colour without rebinding.
     */
    HashMap<String, View> itemViews = new HashMap<>();

    /**
     * A null listChoose just leaves the chosen list empty.
     */
    public KnowListDialog(Context context, ObjListener listener, List<KnowBean> listChoose) {
        super(context);
        this.listener = listener;
        if (listChoose != null) {
            this.listChoose.addAll(listChoose);
        }
    }

    public static void start(Context context, ObjListener listener, List<KnowBean> listChoose) {
        KnowListDialog dialog = new KnowListDialog(context, listener, listChoose);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks a layout and a right-list arrangement: when MiaUtil.isPor is true, the _p layout
        // fills the screen and the chosen items use a 2-row horizontal grid; otherwise the chosen
        // list is a vertical list.
        boolean isPor = MiaUtil.isPor(activity);
        if (isPor) {
            setContentView(R.layout.dialog_know_list_p);
            setMatch();
            // On notched screens the title bar is pushed down by the status-bar height so it is
            // not hidden behind the notch.
            if (MiaUtil.hasNotchInScreen(activity)) {
                FrameLayout vg_title = findViewById(R.id.vg_title);
                if (vg_title != null)
                    vg_title.setPadding(0, MiaUtil.getStatusBarHeight(activity), 0, 0);
            }
        } else {
            setContentView(R.layout.dialog_know_list);
        }
        ButterKnife.bind(this);
        // Back presses do nothing; the dialog closes only through iv_close or tv_confirm.
        setCancelable(false);
        tv_grade.setText(grade.getName());
        if (!isPor) {
            rv_right.setLayoutManager(new LinearLayoutManager(activity));
            adapterRight = new BaseQuickAdapter<KnowBean, BaseViewHolder>(R.layout.item_know_right) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, KnowBean item) {
                    helper.setText(R.id.tv_text, item.content);
                    helper.addOnClickListener(R.id.tv_del);
                    int[] colorStr = {R.color.color_30ae70, R.color.color_5d8ff2, R.color.color_f55c93};
                    // Rows cycle through three palettes by adapter position modulo 3; for example
                    // position 4 gives 1, so row 4 takes the second entry of each colour and
                    // drawable array.
                    int position = helper.getAdapterPosition() % 3;
                    helper.setBackgroundRes(R.id.ll_bg, (new int[]{R.color.color_e2f8d7, R.color.color_e0ebff, R.color.color_ffe2eb})[position]);
                    helper.setTextColor(R.id.tv_text, MiaUtil.color(colorStr[position]));
                    helper.setTextColor(R.id.tv_del, MiaUtil.color(colorStr[position]));
                    helper.setBackgroundRes(R.id.view_lite, (new int[]{R.drawable.circle_30ae70, R.drawable.circle_5d8ff2, R.drawable.circle_f55c93})[position]);
                }
            };
        } else {
            StaggeredGridLayoutManager mgr = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            rv_right.setLayoutManager(mgr);
            adapterRight = new BaseQuickAdapter<KnowBean, BaseViewHolder>(R.layout.item_know_right_p) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, KnowBean item) {
                    helper.setText(R.id.tv_text, item.content);
                    helper.addOnClickListener(R.id.tv_del);
                    int[] colorStr = {R.color.color_30ae70, R.color.color_5d8ff2, R.color.color_f55c93};
                    int position = helper.getAdapterPosition() % 3;
                    helper.setBackgroundRes(R.id.ll_bg, (new int[]{R.color.color_e2f8d7, R.color.color_e0ebff, R.color.color_ffe2eb})[position]);
                    helper.setTextColor(R.id.tv_text, MiaUtil.color(colorStr[position]));
                    helper.setTextColor(R.id.tv_del, MiaUtil.color(colorStr[position]));
                    helper.setBackgroundRes(R.id.view_lite, (new int[]{R.drawable.circle_30ae70, R.drawable.circle_5d8ff2, R.drawable.circle_f55c93})[position]);
                }
            };
        }
        adapterRight.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_del:
                        KnowBean knowBean = adapterRight.getItem(position);
                        //左边列表首页和父类列表的处理
                        View cacheView = itemViews.get(knowBean.knowledge_id);
                        if (cacheView != null) {
                            TextView vText = cacheView.findViewById(R.id.tv_text);
                            View vYes = cacheView.findViewById(R.id.iv_yes);
                            vText.setTextColor(MiaUtil.color(R.color.color_5B3830));
                            vYes.setVisibility(View.GONE);
                            itemViews.remove(knowBean.knowledge_id);
                        }
                        // Clears choose on the matching leaf anywhere in the left tree so the next
                        // bind shows it unticked.
                        update(adapterList.getData(), knowBean);
                        adapterRight.remove(position);
                        if (adapterRight.getItemCount() == 0) {
                            ll_no_data_left.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data_left.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
        rv_right.setAdapter(adapterRight);
        adapterRight.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a chosen item copies its text into the search box with the cursor at the
                // end, which fires the watcher and starts a search for it.
                KnowBean knowBean = adapterRight.getItem(position);
                et_name.setText(knowBean.content);
                et_name.setSelection(knowBean.content.length());
            }
        });
        // The empty-hint state has to be set here once, since later it is only updated on add or
        // remove.
        adapterRight.setNewData(listChoose);
        if (adapterRight.getItemCount() == 0) {
            ll_no_data_left.setVisibility(View.VISIBLE);
        } else {
            ll_no_data_left.setVisibility(View.GONE);
        }
        adapterList = new KnowAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapterList);
        et_name.addTextChangedListener(new EtWathcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search = s.toString();
                if (search.length() > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
                // Debounce: each change cancels the pending fetch and schedules a new one, so
                // typing "abc" quickly gives a single request 500 ms after the last key.
                x.task().removeCallbacks(runnable);
                x.task().postDelayed(runnable, 500);
            }
        });
        // Runs after the watcher is added, so a preset choice both fills the search box and
        // schedules the first fetch; with no preset, nothing is fetched until the user types or
        // picks a grade.
        if (listChoose.size() > 0) {
            et_name.setText(listChoose.get(0).content);
        }
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search key hides the keyboard and reschedules the same delayed fetch;
                // other actions return false and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    search = et_name.getText().toString();
                    x.task().removeCallbacks(runnable);
                    x.task().postDelayed(runnable, 500);
                    return true;
                }
                return false;
            }
        });
        adapterPPw = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_ppw_grade) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, GradeBean item) {
                helper.setText(R.id.tv_text, item.getName());
                // The tick follows enable_grade instead of the tapped row: index 1, the current
                // grade, when grade filtering is on, and index 0, the all-grades entry, when it is
                // off.
                if ((enable_grade && helper.getAdapterPosition() == 1) || (!enable_grade && helper.getAdapterPosition() == 0)) {
                    helper.setVisible(R.id.iv_gou, true);
                } else {
                    helper.setVisible(R.id.iv_gou, false);
                }
            }
        };
        List<GradeBean> list = new ArrayList<>();
        // The popup always has two rows: an all-grades label chosen by level (grade 6 or below
        // gives the primary-school label, for example 7 gives the junior-school one), then the
        // current grade itself.
        if (grade.getGrade() <= 6) {
            list.add(new GradeBean("小学全年级"));
        } else {
            list.add(new GradeBean("初中全年级"));
        }
        list.add(grade);
        adapterPPw.setNewData(list);
    }

    /**
     * Passed as the first argument of knowList; false after the user picks the all-grades popup
     * entry, true after picking the grade entry.
     */
    boolean enable_grade = true;

    public void getData() {
        // The cache key joins grade's string form, couse and the search text, e.g. couse "数学" with
        // an empty search ends in "数学,".
        String key = "knowlist" + grade + couse + "," + search;
        SpUtil.get().getString(key);
        NetManage.get().knowList(enable_grade, grade.getGrade(), couse, search, new NetListener() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The null checks matter because the reply can arrive after the bindings are
                // cleared, which sets these fields to null.
                if (ll_no_data != null) {
                    if (adapterList == null || adapterList.getItemCount() == 0) {
                        ll_no_data.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_data.setVisibility(View.GONE);
                    }
                }
                if (activity != null) {
                    ((BaseActivity) activity).hideLoad();
                }
            }

            @Override
            public void onResult(JSONObject object) {
                // The "list" field of the reply is parsed as a JSON array of KnowBean and also
                // stored raw under the cache key.
                List<KnowBean> list = GsonUtils.getGson().fromJson(object.optString("list"), new TypeToken<List<KnowBean>>() {
                }.getType());
                SpUtil.get().putString(key, object.optString("list"));
                // Ticks must be applied before setNewData so rows bind with the right choose
                // state.
                list = update(list);
                adapterList.setNewData(list);
            }
        });
    }

    /**
     * Shared by the watcher and the IME handler so removeCallbacks can cancel a pending fetch
     * before posting a new one.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getData();
        }
    };

    /**
     * Depth-first search that clears choose on the first leaf matching by knowledge_id or by
     * content; branches with children are never matched themselves, and true stops the search at
     * every level.
     */
    private boolean update(List<KnowBean> list, KnowBean knowBean) {
        for (int i = 0; i < list.size(); i++) {
            KnowBean knowBean1 = list.get(i);
            if (knowBean1.children != null && knowBean1.children.size() > 0) {
                if (update(knowBean1.children, knowBean)) {
                    return true;
                }
            } else {
                if (TextUtils.equals(knowBean.knowledge_id, knowBean1.knowledge_id) || TextUtils.equals(knowBean.content, knowBean1.content)) {
                    knowBean1.choose = false;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Marks leaves of list as chosen when they match any item in adapterRight by knowledge_id or
     * content, and returns the same list; null or an empty chosen list returns it unchanged.
     */
    private List<KnowBean> update(List<KnowBean> list) {
        if (list == null) {
            return list;
        }
        List<KnowBean> data = adapterRight.getData();
        if (data.size() == 0) {
            return list;
        }
        for (int i = 0; i < data.size(); i++) {
            KnowBean knowBean = data.get(i);
            for (int j = 0; j < list.size(); j++) {
                KnowBean knowBean1 = list.get(j);
                // Branches recurse into their children, and that call rescans every chosen item,
                // so deep subtrees are checked once per chosen item at each parent level.
                if (knowBean1.children != null && knowBean1.children.size() > 0) {
                    update(knowBean1.children);
                } else {
                    // The first matching leaf ends the scan of this level for the current chosen
                    // item; later duplicates at the same level stay unmarked.
                    if (TextUtils.equals(knowBean.knowledge_id, knowBean1.knowledge_id) || TextUtils.equals(knowBean.content, knowBean1.content)) {
                        knowBean1.choose = true;
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Builds a random tree: each node gets nextInt(3), that is 0 to 2, children built by the same
     * method, so a branch stops growing only when a draw returns 0.
     */
    private KnowBean getKnow() {
        List<KnowBean> list = new ArrayList<>();
        int next = new Random().nextInt(3);
        for (int i = 0; i < next; i++) {
            list.add(getKnow());
        }
        return new KnowBean("阿萨法", list);
    }

    BaseQuickAdapter<GradeBean, BaseViewHolder> adapterPPw;

    /**
     * Each instance handles its own level of the tree; convert creates a new KnowAdapter for every
     * row with children, so clicks and ticks work the same at any depth.
     */
    class KnowAdapter extends BaseQuickAdapter<KnowBean, BaseViewHolder> {
        public KnowAdapter() {
            super(R.layout.item_know);
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    KnowBean knowBean = getItem(i);
                    // Branch rows only toggle open and rebind to show or hide their nested list;
                    // only leaves can be chosen.
                    if (knowBean.hasChildren()) {
                        knowBean.open = !knowBean.open;
                        notifyItemChanged(i);
                    } else {
                        knowBean.choose = !knowBean.choose;
                        notifyItemChanged(i);
                        if (knowBean.choose) {
                            //添加
                            boolean alreadyAdded = false;
                            // A leaf is not added twice when the chosen list already holds an item
                            // with the same knowledge_id or content, e.g. a preset choice passed
                            // in by the caller.
                            for (int j = 0; j < adapterRight.getItemCount(); j++) {
                                if (TextUtils.equals(knowBean.knowledge_id, adapterRight.getItem(j).knowledge_id) || TextUtils.equals(knowBean.content, adapterRight.getItem(j).content)) {
                                    alreadyAdded = true;
                                    break;
                                }

                            }
                            if (!alreadyAdded) {
                                adapterRight.addData(knowBean);
                                if (adapterRight.getItemCount() == 0) {
                                    ll_no_data_left.setVisibility(View.VISIBLE);
                                } else {
                                    ll_no_data_left.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            //移除
                            for (int j = 0; j < adapterRight.getItemCount(); j++) {
                                if (TextUtils.equals(knowBean.knowledge_id, adapterRight.getItem(j).knowledge_id) || TextUtils.equals(knowBean.content, adapterRight.getItem(j).content)) {
                                    // Only the first match is removed, and the loop ends right
                                    // after it, so indices don't shift mid-loop.
                                    adapterRight.remove(j);
                                    if (adapterRight.getItemCount() == 0) {
                                        ll_no_data_left.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_no_data_left.setVisibility(View.GONE);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, KnowBean item) {
            // Text colour and tick are reset first because row views are recycled and may still
            // show a previous chosen item.
            helper.setText(R.id.tv_text, item.content);
            helper.setTextColor(R.id.tv_text, MiaUtil.color(R.color.color_5B3830));
            helper.setGone(R.id.iv_yes, false);
            List<KnowBean> list = item.children;
            RecyclerView rv_know = helper.getView(R.id.rv_know);
            if (list != null && list.size() > 0) {
                helper.setGone(R.id.iv_none, false);
                helper.setGone(R.id.iv_open, true);
                // A fresh adapter and layout manager are created on every bind, so the nested list
                // always reflects the current children and their flags.
                rv_know.setLayoutManager(new LinearLayoutManager(activity));
                KnowAdapter knowAdapter = new KnowAdapter();
                knowAdapter.setNewData(list);
                rv_know.setAdapter(knowAdapter);
                if (item.open) {
                    helper.setImageResource(R.id.iv_open, R.drawable.ic_jian_blue);
                    rv_know.setVisibility(View.VISIBLE);
                } else {
                    helper.setImageResource(R.id.iv_open, R.drawable.ic_jia_blue);
                    rv_know.setVisibility(View.GONE);
                }
            } else {
                rv_know.setVisibility(View.GONE);
                helper.setGone(R.id.iv_none, true);
                helper.setGone(R.id.iv_open, false);
                // Only chosen leaves are cached; a recycled row is overwritten under a new id, so
                // the map may still hold a view that now shows a different item.
                if (item.choose) {
                    itemViews.put(item.knowledge_id, helper.itemView);
                    helper.setTextColor(R.id.tv_text, MiaUtil.color(R.color.color_fc7819));
                    helper.setGone(R.id.iv_yes, true);
                }
            }
        }
    }

    /**
     * Single handler for the four views bound in the ViewBinding class; each click is routed by
     * view id.
     */
    @OnClick({R.id.iv_clear, R.id.iv_close, R.id.tv_confirm, R.id.ll_grade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_grade:
                //年级选择
                View view_ppw_grade = View.inflate(activity, R.layout.view_ppw_grade, null);
                // A new popup view is inflated on each click but reuses adapterPPw, so the tick
                // state carries over between openings.
                RecyclerView rv_list = view_ppw_grade.findViewById(R.id.rv_list);
                rv_list.setLayoutManager(new LinearLayoutManager(activity));
                rv_list.setAdapter(adapterPPw);
                BasePpw ppw = new BasePpw(activity);
                ppw.setContentView(view_ppw_grade);
                ppw.showAsDropDown(ll_grade);
                // The click listener is replaced on every opening so it dismisses the popup
                // created in this call.
                adapterPPw.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ppw.dismiss();
                        GradeBean gradeBean = adapterPPw.getItem(position);
                        tv_grade.setText(gradeBean.getName());
                        // Position 0 is the all-grades entry and turns grade filtering off;
                        // position 1 turns it back on, then the list is redrawn and fetched at
                        // once without the debounce.
                        if (position == 0) {
                            enable_grade = false;
                        } else {
                            enable_grade = true;
                        }
                        adapterPPw.notifyDataSetChanged();
                        getData();
                    }
                });
                break;
            case R.id.iv_clear:
                // Clearing goes through the text watcher, so it hides iv_clear and schedules a
                // fetch with an empty search.
                et_name.setText("");
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The listener receives the adapter's current chosen list; the dialog closes even
                // when no listener was given.
                if (listener != null) {
                    listener.onResult(adapterRight.getData());
                }
                dismiss();
                break;
        }
    }
}
