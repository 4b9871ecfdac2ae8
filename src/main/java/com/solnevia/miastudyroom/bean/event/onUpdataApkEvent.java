/*
 * Wraps an UpdateVersionBean in a distinct event type, exposed through the public mUpBean field.
 */
package com.solnevia.miastudyroom.bean.event;

import com.solnevia.miastudyroom.doodle.doodleview.bean.UpdateVersionBean;

public class onUpdataApkEvent {

    public UpdateVersionBean mUpBean;


    public onUpdataApkEvent(UpdateVersionBean bean) {
        this.mUpBean= bean;
    }
}
