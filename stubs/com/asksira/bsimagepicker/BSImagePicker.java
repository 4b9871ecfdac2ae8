// Stand-in for BSImagePicker's com.asksira.bsimagepicker.BSImagePicker (not served here): a bottom
// sheet offering the system image picker (ACTION_GET_CONTENT) and, unless hidden, the camera; the
// chosen Uri goes to the OnSingleImageSelectedListener of the parent fragment or the activity.
package com.asksira.bsimagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.List;

public class BSImagePicker extends BottomSheetDialogFragment {
    private static final int REQUEST_PICK = 0x301;
    private static final int REQUEST_CAMERA = 0x302;
    private static final String KEY_AUTHORITY = "providerAuthority";
    private static final String KEY_HIDE_CAMERA = "hideCameraTile";
    private static final String KEY_TAG = "tag";

    private File cameraFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!getArgs().getBoolean(KEY_HIDE_CAMERA)) {
            addItem(list, "拍照", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCamera();
                }
            });
        }
        // BSImagePicker lists the device's images in its own thumbnail grid, while this row opens
        // the system picker instead.
        addItem(list, "从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
        return root;
    }

    private static void addItem(LinearLayout list, String text, View.OnClickListener listener) {
        TextView item = new TextView(list.getContext());
        int pad = (int) (16 * list.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setGravity(Gravity.CENTER);
        item.setText(text);
        item.setOnClickListener(listener);
        list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void openCamera() {
        File dir = new File(requireContext().getCacheDir(), "bsimagepicker");
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(requireContext(), getArgs().getString(KEY_AUTHORITY), cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        Uri uri = null;
        if (requestCode == REQUEST_PICK && data != null) {
            uri = data.getData();
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            uri = Uri.fromFile(cameraFile);
        }
        if (uri == null) return;
        OnSingleImageSelectedListener listener = null;
        if (getParentFragment() instanceof OnSingleImageSelectedListener) {
            listener = (OnSingleImageSelectedListener) getParentFragment();
        } else if (getActivity() instanceof OnSingleImageSelectedListener) {
            listener = (OnSingleImageSelectedListener) getActivity();
        }
        if (listener != null) {
            listener.onSingleImageSelected(uri, getArgs().getString(KEY_TAG));
        }
        dismissAllowingStateLoss();
    }

    private Bundle getArgs() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    public interface OnSingleImageSelectedListener {
        void onSingleImageSelected(Uri uri, String tag);
    }

    public interface OnMultiImageSelectedListener {
        void onMultiImageSelected(List<Uri> uriList, String tag);
    }

    public interface ImageLoaderDelegate {
        void loadImage(File imageFile, ImageView ivImage);
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String providerAuthority) {
            args.putString(KEY_AUTHORITY, providerAuthority);
        }

        public Builder hideCameraTile() {
            args.putBoolean(KEY_HIDE_CAMERA, true);
            return this;
        }

        /** 缩略图网格的列数；这里只有两个选项，没有网格 */
        public Builder setSpanCount(int spanCount) {
            return this;
        }

        public Builder setTag(String tag) {
            args.putString(KEY_TAG, tag);
            return this;
        }

        public BSImagePicker build() {
            BSImagePicker picker = new BSImagePicker();
            picker.setArguments(args);
            return picker;
        }
    }
}
