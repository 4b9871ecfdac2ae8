/*
 * Carries a board id, room code and question id between Android components as a Parcelable.
 * writeToParcel flattens the three fields. Rebuilding goes through CREATOR, which calls the
 * protected Parcel constructor.
 */
package com.solnevia.miastudyroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitQuestion implements Parcelable {

    /**
     * Lets callers build an instance and fill it through the setters.
     */
    public SubmitQuestion() {
    }

    private long board_id;
    private String room_code;
    private long question_id;

    public long getBoard_id() {
        return board_id;
    }

    public void setBoard_id(long board_id) {
        this.board_id = board_id;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public long getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(long question_id) {
        this.question_id = question_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of room_code, question_id, then board_id must match the read order in
        // the Parcel constructor. Changing only one side would shift values into the wrong fields.
        dest.writeString(room_code);
        dest.writeLong(question_id);
        dest.writeLong(board_id);
    }

    protected SubmitQuestion(Parcel in) {
        room_code = in.readString();
        question_id = in.readLong();
        board_id = in.readLong();
    }

    /**
     * Android reads this static field by name to rebuild instances. newArray returns an array of
     * the given size filled with nulls.
     */
    public static final Creator<SubmitQuestion> CREATOR = new Creator<SubmitQuestion>() {
        @Override
        public SubmitQuestion createFromParcel(Parcel in) {
            return new SubmitQuestion(in);
        }

        @Override
        public SubmitQuestion[] newArray(int size) {
            return new SubmitQuestion[size];
        }
    };


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }
}
