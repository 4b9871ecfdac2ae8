/*
 * Records one board item together with the kind of change, UN_MOVE, UN_ADD or UN_DEL.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

import com.solnevia.miastudyroom.bean.board.BoardVectorBean;

import java.io.Serializable;

public class UndoBean implements Serializable {

    public static final int UN_MOVE = 1;
    public static final int UN_ADD = 2;
    public static final int UN_DEL = 3;

    public int type;
    public BoardVectorBean item;

    /**
     * type is stored without checking it against the three constants.
     */
    public UndoBean(int type, BoardVectorBean item) {
        this.type = type;
        this.item = item;
    }

}
