/*
 * Groups image links and HomeWorkBean entries under one subject.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.List;

public class WorkImgBean implements Serializable {
    public List<String> image_list;
    public String subject;
    public List<HomeWorkBean> homework_list;
}
