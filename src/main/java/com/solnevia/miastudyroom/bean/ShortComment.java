/*
 * Serializable comment text with its own id and its author's user id.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class ShortComment implements Serializable {
    public long id;
    public String comment;
    public long user_id;
}
