/*
 * Lists followers fetched by NetManage.fansList in a RecyclerView and shows their count in the
 * title. The adapter starts empty, and the request callback feeds it the parsed students and
 * rewrites the title.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeacFansActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @Override
    public int getContentLayout() {
        return R.layout.act_teac_fans;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleTop();
        iniBack();
        setTitle("粉丝");

        // The adapter starts with no data; each row shows the nick, a circular avatar and, if
        // present, the grade name.
        BaseQuickAdapter adapter = new BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.item_teac_fans) {

            @Override
            protected void convert(BaseViewHolder helper, UserBean item) {
                helper.setText(R.id.tv_name, item.getNick());
                ImgUtil.get().loadCircle(item.getAvatar_url(), (ImageView) helper.getView(R.id.iv_head));
                // tv_couse is set only when grade is present; otherwise its text is left as it
                // was.
                if (item.grade!=null)
                helper.setText(R.id.tv_couse,item.grade.getName());
            }
        };
        // A default LinearLayoutManager lays the rows out vertically, one per line.
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);

        NetManage.get().fansList(new NetListener() {
            @Override
            public void onResult(JSONObject customJson) {
                // The list is parsed from the "student_list" string. A missing key gives an empty
                // string, which Gson may turn into null, so null is taken as an empty list.
                List<UserBean> mlist = GsonUtils.getGson().fromJson(customJson.optString("student_list"), new TypeToken<List<UserBean>>() {
                }.getType());
                if (mlist == null) mlist = new ArrayList<>();
                adapter.setNewData(mlist);
                // The title takes the list size, so three students give 粉丝(3) and an empty or
                // missing list gives 粉丝(0).
                setTitle(String.format("粉丝(%s)",mlist.size()));
            }
        });


    }
}
