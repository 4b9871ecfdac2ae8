/*
 * Extends the BSImagePicker image picker with a back view laid over its content that closes the
 * picker when tapped. showBack sets whether that view is shown. Builder produces this subclass,
 * carrying the arguments the parent builder assembled.
 */
package com.solnevia.miastudyroom.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.asksira.bsimagepicker.BSImagePicker;
import com.solnevia.miastudyroom.R;

public class ChooseImgDialog extends BSImagePicker {

    boolean isShowback = true;

    private View back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout frameLayout = (FrameLayout) view;
        // The back view is inflated with attachToRoot false and then added to frameLayout, so
        // it is shown inside the picker.
        back = inflater.inflate(R.layout.view_back, frameLayout, false);
        frameLayout.addView(back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Visibility is applied only while the view is being created, so showBack must be called
        // before the picker is shown to take effect.
        if (back != null) {
            back.setVisibility(isShowback ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void showBack(boolean flag) {
        isShowback = flag;
    }

    public static class Builder extends BSImagePicker.Builder {

        public Builder(String authority) {
            super(authority);
        }

        @Override
        public ChooseImgDialog build() {
            // The parent builder stores its options as fragment arguments. Copying them makes the
            // new ChooseImgDialog behave as configured, and the BSImagePicker built here is not
            // used further.
            BSImagePicker bsImagePicker = super.build();
            ChooseImgDialog chooseImgDialog = new ChooseImgDialog();
            chooseImgDialog.setArguments(bsImagePicker.getArguments());
            return chooseImgDialog;
        }
    }
}
