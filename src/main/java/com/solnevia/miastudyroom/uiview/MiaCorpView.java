/*
 * A CropImageView that can be built from a Context alone, with no added behavior.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;

import com.solnevia.corp.CropImageView;

public class MiaCorpView extends CropImageView {

    public MiaCorpView(Context context){
        super(context);
    }

}
