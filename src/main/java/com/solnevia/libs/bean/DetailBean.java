/*
 * Serializable holder for predict_time, result and material_id, each read and written only through
 * its paired getter and setter.
 */
package com.solnevia.libs.bean;

import java.io.Serializable;

public class DetailBean implements Serializable {
    private int predict_time;
    private String result;
    /**
     * A long, so ids past the int range fit; an unset instance reads 0 here and 0 for
     * predict_time, but null for result.
     */
    private long material_id;

    public int getPredict_time() {
        return predict_time;
    }

    public void setPredict_time(int predict_time) {
        this.predict_time = predict_time;
    }

    public long getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(long material_id) {
        this.material_id = material_id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
