// Stand-in for NewbieGuide's com.app.hubert.guide.listener.OnLayoutInflatedListener (not served here).
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
