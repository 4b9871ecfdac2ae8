/*
 * Shows a list of images in a full-size pager, with a header holding the title and a position
 * counter. The constructor stores the title, the images and the starting index. onCreate inflates
 * the layout, binds its views, opens the pager at that index and writes the header as the title, a
 * space, then position/count. Swiping updates the counter, and tapping an image or the back button
 * closes the dialog.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.student.adapter.ImageListBigAdapter;
import com.solnevia.miastudyroom.student.adapter.OnImageItemClickListener;
import com.solnevia.miastudyroom.uiview.photoview.CustomViewPager;

import java.util.List;

public class ImgListDialog extends BaseDialog {

    @BindView(R.id.help_back)
    ImageView helpBack;
    @BindView(R.id.help_title)
    TextView helpTitle;
    @BindView(R.id.brViewPager)
    CustomViewPager brViewPager;

    /**
     * Must be non-null when onCreate runs, since its size is read for the counter.
     */
    private List<ImagesBean> imagesList = null;
    private String title = null;
    /**
     * Zero-based start page, shown to the user as index + 1.
     */
    private int index = 0;

    public ImgListDialog(Context context, String title, List<ImagesBean> imagesBeans, int index) {
        super(context);

        this.imagesList = imagesBeans;
        this.title = title;
        this.index = index;

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMatch();

        // Binding targets the inflated view rather than the window, which is why it can come
        // before setContentView.
        View dialogView = View.inflate(getContext(), R.layout.dialog_imglist, null);
        ButterKnife.bind(this, dialogView);
        setContentView(dialogView);

        // A null title becomes empty so the header does not begin with "null".
        if (title == null) {
            title = "";
        }

        setCancelable(true);
        initViewPage();
        // For example, title "A", index 2 and five images give "A 3/5".
        helpTitle.setText(title + " " + (index + 1) + "/" + imagesList.size());
    }

    private ImageListBigAdapter previewAdapter;

    private void initViewPage() {
        previewAdapter = new ImageListBigAdapter(activity, imagesList);
        brViewPager.setAdapter(previewAdapter);
        // The adapter must be set first; ViewPager ignores setCurrentItem while it has no adapter.
        brViewPager.setCurrentItem(index);
        previewAdapter.setListener(new OnImageItemClickListener() {
            @Override
            public void onImageClick(int position, ImagesBean imagesBean) {
                dismiss();
            }
        });
        brViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Rebuilds the counter from the new zero-based page i.
                helpTitle.setText(title + " " + (i + 1) + "/" + imagesList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        helpBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }


}
