/*
 * Shows a two-sided dialogue as chat bubbles. Each DialogEntity becomes a row on the left when its
 * role is "teacher" and on the right otherwise, showing the Chinese and English text, head images,
 * and a voice bubble labelled with a duration from MediaManager.getDurition. roleMode decides
 * which side belongs to the user: that side gets the head image from the login info read at
 * construction, and it plays the entry's student record when one exists. Callers push state
 * through setDialogEntities, setRoleMode and onPlaying, and each of these redraws every row. Taps
 * and long presses go back out through VoiceListener and the long-click listener.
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

import androidx.annotation.NonNull;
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

public class StepThreeAdapter extends RecyclerView.Adapter<StepThreeAdapter.DialogViewHolder> {

    private Context context;
    /**
     * Parsed once in the constructor from the JSON stored under SP_USER_INFO; only getHeadimgurl
     * is read from it, for the user's head images.
     */
    private LoginResult userInfo;
    private List<DialogEntity> dialogEntities;
    /**
     * Only 1 and 2 are compared below. With 1 the non-teacher (right) side is the user's, and with
     * 2 the teacher (left) side is.
     */
    private int roleMode = 1;
    /**
     * The position whose bubble shows the play animation. -1 matches no row, so every bubble shows
     * its static icon.
     */
    private  int playingindex = -1;
    private  DialogListAdapter.VoiceOnLongClickListener voiceOnLongClickListener;

    public StepThreeAdapter(Context context) {
        this.context = context;
        String loginJson = SPUtils.getInstance(context).getString("SP_USER_INFO");
        Log.v("loginJson","loginJson=="+loginJson);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass supplies LoginResult as the target type for Gson.
        userInfo = gson.fromJson(loginJson,new TypeToken<LoginResult>(){}.getType());
    }


    public void setRoleMode(int roleMode) {
        this.roleMode = roleMode;
        // Side ownership, head images and the record each bubble uses all depend on roleMode, so
        // every row is rebound.
        notifyDataSetChanged();
    }

    public void setDialogEntities(List<DialogEntity> dialogEntities) {
        this.dialogEntities = dialogEntities;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_step_three, parent, false);
        return new DialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DialogViewHolder holder, final int position) {
        final DialogEntity dialogEntity = dialogEntities.get(position);

        // Each bind first resets the state a recycled holder may carry: both text panels hidden,
        // both tip images unselected, long-press handlers removed and both voice icons static. The
        // branches below then only switch on what applies to this entry.
        holder.left_text_layout.setVisibility(View.GONE);
        holder.right_text_layout.setVisibility(View.GONE);
        holder.item_left_tip_img.setSelected(false);
        holder.item_right_tip_img.setSelected(false);
        holder.left_voice_item.setOnLongClickListener(null);
        holder.right_voice_item.setOnLongClickListener(null);

        holder.left_voice.setBackgroundResource(R.mipmap.leftyuyin3);
        holder.right_voice.setBackgroundResource(R.mipmap.rightyuyin3);

        // Any role other than "teacher" goes to the right side, including null, since
        // TextUtils.equals treats null as unequal to a non-null string.
        if (TextUtils.equals("teacher",dialogEntity.getRole())){
            holder.left_layout.setVisibility(View.VISIBLE);
            holder.left_voice_layout.setVisibility(View.VISIBLE);
            holder.right_layout.setVisibility(View.GONE);
            if (roleMode == 1){
                holder.teacher_head_one.setImageDrawable(context.getDrawable(R.drawable.t1));
                holder.teacher_head_two.setImageDrawable(context.getDrawable(R.drawable.t1));
            }else{
                GlideUtils.loadHeaderImage(context, userInfo.getHeadimgurl(), holder.teacher_head_one);
                GlideUtils.loadHeaderImage(context, userInfo.getHeadimgurl(), holder.teacher_head_two);
            }
            holder.chinese.setText(dialogEntity.getChinese());
            int senconds;
            holder.english.setText(dialogEntity.getEnglish());
            // With roleMode 2 the left side is the user's. With no student record, the voice
            // bubble is hidden and the label still uses the teacher record's duration. With a
            // student record, the bubble shows that record's duration and a long-press handler is
            // attached if a listener exists.
            if (roleMode == 2){
                if (TextUtils.isEmpty(dialogEntity.getStudentRecord())){
                    holder.left_voice_layout.setVisibility(View.GONE);
                    senconds = MediaManager.getDurition( dialogEntity.getTeacherRecord());
                }else{
                    holder.left_voice_layout.setVisibility(View.VISIBLE);
                    senconds = MediaManager.getDurition(dialogEntity.getStudentRecord());
                    if (voiceOnLongClickListener!=null){
                        holder.left_voice_item.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                voiceOnLongClickListener.itemLongClicked(v, position);
                                return true;
                            }
                        });
                    }
                }
            }else{
                holder.right_voice_layout.setVisibility(View.VISIBLE);
                senconds = MediaManager.getDurition(dialogEntity.getTeacherRecord());
            }
            // For example, a getDurition result of 5 is shown as "5m''".
            holder.senconds.setText(senconds + "m''");
            // The else branch resets the static icon so that a recycled view that last showed the
            // playing row does not keep the animation.
            if (playingindex == position){
                holder.left_voice.setBackgroundResource(R.drawable.left_play_anim);
                // The cast holds only while left_play_anim is an animation-list drawable. start is
                // needed because an AnimationDrawable does not run on its own.
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.left_voice.getBackground();
                animationDrawable.start();
            }else{
                holder.left_voice.setBackgroundResource(R.mipmap.leftyuyin3);
            }
        } else{
            int senconds;
            // This mirrors the roleMode 2 case: with roleMode 1 the right side is the user's, and
            // a missing student record hides its bubble while the label falls back to
            // teacherRecord2's duration.
            if (roleMode == 1){
                if (TextUtils.isEmpty(dialogEntity.getStudentRecord())){
                    holder.right_voice_layout.setVisibility(View.GONE);
                    senconds = MediaManager.getDurition( dialogEntity.getTeacherRecord2());
                }else{
                    holder.right_voice_layout.setVisibility(View.VISIBLE);
                    senconds = MediaManager.getDurition(dialogEntity.getStudentRecord());
                    if (voiceOnLongClickListener!=null){
                        holder.right_voice_item.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                voiceOnLongClickListener.itemLongClicked(v, position);
                                return true;
                            }
                        });
                    }
                }
            }else{
                holder.right_voice_layout.setVisibility(View.VISIBLE);
                senconds = MediaManager.getDurition(dialogEntity.getTeacherRecord2());
            }

            // The user's head image goes on the right only in roleMode 1; otherwise both
            // right-side heads use drawable t2.
            if (roleMode == 1){
                GlideUtils.loadHeaderImage(context, userInfo.getHeadimgurl(), holder.student_head_one);
                GlideUtils.loadHeaderImage(context, userInfo.getHeadimgurl(), holder.student_head_two);
            }else{
                holder.student_head_one.setImageDrawable(context.getDrawable(R.drawable.t2));
                holder.student_head_two.setImageDrawable(context.getDrawable(R.drawable.t2));
            }
            holder.student_chinese.setText(dialogEntity.getChinese());
            holder.student_english.setText(dialogEntity.getEnglish());
            holder.left_layout.setVisibility(View.GONE);
            holder.right_layout.setVisibility(View.VISIBLE);
            holder.student_senconds.setText(senconds+"m''");
            // This follows the same rule as the left side: only the row at playingindex animates,
            // and all others get the static icon back.
            if (playingindex == position){
                holder.right_voice.setBackgroundResource(R.drawable.right_play_anim);
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.right_voice.getBackground();
                animationDrawable.start();
            }else{
                holder.right_voice.setBackgroundResource(R.mipmap.rightyuyin3);
            }
        }

        // Click handlers are replaced on every bind, so each one captures this bind's position and
        // entity. Each bubble plays the record whose duration it shows: the user's own recording
        // on the user's side, the teacher records on the other.
        holder.left_voice_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceListener!=null){
                    voiceListener.clicked(position,roleMode == 2 ? dialogEntity.getStudentRecord() : dialogEntity.getTeacherRecord());
                }
            }
        });

        holder.right_voice_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceListener!=null){
                    voiceListener.clicked(position,roleMode == 1 ? dialogEntity.getStudentRecord() : dialogEntity.getTeacherRecord2());
                }
            }
        });

        // Tapping the tip image toggles the text panel. Its selected state mirrors the panel's
        // visibility, starting from the hidden, unselected state set at the top of this bind.
        holder.item_left_tip_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.left_text_layout.getVisibility() == View.VISIBLE){
                    holder.item_left_tip_img.setSelected(false);
                    holder.left_text_layout.setVisibility(View.GONE);
                }else{
                    holder.item_left_tip_img.setSelected(true);
                    holder.left_text_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        // This is the same toggle for the right side's text panel and tip image.
        holder.item_right_tip_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.right_text_layout.getVisibility() == View.VISIBLE){
                    holder.item_right_tip_img.setSelected(false);
                    holder.right_text_layout.setVisibility(View.GONE);
                }else{
                    holder.item_right_tip_img.setSelected(true);
                    holder.right_text_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // There are zero rows until a list is set, so onBindViewHolder is not called while
        // dialogEntities is null.
        return dialogEntities == null ? 0: dialogEntities.size();
    }

    /**
     * ButterKnife.bind fills these fields through StepThreeAdapter$DialogViewHolder_ViewBinding.
     * Both sides' views exist in every row, and the adapter hides one half.
     */
    class DialogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_layout)
        LinearLayout left_layout;
        @BindView(R.id.right_layout)
        LinearLayout right_layout;
        @BindView(R.id.chinese)
        TextView chinese;
        @BindView(R.id.english)
        TextView english;
        @BindView(R.id.student_chinese)
        TextView student_chinese;
        @BindView(R.id.student_english)
        TextView student_english;
        @BindView(R.id.teacher_head_one)
        ImageView teacher_head_one;
        @BindView(R.id.student_head_one)
        ImageView student_head_one;
        @BindView(R.id.left_voice_item)
        LinearLayout left_voice_item;
        @BindView(R.id.right_voice_item)
        LinearLayout right_voice_item;
        @BindView(R.id.item_left_tip_img)
        ImageView item_left_tip_img;
        @BindView(R.id.item_right_tip_img)
        ImageView item_right_tip_img;
        @BindView(R.id.left_text_layout)
        RelativeLayout left_text_layout;
        @BindView(R.id.right_text_layout)
        RelativeLayout right_text_layout;
        @BindView(R.id.senconds)
        TextView senconds;
        @BindView(R.id.student_senconds)
        TextView student_senconds;
        @BindView(R.id.left_voice_layout)
        RelativeLayout left_voice_layout;
        @BindView(R.id.right_voice_layout)
        RelativeLayout right_voice_layout;
        @BindView(R.id.left_voice)
        ImageView left_voice;
        @BindView(R.id.right_voice)
        ImageView right_voice;
        @BindView(R.id.student_head_two)
        ImageView student_head_two;
        @BindView(R.id.teacher_head_two)
        ImageView teacher_head_two;

        public DialogViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface VoiceListener{
        /**
         * Receives the tapped row's position and the record string belonging to the bubble that
         * was tapped.
         */
        void clicked(int position,String url);
    }
    private  VoiceListener voiceListener;
    /**
     * This may be set after rows are bound, because the click handlers read voiceListener when
     * tapped, not when bound.
     */
    public void setVoiceListener(VoiceListener voiceListener){
        this.voiceListener = voiceListener;
    }

    /**
     * Unlike voiceListener, this listener is checked at bind time, so rows bound before it is set
     * get no long-press handler until they are rebound.
     */
    public  void setVoiceOnLongClickListener(DialogListAdapter.VoiceOnLongClickListener voiceOnLongClickListener){
        this.voiceOnLongClickListener = voiceOnLongClickListener;
    }

    /**
     * Marks position as playing and redraws every row so the previously playing bubble returns to
     * its static icon; passing -1 stops every animation.
     */
    public void onPlaying(int position){
        this.playingindex = position;
        notifyDataSetChanged();
    }

}
