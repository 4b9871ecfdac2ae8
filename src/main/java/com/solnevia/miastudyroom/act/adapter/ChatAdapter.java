/*
 * Binds chat messages to rows of four layouts keyed 1 to 4, filling each row in convert from the
 * message's uiType, its content type and its subtype. The constructor registers child click and
 * long-click handlers. These open an enlarged image, play a lesson replay, open
 * StuTeacInfoActivity, show a copy/add-short-comment popup, or start the wrong-question and review
 * flows. goQues and goReview fetch data through NetManage, store it in static fields of other
 * activities, and only then start those activities. The public order field must be set before any
 * path reaches those two methods or the add-short action, because each of them reads it.
 * ivVoiceAnimCurrent is shared by all voice rows so that only one play animation runs at a time.
 */
package com.solnevia.miastudyroom.act.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.ChatActivity;
import com.solnevia.miastudyroom.bean.ChatMsgBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.HomeWorkPageBean;
import com.solnevia.miastudyroom.bean.OrderBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.ReplayBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.ppw.BasePpw;
import com.solnevia.miastudyroom.student.activity.PlayBackActivity;
import com.solnevia.miastudyroom.student.activity.StuResultInfoActivity;
import com.solnevia.miastudyroom.student.activity.StuTeacInfoActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacEditWrongActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacOrdersActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacTestEdtActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatMsgBean, BaseViewHolder> {
    /**
     * Icon of the voice row that last started playing; a new play resets it to the still icon
     * before the new row's animation starts, and clearVoiceAnim resets it from outside.
     */
    ImageView ivVoiceAnimCurrent;

    /**
     * Read by goQues, goReview and the add-short action (homework_id, type, student_info), so it
     * has to be set before any of those run.
     */
    public OrderBean order;
    public QuestionSubBean mQuestion;

    /**
     * The item-type keys 1 to 4 are the same values convert switches on through msg.uiType, so
     * each uiType gets its own layout.
     */
    public ChatAdapter() {
        super(new ArrayList<>());
        addItemType(3, R.layout.item_chat_tip);
        addItemType(4, R.layout.item_chat_1v1_look);
        addItemType(1, R.layout.item_chat_left);
        addItemType(2, R.layout.item_chat_right);

        setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only text bubbles get the popup; convert registers the long-click for tv_text
                // only in text rows.
                if (view.getId() == R.id.tv_text) {
                    View inflate = View.inflate(mContext, R.layout.view_chat_lc, null);
                    BasePpw ppw = new BasePpw((Activity) mContext);
                    ppw.setContentView(inflate);
                    // Centers the full popup (copy button, divider, add-short button: 100 + 4 +
                    // 220 units) over the bubble. With those sizes in pixels and a bubble 200 px
                    // wide, the offset is -(324 - 200) / 2 = -62.
                    int xOffset = -((MiaUtil.size(R.dimen.size_px_100_w750) + MiaUtil.size(R.dimen.size_px_4_w750) + MiaUtil.size(R.dimen.size_px_220_w750) - view.getWidth()) / 2);//向左偏移
                    // Students see only the 100-unit copy button, so it is centered alone. For a
                    // 200 px bubble this gives -(100 - 200) / 2 = 50, shifting right.
                    int xOffset1 = -(MiaUtil.size(R.dimen.size_px_100_w750) - view.getWidth()) / 2;//向左偏移
                    if (UserBean.get().isStu()) {
                        xOffset = xOffset1;
                        inflate.findViewById(R.id.tv_add_short).setVisibility(View.GONE);
                        inflate.findViewById(R.id.view_x).setVisibility(View.GONE);
                    }
                    // A drop-down sits below its anchor, so subtracting the bubble height plus the
                    // popup height places the popup just above the text.
                    ppw.showAsDropDown(view, xOffset,
                            -view.getHeight() - MiaUtil.size(R.dimen.size_px_100_w750));//向上偏移

                    inflate.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {//复制
                        @Override
                        public void onClick(View view) {
                            // The item is looked up by the position captured when the popup
                            // opened, so the list must not change while the popup is showing.
                            ChatMsgBean msg = getItem(position);
                            MiaUtil.copy(mContext, msg.text);
                            MiaUtil.toast("已复制");
                            ppw.dismiss();
                        }
                    });

                    inflate.findViewById(R.id.tv_add_short).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ppw.dismiss();
                            ChatMsgBean msg = getItem(position);
                            // The comment category sent is the order's type plus one, so order
                            // must be non-null here.
                            NetManage.get().addShortComment(order.type + 1,
                                    msg.text,
                                    new NetListener() {
                                        @Override
                                        public void onResult(JSONObject object) {
                                            MiaUtil.toast("添加成功");
                                        }
                                    });
                        }
                    });
                }
                return false;
            }
        });

        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChatMsgBean msg = getItem(position);
                if (view.getId() == R.id.iv_img) {
                    // The enlarged image opens only when the soft keyboard is hidden, so a tap
                    // while typing does nothing but hide the keyboard below.
                    if (!MiaUtil.isKeyBoardShow((Activity) mContext)) {
                        // img_url takes priority; img is read only when img_url is null or empty,
                        // and must then be non-null.
                        String url = !TextUtils.isEmpty(msg.img_url) ?
                                msg.img_url : msg.img.getUrl();
                        DialogUtil.showBigImg(mContext, url);
                    }
                } else if (view.getId() == R.id.ll_1v1 || view.getId() == R.id.ll_wrong_content) {
                    // The same card click serves two flows. Homework messages (subtype 7) open
                    // wrong questions only when the count is above zero. Every other subtype
                    // fetches the replay by room_code.
                    if (msg.subtype == 7) {
                        if (msg.homework_msg != null && msg.homework_msg.wrong_question_count > 0) {
                            goQues();
                        }
                    } else {
                        ReplayBean replay = msg.replay;
                        NetManage.get().replayInfo(replay.room_code, new NetListener() {
                            @Override
                            public void onResult(JSONObject object) {
                                ReplayBean replayBean = GsonUtils.getGson().fromJson(object.toString(), ReplayBean.class);

                                // A missing reply object or an empty replay_url means the replay
                                // is not ready yet; a short toast is shown and nothing is opened.
                                if (replayBean == null || TextUtils.isEmpty(replayBean.replay_url)) {
                                    MiaUtil.toast("还未生成，请稍后");
                                } else {
                                    QuestionSubBean bean = new QuestionSubBean();
                                    bean.setRoom_code(replayBean.room_code);
                                    bean.setReplay_url(replayBean.replay_url);

                                    // The begin time is copied both into begin_time2 directly and
                                    // through the setter, so both fields carry it.
                                    bean.begin_time2 = replayBean.begin_time;
                                    bean.setBegin_time(replayBean.begin_time);

                                    Date t1 = AddClassDialogNew.formatServerToDate(replayBean.end_time);
                                    Date t2 = AddClassDialogNew.formatServerToDate(replayBean.begin_time);

                                    // Duration in whole seconds: the millisecond difference is
                                    // cast to int and then divided by 1000. A start at 10:00:00
                                    // and an end at 10:45:30 give 2,730,000 ms, which is 2730 s.
                                    int countTime = (int) (t1.getTime() - t2.getTime()) / 1000;
                                    PlayBackActivity.start(mContext, bean, countTime);
                                }
                            }
                        });
                    }

                } else if (view.getId() == R.id.iv_head || view.getId() == R.id.iv_head_left) {
                    // Tapping an avatar opens StuTeacInfoActivity only for a student tapping a
                    // left-side message; every other tap on an avatar is ignored.
                    if (UserBean.get().isStu() && msg.left) {
                        StuTeacInfoActivity.start(mContext, msg.user_id);
                    }
                } else if (view.getId() == R.id.tv_review) {
                    goReview();
                }
                // Runs after every child click, whichever branch ran, so the soft keyboard is
                // hidden when the chat is hosted in ChatActivity.
                if (mContext instanceof ChatActivity) {
                    ((ChatActivity) mContext).hideSoft();
                }
            }
        });
    }

    /**
     * Fetches the homework's wrong questions, with the fixed arguments 1 and 20, and opens
     * StuResultInfoActivity at the static index StuResultInfoActivity.pos, which callers may set
     * beforehand. The parsed list is passed on even when it is null or empty.
     */
    private void goQues() {
        NetManage.get().wrongQues(order.homework_id, 1, 20, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                Type listTy = new TypeToken<ArrayList<QuestionSubBean>>() {
                }.getType();
                // Gson parses the question_list string of the reply. A missing key gives an empty
                // string, which Gson parses to null.
                List<QuestionSubBean> subs = GsonUtils.getGson().fromJson(object.optString("question_list"), listTy);

                // A stored index beyond the last question is reset to 0. With 5 questions, a
                // pos of 5 resets to 0.
                if (subs != null && subs.size() > 0) {
                    if (StuResultInfoActivity.pos >= subs.size()) {
                        StuResultInfoActivity.pos = 0;
                    }
                }

                StuResultInfoActivity.start(mContext, subs);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Chains two requests. Homework info goes into TeacOrdersActivity.homeWork, then the review
     * pages are fetched and turned into images. The static fields are filled before
     * TeacTestEdtActivity starts, because that activity is handed no data directly.
     */
    public void goReview() {
        NetManage.get().homeWorkInfo(order.homework_id, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                HomeWorkBean homeWorkBean = GsonUtils.getGson().fromJson(object.toString(), HomeWorkBean.class);
                TeacOrdersActivity.homeWork = homeWorkBean;

                NetManage.get().getReviewPage(order.homework_id, new NetListener() {
                    @Override
                    public void onResult(JSONObject object) {
                        Type listTy = new TypeToken<List<HomeWorkPageBean>>() {
                        }.getType();
                        ArrayList<HomeWorkPageBean> pageBean = GsonUtils.getGson().fromJson(object.optString("homework_page_list"), listTy);

                        // imagesList is replaced only when pages came back; an empty or missing
                        // list leaves the earlier imagesList in place, while homework_page_list
                        // below is overwritten even with null.
                        if (pageBean != null && pageBean.size() > 0) {
                            List<ImagesBean> images = new ArrayList<>();
                            for (HomeWorkPageBean bean : pageBean) {
                                // A page's reviewed image is used when present, otherwise its
                                // original image. The page's review_status is copied onto
                                // whichever image object is chosen.
                                ImagesBean review_image_file = bean.review_image_file != null ? bean.review_image_file : bean.image_file;
                                review_image_file.review_status = bean.review_status;
                                images.add(review_image_file);
                            }
                            TeacOrdersActivity.imagesList = images;
                        }

                        TeacOrdersActivity.homework_page_list = pageBean;
                        // The student's id comes from order.student_info, which must be non-null
                        // at this point.
                        TeacOrdersActivity.user_id = order.student_info.getUser_id();
                        // Questions held by TeacEditWrongActivity are cleared before the editor
                        // opens, so it does not show questions from an earlier session.
                        TeacEditWrongActivity.clearQues();
                        TeacTestEdtActivity.start(mContext, 0, null, false);
                    }
                });
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatMsgBean msg) {
        int type = msg.type;
        int subtype = msg.subtype;
        // Only messages flagged time_mark show a timestamp row. The else branch hides it because
        // recycled holders may still show an earlier message's time.
        if (msg.time_mark) {
            holder.setGone(R.id.tv_time, true);
            holder.setText(R.id.tv_time, MiaUtil.fomatTime(msg.post_time));
        } else {
            holder.setGone(R.id.tv_time, false);
        }
        switch (msg.uiType) {
            case 1:
            case 2:
                // Only uiType 1 rows bind the review button and show it according to show_review.
                if (msg.uiType == 1) {
                    holder.setGone(R.id.tv_review, msg.show_review);
                    holder.addOnClickListener(R.id.tv_review);
                }

                holder.addOnClickListener(R.id.iv_head);
                ImgUtil.get().loadCircle(msg.user.getAvatar_url(),
                        (ImageView) holder.getView(R.id.iv_head));

                // All four content groups are hidden first because the holder may be recycled from
                // another message type. The branch for this message's type then shows exactly one
                // of them; a type other than 1, 2, 3 or 6 leaves all four hidden.
                holder.setGone(R.id.vg_text, false);
                holder.setGone(R.id.vg_img, false);
                holder.setGone(R.id.vg_voice, false);
                holder.setGone(R.id.vg_1v1_cancel, false);


                if (type == 2) {//图片显示
                    String url = msg.img.getUrl();
                    int height = msg.img.getHeight();
                    // The image box is capped at 400 units in height and at the screen width minus
                    // 200 units in width. Only the height is set here, scaled to keep the aspect
                    // ratio.
                    int maxHeight = MiaUtil.size(R.dimen.size_px_400_w750);
                    int maxWdith = MiaUtil.getAppWidth((Activity) mContext) - MiaUtil.size(R.dimen.size_px_200_w750);

                    holder.addOnClickListener(R.id.iv_img);

                    holder.setGone(R.id.vg_img, true);
                    ImgUtil.get().load(url, (ImageView) holder.getView(R.id.iv_img));
                    // Example with a 1000x800 image and a width cap of 550 px: height becomes 800
                    // * 550 / 1000 = 440, then the 400 px height cap lowers it to 400. The
                    // multiply runs before the integer divide to keep precision.
                    if (msg.img.getWidth() > maxWdith) {
                        height = height * maxWdith / msg.img.getWidth();
                    }
                    if (height > maxHeight) {
                        height = maxHeight;
                    }
                    ImageView view = holder.getView(R.id.iv_img);
                    view.getLayoutParams().height = height;
                    view.requestLayout();

                } else if (type == 1) {//文本显示
                    holder.setGone(R.id.vg_text, true);
                    holder.setText(R.id.tv_text, msg.text);
                    holder.addOnLongClickListener(R.id.tv_text);
                } else if (type == 3) {//语音显示
                    // A positive voice_time selects the voice_time/voice_url pair; otherwise
                    // audio_duration and file_url are used together.
                    long time = msg.voice_time > 0 ? msg.voice_time : msg.audio_duration;
                    String url = msg.voice_time > 0 ? msg.voice_url : msg.file_url;
                    holder.setGone(R.id.vg_voice, true);
                    ImageView iv_record_anim = (ImageView) holder.getView(R.id.iv_voice_anim);
                    // This is a plain click listener rather than an adapter child click, because
                    // it needs this row's url and its own animation ImageView.
                    holder.getView(R.id.vg_voice).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean status = RecordPlayUtil.get().play(url, new StringListener() {
                                @Override
                                public void onResult(String path1) {
                                    // The player's callback can report any path. The icon is reset
                                    // only when that path equals this row's url, so a callback for
                                    // another clip leaves this row untouched.
                                    if (TextUtils.equals(path1, url)) {
                                        iv_record_anim.setImageResource(RoomManager.getInstance().isStu ?
                                                R.drawable.ic_audio_play3 :
                                                R.drawable.ic_audio_play3_l);
                                    }
                                }
                            });
                            // On a successful start, the previously animating icon, which may be
                            // in another row, goes back to the still image. Then this row's
                            // animation starts and its view becomes the tracked one.
                            if (status) {
                                if (ivVoiceAnimCurrent != null) {
                                    ivVoiceAnimCurrent.setImageResource(!RoomManager.getInstance().isStu ?
                                            R.drawable.ic_audio_play3_l :
                                            R.drawable.ic_audio_play3);
                                }
                                // uiType 1 rows get the default animation and all other rows the
                                // left-facing one.
                                AnimationDrawable anim = msg.uiType == 1 ?
                                        MiaUtil.getAudioAnim() :
                                        MiaUtil.getAudioAnimLeft();
                                iv_record_anim.setImageDrawable(anim);
                                anim.start();
                                ivVoiceAnimCurrent = iv_record_anim;
                            } else {
                                iv_record_anim.setImageResource(!RoomManager.getInstance().isStu ?
                                        R.drawable.ic_audio_play3_l :
                                        R.drawable.ic_audio_play3);
                                // When play returns false, the icon is reset and the player's
                                // currentUrl is cleared.
                                RecordPlayUtil.get().currentUrl = null;
                            }
                        }
                    });
                    // The duration is shown in seconds followed by two apostrophes, for example
                    // 12''.
                    holder.setText(R.id.tv_voice_time, time + "''");
                } else if (type == 6) {//取消订单
                    holder.setText(R.id.tv_1v1_text, msg.text);
                    holder.setGone(R.id.vg_1v1_cancel, true);
                }

                break;
            // Tip rows set content only for subtype 0, where the icon is hidden and the text
            // filled; other subtypes keep what the recycled holder last showed.
            case 3: {
                if (msg.subtype == 0) {
                    holder.setGone(R.id.iv, false);
                    holder.setText(R.id.tv, msg.text);
                }
            }
            break;
            case 4: {
                // Defaults for card rows: the card is clickable, the watch link is shown and the
                // wrong-question panel is hidden. The branches below override these per subtype.
                holder.addOnClickListener(R.id.ll_1v1);

                holder.setGone(R.id.ll_watch, true);
                holder.setGone(R.id.ll_wrong, false);
                // Subtypes 5 and 6 show the message text with an underlined link; their clicks
                // take the replay path in the constructor's handler.
                if (subtype == 6 || subtype == 5) {
                    holder.setGone(R.id.ll_1v1, true);
                    holder.setText(R.id.tv_text, msg.text);
                    holder.setText(R.id.tv_watch, Html.fromHtml("<u>" + "查看回放" + "</u>"));
                } else if (subtype == 7) {
                    // A homework message without homework_msg shows only the text, with the link
                    // hidden.
                    if (msg.homework_msg == null) {
                        holder.setGone(R.id.ll_1v1, true);
                        holder.setText(R.id.tv_text, msg.text);
                        holder.setGone(R.id.ll_watch, false);
                    } else {
                        if (msg.homework_msg.wrong_question_count > 0) {
                            List<QuestionSubBean> question_list = msg.homework_msg.question_list;
                            // Wrong questions exist but no previews came with the message, so the
                            // plain card with an underlined link is shown instead of the preview
                            // panel.
                            if (question_list == null || question_list.size() == 0) {
                                holder.setGone(R.id.ll_1v1, true);
                                holder.setGone(R.id.ll_wrong, false);
                                holder.setText(R.id.tv_text, msg.text);
                                holder.setText(R.id.tv_watch, Html.fromHtml("<u>" + "查看详情" + "</u>"));
                            } else {
                                holder.setGone(R.id.ll_1v1, false);
                                holder.setGone(R.id.ll_wrong, true);
                                holder.addOnClickListener(R.id.ll_wrong_content);

                                // The avatar sits on the left or right according to msg.left. Only
                                // the left avatar, and only for students, gets a click, which the
                                // click handler checks again.
                                if (msg.left) {
                                    holder.setVisible(R.id.iv_head_left, true);
                                    holder.setVisible(R.id.iv_head_right, false);
                                    ImgUtil.get().loadCircle(msg.user.getAvatar_url(),
                                            (ImageView) holder.getView(R.id.iv_head_left));

                                    if (UserBean.get().isStu()) {
                                        holder.addOnClickListener(R.id.iv_head_left);
                                    }
                                } else {
                                    holder.setVisible(R.id.iv_head_left, false);
                                    holder.setVisible(R.id.iv_head_right, true);
                                    ImgUtil.get().loadCircle(msg.user.getAvatar_url(),
                                            (ImageView) holder.getView(R.id.iv_head_right));
                                }


                                LinearLayout ll_list = holder.getView(R.id.ll_list);

                                // Preview rows are rebuilt on every bind, because a recycled
                                // holder may still contain another message's rows.
                                ll_list.removeAllViews();
                                // At most three previews are inflated. Tapping preview i stores i
                                // in StuResultInfoActivity.pos before goQues, and goQues resets it
                                // to 0 if it is past the end of the fetched list.
                                for (int i = 0; i < Math.min(question_list.size(), 3); i++) {
                                    View v = View.inflate(mContext, R.layout.view_chat_worng, null);
                                    ll_list.addView(v);
                                    final int finalI = i;
                                    v.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            StuResultInfoActivity.pos = finalI;
                                            goQues();
                                        }
                                    });
                                    QuestionSubBean sub = question_list.get(i);
                                    ImageView iv_img = v.findViewById(R.id.iv_img);
                                    ImgUtil.get().load(sub.img.getUrl(), iv_img);

                                    TextView tv_know = v.findViewById(R.id.tv_know);
                                    StringBuilder kown = new StringBuilder("");
                                    List<String> knows = sub.getKnowledge_list();
                                    // Knowledge names are joined with a separator, with no
                                    // separator after the last one. A null list throws inside the
                                    // try and is ignored, leaving the builder empty.
                                    try {
                                        for (int v1 = 0; v1 < knows.size(); v1++) {
                                            if (v1 == knows.size() - 1) {
                                                kown.append(knows.get(v1));
                                            } else {
                                                kown.append(knows.get(v1) + "、");
                                            }
                                        }
                                    } catch (Exception ee) {
                                    }
                                    // An empty result, from a null or empty list, shows a
                                    // placeholder text instead.
                                    if (TextUtils.isEmpty(kown.toString())) {
                                        kown = new StringBuilder("无");
                                    }
                                    tv_know.setText(kown);

                                    TextView tv_num = v.findViewById(R.id.tv_num);
                                    // Preview numbers start at 1, so the first preview shows "1".
                                    tv_num.setText("" + (i + 1));


                                    TextView tv_star = v.findViewById(R.id.tv_star);
                                    LinearLayout ll_star = v.findViewById(R.id.ll_star);//难度星星
                                    LinearLayout vg_star = v.findViewById(R.id.vg_star);
                                    int difficulty = sub.difficulty;

                                    // Only difficulties 1 to 5 show stars. For difficulty 3, the
                                    // first three star children are filled and the rest are empty,
                                    // and the label is diff[3]. Index 0 of diff is never read
                                    // because difficulty must be above zero. Any other value hides
                                    // the whole star group.
                                    if (difficulty <= 5 && difficulty > 0) {
                                        vg_star.setVisibility(View.VISIBLE);
                                        for (int v1 = 0; v1 < ll_star.getChildCount(); v1++) {
                                            ImageView child = (ImageView) ll_star.getChildAt(v1);
                                            if (v1 < difficulty) {
                                                child.setImageResource(R.drawable.ic_star);
                                            } else {
                                                child.setImageResource(R.drawable.ic_star_n);
                                            }
                                        }
                                        String[] diff = {"", "容易", "较容易", "中等", "较难", "难"};
                                        tv_star.setText(diff[difficulty]);
                                    } else {
                                        vg_star.setVisibility(View.GONE);
                                    }
                                }

                                // The "more" row appears only when previews were cut off; with 5
                                // questions, 3 are shown and ll_more is made visible.
                                if (question_list.size() > 3) {
                                    holder.setGone(R.id.ll_more, true);
                                } else {
                                    holder.setGone(R.id.ll_more, false);
                                }
                            }
                        } else {
                            // A zero wrong-question count shows only the text, with the link
                            // hidden, and the click handler ignores taps in this state.
                            holder.setGone(R.id.ll_1v1, true);
                            holder.setText(R.id.tv_text, msg.text);
                            holder.setGone(R.id.ll_watch, false);
                        }

                    }
                }
            }
            break;
        }
    }

    /**
     * Only sets the tracked icon back to the still image, using the same student/teacher choice as
     * the rows. The player is not stopped and the field keeps its reference.
     */
    public void clearVoiceAnim() {
        if (ivVoiceAnimCurrent != null) {
            ivVoiceAnimCurrent.setImageResource(RoomManager.getInstance().isStu ? R.drawable.ic_audio_play3 : R.drawable.ic_audio_play3_l);
        }
    }
}
