/*
 * Carries a board clear event: the inherited vector fields plus a clear page number and a resource
 * number, both plain values with no checks.
 */
package com.solnevia.miastudyroom.bean.board;

public class BoardClearBean extends BoardVectorBean {

    private int clearPage;
    private long resource;

    public int getClearPage() {
        return clearPage;
    }

    public void setClearPage(int clearPage) {
        this.clearPage = clearPage;
    }

    public long getResource() {
        return resource;
    }

    public void setResource(long resource) {
        this.resource = resource;
    }

    @Override
    public String toString() {
        // Reads ID, ts and type through the inherited getters, so it prints whatever the parent
        // holds when called.
        return "BoardClearBean{" +
                "ID='" + getID() + '\'' +
                ", clearPage=" + clearPage +
                ", resource=" + resource +
                ", ts=" + getTs() +
                ", type='" + getType() + '\'' +
                '}';
    }
}
