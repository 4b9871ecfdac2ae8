/*
 * Serializable group of KnowBeans with a title; open starts false, unlike in KnowBean.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.List;

public class KnowGroup implements Serializable {
    public String title;
    public List<KnowBean> knowledge_list;
    public boolean open;
}
