/*
 * Serializable holder carrying a single to_user_id value.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class CallBean implements Serializable {

    public long to_user_id;
}
