/*
 * Serializable audio record; the constructor sets duration and url, leaving file_id 0 until
 * assigned.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class AudioBean implements Serializable {
     public String url;
     public int duration;
     public long file_id;
     public AudioBean(int  duration,String url){
          this.duration=duration;
          this.url=url;
     }
}
