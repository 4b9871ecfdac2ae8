/*
 * Shows the pages of one book as a three-column grid of thumbnails and lets the student open a
 * page's detail screen, either by tapping a thumbnail or by typing a page number. The book arrives
 * as a serializable intent extra that getContentLayout reads before initView uses its title, id
 * and end_page_no. initView wires up the search box and the grid, then getData fetches the page
 * list asynchronously and hands it to the adapter. Both paths open StuBookPageInfoActivity with a
 * 1-based page number, and a BOOK_CLOSE event finishes this screen.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.BookBean;
import com.solnevia.miastudyroom.bean.BookPageBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

public class StuBookPageActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_title)
    TextView tv_title;

    BookBean book;
    List<BookPageBean> list;
    BaseQuickAdapter<BookPageBean, BaseViewHolder> adapter;

    /**
     * Launches this screen with the book in the "book" extra, so BookBean must be serializable for
     * getContentLayout to read it back.
     */
    public static void start(Context context, BookBean book) {
        context.startActivity(new Intent(context, StuBookPageActivity.class)
                .putExtra("book", book));
    }


    @Override
    public int getContentLayout() {
        // The book is read here because getContentLayout runs before initView, and initView relies
        // on book already being set.
        book = (BookBean) getIntent().getSerializableExtra("book");
        return R.layout.act_stu_book_page;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // On screens with a notch, the root is padded down by the status bar height so the content
        // is not drawn under it.
        if (MiaUtil.hasNotchInScreen(this)) {
            ((FrameLayout) findViewById(R.id.root)).setPadding(0, MiaUtil.getStatusBarHeight(activity), 0, 0);
        }
        tv_title.setText(book.title);
        et_search.setHint("请输入要检查答案的页码");
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, and returning false still
                // lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(v.getWindowToken());
                    //隐藏软键盘
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            search();
                        }
                    }, 300);
                }
                return false;
            }
        });
        adapter = new BaseQuickAdapter<BookPageBean, BaseViewHolder>(R.layout.item_page) {
            @Override
            protected void convert(BaseViewHolder helper, BookPageBean item) {
                // Each cell shows its page_no as a page label and loads the page image into the
                // cell's ImageView.
                helper.setText(R.id.tv_text, String.format("第%s页", item.page_no));
                ImgUtil.get().load(item.image.getUrl(), (ImageView) helper.getView(R.id.iv_img));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The grid position becomes a 1-based page number: position 0 opens page 1 and
                // position 4 opens page 5.
                StuBookPageInfoActivity.start(activity, position + 1, book);
            }
        });
        rv_list.setLayoutManager(new GridLayoutManager(activity, 3));
        rv_list.setAdapter(adapter);
        getData();
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

    }

    /**
     * Parses the typed page number and opens that page only when it lies in 1..book.end_page_no.
     * With end_page_no 120, "0" or "121" shows the out-of-range toast, while "12" opens page 12.
     * Text that is not an integer makes Integer.valueOf throw, and the exception is caught, so
     * nothing happens.
     */
    private void search() {
        String search = et_search.getText().toString();
        try {
            Integer integer = Integer.valueOf(search);
            if (integer > 0 && integer <= book.end_page_no) {
                List<BookPageBean> list = new ArrayList<>();
                list.addAll(adapter.getData());

                StuBookPageInfoActivity.start(activity, integer, book);
            } else {
                ToastUtil.show("超出页数");
            }
        } catch (Exception e) {

        }

    }


    /**
     * Requests this book's pages by book.id and parses the "page_list" JSON array into
     * BookPageBean objects. The result is kept in list and replaces the adapter's data.
     */
    private void getData() {
        NetManage.get().getbookPage(book.id, new NetListener() {
            @Override
            public void onResult(JSONObject data) {
                list = new Gson().fromJson(data.optString("page_list"), new TypeToken<List<BookPageBean>>() {
                }.getType());
                adapter.setNewData(list);
            }
        });
    }


    /**
     * Runs on the main thread, where finish() may be called. BOOK_CLOSE closes this screen and
     * every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        switch (event.getCode()) {
            case MsgEvent.BOOK_CLOSE:
                finish();
                break;
        }
    }

}
