/*
 * Serializable record holding a page's id, page_no, book_id and an ImagesBean image.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.io.Serializable;

public class BookPageBean implements Serializable {

    public long id;
    public long page_no;
    public  long book_id;
    public ImagesBean image;
}
