/*
 * Renders a two-sided role-play conversation with one bubble per DialogEntity, each showing
 * Chinese and English text, a duration label, avatars and a tappable voice item. Three settings
 * steer every bind. roleMode picks which side the user plays, isLearnMode picks whether the user's
 * side uses the student recording or teacherRecord2, and playingindex picks the row whose voice
 * icon animates. setDialogEntities, setRoleMode and onPlaying each trigger a full rebind. Taps and
 * long presses go back to the caller through VoiceListener and VoiceOnLongClickListener, together
 * with the row position.
 */
package com.torlatia.xgyy.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.entity.DialogEntity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.utils.GlideUtils;
import com.torlatia.xgyy.utils.MediaManager;
import com.torlatia.xgyy.utils.SPUtils;

import java.util.List;

public class DialogListAdapter extends RecyclerView.Adapter<DialogListAdapter.DialogViewHolder> {
    private Context context;

    private boolean isLearnMode = false;  //判断是否是学习模式，默认false拟学模式，true学习模式
    /**
     * Null until setDialogEntities is called; getItemCount then reports no rows.
     */
    private List<DialogEntity> dialogEntities;
    private int roleMode = 1;  //角色扮演模式，1学生扮演，其他为老师扮演
    /**
     * Optional; while it is null, taps on voice items do nothing.
     */
    private VoiceListener voiceListener;
    /**
     * Optional; while it is null, no row gets a long-press handler.
     */
    private VoiceOnLongClickListener voiceOnLongClickListener;

    /**
     * Position of the row whose voice icon plays its animation. -1 matches no position, so every
     * icon shows its static frame.
     */
    private int playingindex=-1;

    /**
     * The stored login data, used only for the user's own avatars. The one-argument constructor
     * never sets it, and it stays null if parsing yields null; binds then fall back to the bundled
     * t1 or t2 drawables.
     */
    private LoginResult userInfo;

    /**
     * Leaves learn mode off, roleMode at 1 and userInfo null, so the user's bubbles show the
     * default avatar.
     */
    public DialogListAdapter(Context context) {
        this.context = context;
    }

    public DialogListAdapter(Context context, boolean isLearnMode) {
        this.context = context;
        this.isLearnMode = isLearnMode;
        // Reads the saved login JSON; the log line records only whether a value was present, not
        // its content.
        String loginJson = SPUtils.getInstance(context).getString("SP_USER_INFO");
        Log.v("loginJson","loginJson=="+(TextUtils.isEmpty(loginJson) ? "empty" : "present"));
        userInfo = new Gson().fromJson(loginJson, new TypeToken<LoginResult>() {
        }.getType());
    }

    /**
     * Same as the two-argument form, but sets the role up front instead of through setRoleMode.
     */
    public DialogListAdapter(Context context, boolean isLearnMode, int roleMode) {
        this.context = context;
        this.isLearnMode = isLearnMode;
        this.roleMode = roleMode;
        String loginJson = SPUtils.getInstance(context).getString("SP_USER_INFO");
        Log.v("loginJson","loginJson=="+(TextUtils.isEmpty(loginJson) ? "empty" : "present"));
        userInfo = new Gson().fromJson(loginJson, new TypeToken<LoginResult>() {
        }.getType());
    }

    /**
     * Keeps the given list object itself, not a copy.
     */
    public void setDialogEntities(List<DialogEntity> dialogEntities) {
        this.dialogEntities = dialogEntities;
        notifyDataSetChanged();
    }

    /**
     * Any value other than 1 puts the user in the teacher role; every row is rebound, so bubbles
     * swap sides.
     */
    public void setRoleMode(int mode) {
        this.roleMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog, parent, false);
        return new DialogViewHolder(view);
    }

    /**
     * Every call sets visibility, texts, durations, avatars, icon backgrounds and click handlers
     * for the bubble it shows, because holders are reused across positions and modes.
     */
    @Override
    public void onBindViewHolder(final DialogViewHolder holder, final int position) {
        // Both icons are reset to the static frame first, since a recycled holder may still carry
        // another row's animation background. Its long presses are dropped too; the row below sets
        // one only where it shows the user's recording.
        final DialogEntity dialogEntity = dialogEntities.get(position);
        holder.left_voice.setBackgroundResource(R.mipmap.leftyuyin3);
        holder.right_voice.setBackgroundResource(R.mipmap.rightyuyin3);
        holder.left_voice_item.setOnLongClickListener(null);
        holder.right_voice_item.setOnLongClickListener(null);
        // In this mode teacher rows go on the left as the other party, and every other row is the
        // user's own bubble on the right.
        if (roleMode == 1) {//学生扮演
            if (TextUtils.equals("teacher", dialogEntity.getRole())) {  //角色对方老师扮演
                holder.left_layout.setVisibility(View.VISIBLE);
                holder.right_layout.setVisibility(View.GONE);
                holder.chinese.setText(dialogEntity.getChinese());
                holder.english.setText(dialogEntity.getEnglish());
                // The label shows the length of teacherRecord, the same file the left item plays
                // on a tap; a duration of 4 is shown as "4m''".
                int senconds = MediaManager.getDurition(dialogEntity.getTeacherRecord());
                holder.teacher_head_one.setImageDrawable(context.getDrawable(R.drawable.t1));
                holder.teacher_head_two.setImageDrawable(context.getDrawable(R.drawable.t1));
                holder.senconds.setText(senconds + "m''");
                holder.left_voice_layout.setVisibility(View.VISIBLE);
                // Only the row equal to playingindex gets the animation-list background. Its
                // AnimationDrawable has to be started explicitly, or it stays on its first frame;
                // the cast relies on left_play_anim being an animation-list resource.
                if (playingindex==position){
                    holder.left_voice.setBackgroundResource(R.drawable.left_play_anim);
                    AnimationDrawable animationDrawable= (AnimationDrawable) holder.left_voice.getBackground();
                    animationDrawable.start();
                }else {
                    holder.left_voice.setBackgroundResource(R.mipmap.leftyuyin3);
                }
            } else {//自己扮演
                int senconds;
                // In practice mode the user's voice item is always shown, labelled with the length
                // of teacherRecord2.
                if (!isLearnMode) {  //处于拟学模式
                    holder.right_voice_layout.setVisibility(View.VISIBLE);
                    senconds = MediaManager.getDurition(dialogEntity.getTeacherRecord2());
                } else {//学习模式
                    // With no student recording, the voice item is hidden, but senconds still gets
                    // the teacherRecord2 length so it is always assigned before the label below
                    // uses it.
                    if (TextUtils.isEmpty(dialogEntity.getStudentRecord())) {
                        holder.right_voice_layout.setVisibility(View.GONE);
                        senconds = MediaManager.getDurition(dialogEntity.getTeacherRecord2());
                    } else {
                        if (voiceOnLongClickListener != null) { //有录音时才能长按删除
                            holder.right_voice_item.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    voiceOnLongClickListener.itemLongClicked(v, position);
                                    return true;
                                }
                            });
                        }
                        holder.right_voice_layout.setVisibility(View.VISIBLE);
                        senconds = MediaManager.getDurition(dialogEntity.getStudentRecord());
                    }
                }
                holder.left_layout.setVisibility(View.GONE);
                holder.right_layout.setVisibility(View.VISIBLE);
                holder.student_chinese.setText(dialogEntity.getChinese());
                holder.student_english.setText(dialogEntity.getEnglish());
                // The user's avatar comes from the stored head image URL when login data exists,
                // otherwise from the t2 drawable.
                if (userInfo != null) {
                    GlideUtils.loadHeaderImage(context, userInfo.getHeadimgurl(), holder.student_head_one);
                    GlideUtils.loadHeaderImage(context, userInfo.getHeadimgurl(), holder.student_head_two);
                } else {
                    holder.student_head_one.setImageDrawable(context.getDrawable(R.drawable.t2));
                    holder.student_head_two.setImageDrawable(context.getDrawable(R.drawable.t2));
                }
                holder.student_senconds.setText(senconds + "m''");
                if (playingindex==position){
                    holder.right_voice.setBackgroundResource(R.drawable.right_play_anim);
                    AnimationDrawable animationDrawable= (AnimationDrawable) holder.right_voice.getBackground();
                    animationDrawable.start();
                }else {
                    holder.right_voice.setBackgroundResource(R.mipmap.rightyuyin3);
                }
            }
            // Both click handlers are attached on every row in this mode, whichever bubble is
            // visible. The left item plays teacherRecord; the right item plays the student
            // recording in learn mode and teacherRecord2 in practice mode, matching its duration
            // label.
            holder.left_voice_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (voiceListener != null) {
                        voiceListener.clicked(position, dialogEntity.getTeacherRecord());
                    }
                }
            });
            holder.right_voice_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (voiceListener != null) {
                        if (isLearnMode) {
                            voiceListener.clicked(position, dialogEntity.getStudentRecord());
                        } else {
                            voiceListener.clicked(position, dialogEntity.getTeacherRecord2());
                        }
                    }
                }
            });
        } else {//老师扮演
            // With any other roleMode the user plays the teacher: teacher rows become the user's
            // own bubble on the left, and all other rows are the other party on the right with the
            // t2 avatar.
            if (TextUtils.equals("teacher", dialogEntity.getRole())) {  //角色自己老师扮演
                holder.left_layout.setVisibility(View.VISIBLE);
                holder.right_layout.setVisibility(View.GONE);
                holder.chinese.setText(dialogEntity.getChinese());
                holder.english.setText(dialogEntity.getEnglish());
                int senconds;
                // The left voice item follows the same rule as the user's right bubble in student
                // mode: always shown in practice mode, and shown in learn mode only when a student
                // recording exists.
                if (!isLearnMode) {  //处于拟学模式
                    holder.left_voice_layout.setVisibility(View.VISIBLE);
                    senconds = MediaManager.getDurition(dialogEntity.getTeacherRecord2());
                } else {     //学习模式下需要判断有没有录音，没有录音则不显示
                    if (TextUtils.isEmpty(dialogEntity.getStudentRecord())) {
                        holder.left_voice_layout.setVisibility(View.GONE);
                        senconds = MediaManager.getDurition(dialogEntity.getTeacherRecord2());
                    } else {
                        holder.left_voice_layout.setVisibility(View.VISIBLE);
                        if (voiceOnLongClickListener != null) { //有录音时才能长按删除
                            holder.left_voice_item.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    voiceOnLongClickListener.itemLongClicked(v, position);
                                    return true;
                                }
                            });
                        }
                        senconds = MediaManager.getDurition(dialogEntity.getStudentRecord());
                    }
                }
                // As in the student role, the user's own avatar comes from the login data when
                // present, otherwise from the t1 drawable.
                if (userInfo != null) {
                    GlideUtils.loadHeaderImage(context, userInfo.getHeadimgurl(), holder.teacher_head_one);
                    GlideUtils.loadHeaderImage(context, userInfo.getHeadimgurl(), holder.teacher_head_two);
                } else {
                    holder.teacher_head_one.setImageDrawable(context.getDrawable(R.drawable.t1));
                    holder.teacher_head_two.setImageDrawable(context.getDrawable(R.drawable.t1));
                }
                holder.senconds.setText(senconds + "m''");
                if (playingindex==position){
                    holder.left_voice.setBackgroundResource(R.drawable.left_play_anim);
                    AnimationDrawable animationDrawable= (AnimationDrawable) holder.left_voice.getBackground();
                    animationDrawable.start();
                }else {
                    holder.left_voice.setBackgroundResource(R.mipmap.leftyuyin3);
                }
            } else {//对方学生扮演
                // The other party's right bubble shows the length of teacherRecord, the same file
                // its right item plays.
                int senconds = MediaManager.getDurition(dialogEntity.getTeacherRecord());
                holder.left_layout.setVisibility(View.GONE);
                holder.right_layout.setVisibility(View.VISIBLE);
                holder.student_chinese.setText(dialogEntity.getChinese());
                holder.student_english.setText(dialogEntity.getEnglish());
                holder.student_head_one.setImageDrawable(context.getDrawable(R.drawable.t2));
                holder.student_head_two.setImageDrawable(context.getDrawable(R.drawable.t2));
                holder.student_senconds.setText(senconds + "m''");
                holder.right_voice_layout.setVisibility(View.VISIBLE);
                if (playingindex==position){
                    holder.right_voice.setBackgroundResource(R.drawable.right_play_anim);
                    AnimationDrawable animationDrawable= (AnimationDrawable) holder.right_voice.getBackground();
                    animationDrawable.start();
                }else {
                    holder.right_voice.setBackgroundResource(R.mipmap.rightyuyin3);
                }
            }
            // Here the user's own bubble is the left one and the other party's the right one, so
            // each plays the record whose duration it shows.
            holder.right_voice_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (voiceListener != null) {
                        voiceListener.clicked(position, dialogEntity.getTeacherRecord());
                    }
                }
            });
            holder.left_voice_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (voiceListener != null) {
                        if (isLearnMode) {
                            voiceListener.clicked(position, dialogEntity.getStudentRecord());
                        } else {
                            voiceListener.clicked(position, dialogEntity.getTeacherRecord2());
                        }
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return dialogEntities == null ? 0 : dialogEntities.size();
    }

    /**
     * The listener is read when a tap happens, not at bind time, so setting it later still works
     * for rows already shown.
     */
    public void setVoiceListener(VoiceListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    /**
     * The listener is checked at bind time, so rows already bound get the long-press handler only
     * after a rebind, such as setDialogEntities or onPlaying.
     */
    public void setVoiceOnLongClickListener(VoiceOnLongClickListener voiceOnLongClickListener) {
        this.voiceOnLongClickListener = voiceOnLongClickListener;
    }

    /**
     * Rebinds every row, so the previously animated icon returns to its static frame and the new
     * row starts animating. For example, onPlaying(3) followed by onPlaying(5) stops row 3 and
     * starts row 5, and onPlaying(-1) stops all rows.
     */
    public void onPlaying(int position) {
        this.playingindex=position;
        notifyDataSetChanged();
    }

    /**
     * Holds one item_dialog row, which contains both the left and the right bubble;
     * onBindViewHolder shows one of them and hides the other.
     */
    class DialogViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chinese)
        TextView chinese;
        @BindView(R.id.senconds)
        TextView senconds;
        @BindView(R.id.student_senconds)
        TextView student_senconds;
        @BindView(R.id.english)
        TextView english;
        @BindView(R.id.english_hide)
        TextView english_hide;
        @BindView(R.id.left_layout)
        LinearLayout left_layout;
        @BindView(R.id.right_layout)
        LinearLayout right_layout;
        @BindView(R.id.student_chinese)
        TextView student_chinese;
        @BindView(R.id.student_english)
        TextView student_english;
        @BindView(R.id.student_english_hide)
        TextView student_english_hide;
        @BindView(R.id.left_voice_layout)
        RelativeLayout left_voice_layout;
        @BindView(R.id.left_voice_item)
        LinearLayout left_voice_item;
        @BindView(R.id.right_voice_layout)
        RelativeLayout right_voice_layout;
        @BindView(R.id.right_voice_item)
        LinearLayout right_voice_item;
        @BindView(R.id.teacher_head_one)
        ImageView teacher_head_one;
        @BindView(R.id.teacher_head_two)
        ImageView teacher_head_two;
        @BindView(R.id.student_head_one)
        ImageView student_head_one;
        @BindView(R.id.student_head_two)
        ImageView student_head_two;
        @BindView(R.id.left_voice)
        ImageView left_voice;
        @BindView(R.id.right_voice)
        ImageView right_voice;


        public DialogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped row position and the recording path chosen for that bubble from the
     * current role and mode.
     */
    public interface VoiceListener {
        void clicked(int position, String voicePath);
    }

    /**
     * Receives the long-pressed voice item and its row position; only rows that show the user's
     * own recording in learn mode report it.
     */
    public interface VoiceOnLongClickListener {
        void itemLongClicked(View view, int position);
    }
}
