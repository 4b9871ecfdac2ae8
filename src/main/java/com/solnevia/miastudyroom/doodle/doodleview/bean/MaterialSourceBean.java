/*
 * Holds a material id, a predict_time value and a result string, with accessors and a readable
 * toString.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

public class MaterialSourceBean {

    /**
     * predict_time : 1526213937
     * material_id : 201187
     * result :
     */

    private int predict_time;
    /**
     * Ids are int here, unlike the long ids in FileListBean.
     */
    private int material_id;
    private String result;

    public int getPredict_time() {
        return predict_time;
    }

    public void setPredict_time(int predict_time) {
        this.predict_time = predict_time;
    }

    public int getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(int material_id) {
        this.material_id = material_id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // result is wrapped in single quotes, so a null one prints as 'null'.
        return "MaterialSourceBean{" +
                "predict_time=" + predict_time +
                ", material_id=" + material_id +
                ", result='" + result + '\'' +
                '}';
    }
}
