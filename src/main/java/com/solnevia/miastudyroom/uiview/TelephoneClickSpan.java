/*
 * A clickable text span drawn in a fixed color. For type 0, a tap opens the phone dialer with a
 * fixed number filled in. Any other type does nothing on tap.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.MiaUtil;

public class TelephoneClickSpan extends ClickableSpan {
    int type;
    Context context;
    public TelephoneClickSpan(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(MiaUtil.color(R.color.color_535ef1));
    }

    @Override
    public void onClick(View widget) {
        switch (type){
            case 0:
                Uri uri = Uri.parse("tel:4000000000");
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call and no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                //开启系统拨号器
                context.startActivity(intent);
                break;
        }
    }
}
