/*
 * Drives the whiteboard end to end. It signs in, joins an IM group through TimUtils and builds two
 * DoodleViews on one activity; the manager sends from one view and feeds what it receives into the
 * other through its vector listener. Strokes are made of synthetic MotionEvents dispatched to the
 * sending view. After each settle the test reads the texts the message listener captured, the item
 * count on both views and what the backend stored. The single test keeps one board session across
 * three checks: a short stroke, a long stroke erased and restored by undo, and an oversized text
 * followed by a stroke.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.solnevia.miastudyroom.bean.board.BoardMoveBean;
import com.solnevia.miastudyroom.bean.board.BoardRemoveBean;
import com.solnevia.miastudyroom.bean.board.BoardSwitchPageBean;
import com.solnevia.miastudyroom.bean.board.BoardVectorBean;
import com.solnevia.miastudyroom.bean.web.WebJoinRoomBean;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.manager.TimUtils;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleOnTouchGestureListener;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodlePen;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleText;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleTouchDetector;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleView;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleSelectableItem;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The whiteboard: a stroke drawn on one DoodleView becomes an item and a vector message through the
 * room's IM group, and the message draws the stroke on the other side's DoodleView.
 */
public class DoodleJobTest extends JobTest {

    /** A board as the room screens build it: the view, its gesture listener on the manager, its touch detector. */
    private static DoodleOnTouchGestureListener board(Activity activity, DoodleView view) {
        // Binds the view's gestures to the shared BoardManagerControl; every selection callback is
        // left empty because only drawing is exercised.
        DoodleOnTouchGestureListener touch = new DoodleOnTouchGestureListener(activity, view, BoardManagerControl.getInstance(),
                new DoodleOnTouchGestureListener.ISelectionListener() {
                    @Override
                    public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem item, boolean isSelected, float x, float y) {
                    }

                    @Override
                    public void onSelectedRectItem(IDoodle doodle, int isSelect, IDoodleSelectableItem item) {
                    }

                    @Override
                    public void onDeleteItem(IDoodleSelectableItem item) {
                    }

                    @Override
                    public void onEditItem(DoodleText item) {
                    }

                    @Override
                    public void onCreateSelectableItem(IDoodle doodle, float x, float y) {
                    }

                    @Override
                    public void onTap() {
                    }

                    @Override
                    public void onScroll(boolean isSendTime) {
                    }

                    @Override
                    public void onScrollEnd() {
                    }

                    @Override
                    public void doodleMoveScale() {
                    }
                });
        // Touches reach the gesture listener only through this detector.
        view.setDefaultTouchDetector(new DoodleTouchDetector(activity, touch));
        FrameLayout parent = (FrameLayout) activity.findViewById(android.R.id.content);
        // The view is attached to the activity and laid out at 800 by 600, so every coordinate the
        // test uses, at most 550 across and 540 down, lands inside it.
        parent.addView(view, 800, 600);
        view.measure(800, 600);
        view.layout(0, 0, 800, 600);
        return touch;
    }

    private static void touch(DoodleView view, long down, int action, float x, float y) {
        // Every event of one stroke shares the same down time while its event time moves forward,
        // which lets the view treat the events as one gesture; metaState is 0.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the obtained event to its pool once it has been dispatched.
        event.recycle();
        // The 20 ms gap keeps successive event times apart.
        SystemClock.sleep(20);
    }

    @Test
    public void aStrokeBecomesAnItemAndAVectorMessageThatDrawsOnTheOtherSide() {
        app.signIn("13800000001");
        final List<String> sent = new ArrayList<>();
        // Records, as text, the custom data of the first element of each incoming message; the
        // checks below read these from sent.
        TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                sent.add(new String(((TIMCustomElem) msgs.get(0).getElement(0)).getData()));
                return false;
            }
        });
        WebJoinRoomBean.TencentLoginInfoBean login = new WebJoinRoomBean.TencentLoginInfoBean();
        login.setSdk_app_id("1400000000");
        login.setUser_id("1");
        login.setUser_sig("sig");
        // The room's group is joined before any drawing, since vectors go out through that group;
        // isInGroup confirms the join after settle.
        TimUtils.getInstance().applyJoinGroup("room-1", login);
        app.settle(500);
        assertTrue(TimUtils.getInstance().isInGroup());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoodleView mine = new DoodleView(activity, null, 4f, 3f, null, null);
        DoodleView other = new DoodleView(activity, null, 4f, 3f, null, null);
        board(activity, mine);
        final DoodleOnTouchGestureListener otherTouch = board(activity, other);
        BoardManagerControl manage = BoardManagerControl.getInstance();
        // mine is the board whose strokes the manager sends.
        manage.setDoodleView(mine);
        manage.setVectorListener(other, new BoardManagerControl.OnVectorListener() {
            @Override
            public void onReceiveVector(BoardVectorBean vector) {
                // Only received vectors do anything here: they are drawn on other through its own
                // gesture listener, so the second view gains items as the first one sends them.
                otherTouch.initDataFromWeb(vector, true);
            }

            @Override
            public void undoVector(BoardVectorBean vector) {
            }

            @Override
            public void onSwitchPage(BoardSwitchPageBean bean) {
            }

            @Override
            public void onReceiveRemove(BoardRemoveBean bean) {
            }

            @Override
            public void onClearBoard() {
            }

            @Override
            public void onMove(BoardMoveBean bean) {
            }

            @Override
            public void onSendError() {
            }
        });
        // Starts the manager's timer before any stroke is drawn.
        manage.startTimer();

        long down = SystemClock.uptimeMillis();
        touch(mine, down, MotionEvent.ACTION_DOWN, 100, 100);
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 30 by 15 take the stroke from (100, 100) to (400, 250), where it is
            // lifted.
            touch(mine, down, MotionEvent.ACTION_MOVE, 100 + 30 * i, 100 + 15 * i);
        }
        touch(mine, down, MotionEvent.ACTION_UP, 400, 250);
        // One stroke makes one item on the sender.
        assertEquals(1, mine.getAllItem().size());

        app.settle(1500);
        // The first captured message is a vector of type line, and its arrival draws exactly one
        // item on the other view.
        assertTrue(sent.toString(), !sent.isEmpty() && sent.get(0).startsWith("{\"type\":\"vector\"") && sent.get(0).contains("\"type\":\"line\""));
        assertEquals(1, other.getAllItem().size());
        // what went through the group goes to the backend's copy of the board too
        assertEquals("vector", server.stored("ws/consultroom.board.operation").get("type").getAsString());

        // a long stroke, erased and brought back by undo, is queued whole and goes out in pieces
        down = SystemClock.uptimeMillis();
        touch(mine, down, MotionEvent.ACTION_DOWN, 50, 400);
        for (int i = 1; i <= 250; i++) {
            // 250 moves of 2 px take x from 52 to 550 while y stays between 400 and 402, long
            // enough that the later check sees the stroke sent in several messages.
            touch(mine, down, MotionEvent.ACTION_MOVE, 50 + 2 * i, 400 + i % 3);
        }
        touch(mine, down, MotionEvent.ACTION_UP, 550, 400);
        app.settle(1500);
        mine.setPen(DoodlePen.ERASER);
        down = SystemClock.uptimeMillis();
        touch(mine, down, MotionEvent.ACTION_DOWN, 300, 380);
        for (int i = 1; i <= 10; i++) {
            // The eraser runs down x = 300 from y 380 to 420 and crosses the long stroke near its
            // middle, where the 125th move put it.
            touch(mine, down, MotionEvent.ACTION_MOVE, 300, 380 + 4 * i);
        }
        touch(mine, down, MotionEvent.ACTION_UP, 300, 420);
        // Two items minus the erased long stroke leaves one.
        assertEquals(1, mine.getAllItem().size());
        mine.setPen(DoodlePen.BRUSH);
        // Undo restores the erased stroke; before is read right after it, so the count covers what
        // the following settle sends.
        manage.undo();
        int before = sent.size();
        app.settle(1500);
        // More than one new message shows that the restored stroke went out in pieces.
        assertTrue(sent.size() - before > 1);

        // a text too long to send is dropped, and the next stroke still goes out
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 8000; i++) {
            // 8000 copies of a character that takes three bytes in UTF-8, so 24 000 bytes of text.
            text.append('字');
        }
        manage.saveTextVector(manage.getmSendID(), text.toString(), "#000000", "regular", 16, 0, 10, 10, 20, 100, null, false);
        app.settle(500);
        // items is read after the text had its chance to arrive, so the check below counts only
        // the next stroke.
        int items = other.getAllItem().size();
        down = SystemClock.uptimeMillis();
        touch(mine, down, MotionEvent.ACTION_DOWN, 100, 500);
        touch(mine, down, MotionEvent.ACTION_MOVE, 200, 520);
        touch(mine, down, MotionEvent.ACTION_UP, 300, 540);
        app.settle(1500);
        // The stroke still arrives as exactly one more item, so the dropped text did not stall
        // what follows.
        assertEquals(items + 1, other.getAllItem().size());
    }
}
