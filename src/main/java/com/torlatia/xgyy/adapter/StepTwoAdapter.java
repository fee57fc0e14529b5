/*
 * Feeds a RecyclerView with a dialogue of DialogEntity lines, drawing each line either as a
 * teacher row on the left or a student row on the right. roleMode decides which side belongs to
 * the logged-in user: whose avatar appears where, which recording a voice tap hands to the
 * listener, and on which side long-press on the user's own recording is offered. Each row's
 * English line is set twice, as the real text and as a masked copy, each ending in an eye icon
 * whose tap swaps which copy is visible. Callers push changes through setDialogEntities,
 * setRoleMode and onPlaying, each of which rebinds every row.
 */
package com.torlatia.xgyy.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.torlatia.xgyy.views.MyImageSpan;

import java.util.List;

public class StepTwoAdapter extends RecyclerView.Adapter<StepTwoAdapter.DialogViewHolder> {
    private Context context;
    private List<DialogEntity> dialogEntities;
    private VoiceListener voiceListener;
    /**
     * Starts at 1. The bind code compares it with 1 and 2 to choose avatars, durations, long-press
     * targets and the recording each voice tap sends.
     */
    private int roleMode = 1;
    /**
     * Optional. While it is null, no long-press handler is attached to any voice item.
     */
    private DialogListAdapter.VoiceOnLongClickListener voiceOnLongClickListener;
    /**
     * Position whose voice icon shows the play animation. -1 matches no row, so every icon stays
     * static.
     */
    private int playingindex = -1;
    /**
     * Parsed once in the constructor and used only for the avatar URL. It is not refreshed after
     * that.
     */
    private LoginResult userInfo;
    public StepTwoAdapter(Context context) {
        this.context = context;
        // Only the length of the stored JSON is logged, not its content. A missing value logs 0.
        String loginJson = SPUtils.getInstance(context).getString("SP_USER_INFO");
        Log.v("loginJson","loginJson length=="+(loginJson == null ? 0 : loginJson.length()));
        Gson gson = new Gson();
        // The TypeToken captures LoginResult as the target type. Gson returns null for a null
        // string, which leaves userInfo null.
        userInfo = gson.fromJson(loginJson,new TypeToken<LoginResult>(){}.getType());
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws everything. Later edits to
     * that list show only after another notify.
     */
    public void setDialogEntities(List<DialogEntity> dialogEntities) {
        this.dialogEntities = dialogEntities;
        notifyDataSetChanged();
    }
    /**
     * A full refresh is needed because the mode changes avatars, durations, long-press and tap
     * targets in every row, not just one item.
     */
    public void setRoleMode(int roleMode) {
        this.roleMode = roleMode;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public DialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_steptwo, parent, false);
        return new DialogViewHolder(view);
    }

    /**
     * Every row sets the visibility of both the left and the right layout, so a recycled holder
     * shows only one side. Most of the work is building the two eye-icon texts and choosing the
     * duration, avatar and recording by roleMode.
     */
    @Override
    public void onBindViewHolder(@NonNull DialogViewHolder holder, int position) {
        //适配器主要代码
        DialogEntity dialogEntity = dialogEntities.get(position);
        // Reset both voice icons first so a recycled holder does not keep a previous row's play
        // animation, nor its long press on the user's recording.
        holder.left_voice.setBackgroundResource(R.mipmap.leftyuyin3);
        holder.right_voice.setBackgroundResource(R.mipmap.rightyuyin3);
        holder.left_voice_item.setOnLongClickListener(null);
        holder.right_voice_item.setOnLongClickListener(null);
        // The role is compared literally with "teacher". Any other value, including null, is drawn
        // as a student row.
        if (TextUtils.equals("teacher", dialogEntity.getRole())) {//老师
            holder.left_layout.setVisibility(View.VISIBLE);
            holder.right_layout.setVisibility(View.GONE);
            holder.chinese.setText(dialogEntity.getChinese());
            int duration = 0;
            holder.left_voice_layout.setVisibility(View.VISIBLE);
            // The two-character placeholder after the space exists only to be covered by the eye
            // icon span below, which draws the image in place of those glyphs. Example: the
            // English "Hi" becomes "Hi " plus the two placeholder characters, length 5, and the
            // span covers offsets 3 to 5.
            String english = dialogEntity.getEnglish() + " " + "替换" ;

            String englishhide = "***********" + " " + "替换" ;

            SpannableStringBuilder builder = new SpannableStringBuilder(english);
            SpannableStringBuilder builderhide = new SpannableStringBuilder(englishhide);
            int start = english.length();
            int startHide = englishhide.length();
            // New drawables are fetched on each bind and sized to 50 by 25 pixels, because an
            // image span draws its drawable at the drawable's bounds.
            Drawable yanjingOpen = context.getResources().getDrawable(R.mipmap.yanjing_open_left);
            yanjingOpen.setBounds(0, 0, 50, 25);
            Drawable yanjingclose = context.getResources().getDrawable(R.mipmap.yanjing_close_left);
            yanjingclose.setBounds(0, 0, 50, 25);

            // Tapping the open eye in the visible text hides that text and shows the masked copy,
            // and the closed eye below does the reverse. Both onClick methods are reached only
            // through the touch listener that setSpanClick installs.
            MyImageSpan imageSpan = new MyImageSpan(yanjingOpen) {
                @Override
                public void onClick(View widget) {
                    // 这里的click方法就是，点击图标的时候要所做的事情，此时widget是这个图标放入的那个TextView
                    holder.english.setVisibility(View.GONE);
                    holder.english_hide.setVisibility(View.VISIBLE);
                }
            };
            MyImageSpan imageSpanhide = new MyImageSpan(yanjingclose) {
                @Override
                public void onClick(View widget) {
                    // 这里的click方法就是，点击图标的时候要所做的事情，此时widget是这个图标放入的那个TextView
                    holder.english.setVisibility(View.VISIBLE);
                    holder.english_hide.setVisibility(View.GONE);
                }
            };
            // start - 2 lines the span up with the two placeholder characters. EXCLUSIVE_EXCLUSIVE
            // keeps the span from growing if text is inserted at its edges.
            builder.setSpan(imageSpan, start - 2, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builderhide.setSpan(imageSpanhide, startHide - 2, startHide, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.english.setText(builder);
            holder.english_hide.setText(builderhide);

            // The spans' onClick runs only from the touch listener that setSpanClick installs, so
            // both copies need it.
            setSpanClick(holder.english);
            setSpanClick(holder.english_hide);

            // In mode 2, the user's recording, when present, replaces the teacher clip: its
            // duration is shown and long-press is enabled. Without one, the voice layout is hidden
            // and the duration still comes from the teacher clip.
            if (roleMode == 2) {
                if (TextUtils.isEmpty(dialogEntity.getStudentRecord())) {
                    holder.left_voice_layout.setVisibility(View.GONE);
                    duration = MediaManager.getDurition(dialogEntity.getTeacherRecord());
                } else {
                    holder.left_voice_layout.setVisibility(View.VISIBLE);
                    duration = MediaManager.getDurition(dialogEntity.getStudentRecord());
                    if (voiceOnLongClickListener != null) {
                        holder.left_voice_item.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                voiceOnLongClickListener.itemLongClicked(v, position);
                                return true;
                            }
                        });
                    }
                }
            } else {
                holder.right_voice_layout.setVisibility(View.VISIBLE);
                duration = MediaManager.getDurition(dialogEntity.getTeacherRecord());
            }
            // Mode 1 shows the bundled t1 picture on teacher rows. Any other mode shows the
            // logged-in user's avatar there.
            if (roleMode == 1) {
                holder.teacher_head_one.setImageDrawable(context.getDrawable(R.drawable.t1));
                holder.teacher_head_two.setImageDrawable(context.getDrawable(R.drawable.t1));
            } else {
                GlideUtils.loadHeaderImage(context,userInfo.getHeadimgurl(),holder.teacher_head_one);
                GlideUtils.loadHeaderImage(context,userInfo.getHeadimgurl(),holder.teacher_head_two);
            }

            // The duration is shown with an m'' suffix, so a value of 3 reads as 3m''.
            holder.senconds.setText(duration + "m''");
            // Only the row that matches playingindex gets the animated drawable. The cast requires
            // that background to be an AnimationDrawable, or it throws ClassCastException.
            if (playingindex == position) {
                holder.left_voice.setBackgroundResource(R.drawable.left_play_anim);
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.left_voice.getBackground();
                animationDrawable.start();
            } else {
                holder.left_voice.setBackgroundResource(R.mipmap.leftyuyin3);
            }
        } else {//学生
            int stuDuration = 0;
            // Student rows mirror the teacher logic with the modes swapped. In mode 1, the user's
            // recording, if any, supplies the duration and enables long-press. Otherwise
            // teacherRecord2 supplies the duration.
            if (roleMode == 1) {
                if (TextUtils.isEmpty(dialogEntity.getStudentRecord())) {
                    holder.right_voice_layout.setVisibility(View.GONE);
                    stuDuration = MediaManager.getDurition(dialogEntity.getTeacherRecord2());
                } else {
                    holder.right_voice_layout.setVisibility(View.VISIBLE);
                    stuDuration = MediaManager.getDurition(dialogEntity.getStudentRecord());
                    if (voiceOnLongClickListener != null) {
                        holder.right_voice_item.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                voiceOnLongClickListener.itemLongClicked(v, position);
                                return true;
                            }
                        });
                    }
                }
            } else {
                holder.right_voice_layout.setVisibility(View.VISIBLE);
                stuDuration = MediaManager.getDurition(dialogEntity.getTeacherRecord2());
            }
            holder.left_layout.setVisibility(View.GONE);
            holder.right_layout.setVisibility(View.VISIBLE);
            holder.student_chinese.setText(dialogEntity.getChinese());


            String english = dialogEntity.getEnglish() + " " + "替换";

            String englishhide = "***********" + " " + "替换";

            //设置眼睛图标
            SpannableStringBuilder builder = new SpannableStringBuilder(english);
            SpannableStringBuilder builderhide = new SpannableStringBuilder(englishhide);
            int start = english.length();
            int startHide = englishhide.length();
            Drawable yanjingOpen = context.getResources().getDrawable(R.mipmap.yanjing_open_right);
            yanjingOpen.setBounds(0, 0, 50, 25);
            Drawable yanjingclose = context.getResources().getDrawable(R.mipmap.yanjing_close_right);
            yanjingclose.setBounds(0, 0, 50, 25);

            MyImageSpan imageSpan = new MyImageSpan(yanjingOpen) {
                @Override
                public void onClick(View widget) {
                    // 这里的click方法就是，点击图标的时候要所做的事情，此时widget是这个图标放入的那个TextView
                    holder.student_english.setVisibility(View.GONE);
                    holder.student_english_hide.setVisibility(View.VISIBLE);
                }
            };
            MyImageSpan imageSpanhide = new MyImageSpan(yanjingclose) {
                @Override
                public void onClick(View widget) {
                    // 这里的click方法就是，点击图标的时候要所做的事情，此时widget是这个图标放入的那个TextView
                    holder.student_english.setVisibility(View.VISIBLE);
                    holder.student_english_hide.setVisibility(View.GONE);
                }
            };
            builder.setSpan(imageSpan, start - 2, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builderhide.setSpan(imageSpanhide, startHide - 2, startHide, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.student_english.setText(builder);
            holder.student_english_hide.setText(builderhide);

            setSpanClick(holder.student_english);
            setSpanClick(holder.student_english_hide);

            // The avatar choice is the inverse of teacher rows: the user's picture in mode 1, and
            // the bundled t2 picture in any other mode.
            if (roleMode == 1) {
                GlideUtils.loadHeaderImage(context,userInfo.getHeadimgurl(),holder.student_head_one);
                GlideUtils.loadHeaderImage(context,userInfo.getHeadimgurl(),holder.student_head_two);
            } else {
                holder.student_head_one.setImageDrawable(context.getDrawable(R.drawable.t2));
                holder.student_head_two.setImageDrawable(context.getDrawable(R.drawable.t2));
            }
            holder.student_senconds.setText(stuDuration + "m''");
            // Same play-state rule as teacher rows, using the right-side animation and the
            // right-side static icon.
            if (playingindex == position) {
                holder.right_voice.setBackgroundResource(R.drawable.right_play_anim);
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.right_voice.getBackground();
                animationDrawable.start();
            } else {
                holder.right_voice.setBackgroundResource(R.mipmap.rightyuyin3);
            }
        }
        // Both tap handlers are set on every row, whatever its role. Each sends the position with
        // a URL chosen by roleMode: mode 1 sends teacherRecord from the left and studentRecord
        // from the right, and other modes swap the two. The student URL can be empty when no
        // recording exists.
        holder.left_voice_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceListener != null) {
                    if (roleMode == 1) {
                        voiceListener.clicked(position, dialogEntity.getTeacherRecord());
                    } else {
                        voiceListener.clicked(position, dialogEntity.getStudentRecord());
                    }
                }
            }
        });
        holder.right_voice_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceListener != null) {
                    if (roleMode == 1) {
                        voiceListener.clicked(position, dialogEntity.getStudentRecord());
                    } else {
                        voiceListener.clicked(position, dialogEntity.getTeacherRecord());
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setDialogEntities is
        // called.
        return dialogEntities == null ? 0 : dialogEntities.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the adapter. The annotated
     * fields are filled by ButterKnife when the holder is built.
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
            // Must run before any bind, because onBindViewHolder reads every field. A missing id
            // fails here rather than during binding.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setVoiceListener(VoiceListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    /**
     * Receives the tapped row's position and the recording URL that the click handlers picked for
     * that row and mode.
     */
    public interface VoiceListener {
        void clicked(int position,String voiewUrl);
    }

    /**
     * Installs the same tap-to-span dispatch as setSpanClick below.
     */
    private void setClick(TextView textView) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                TextView widget = (TextView) v;
                CharSequence text = widget.getText();
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);

                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    MyImageSpan[] link = spannable.getSpans(off, off, MyImageSpan.class);
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Turns touches on a TextView into clicks on the MyImageSpan under the finger. Returning true
     * on ACTION_DOWN claims the gesture so that ACTION_UP reaches this listener, and the click
     * fires only on UP. Touches away from the icon return false and fall through to the view's
     * normal handling.
     */
    private void setSpanClick(TextView textView) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                TextView widget = (TextView) v;
                CharSequence text = widget.getText();
                // A Spannable copy of the text lets getSpans find the spans whatever type getText
                // returns.
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);

                int action = event.getAction();

                // ACTION_MOVE, ACTION_CANCEL and the other actions are ignored and return false.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Converts the touch point from view coordinates to text-layout coordinates by
                    // removing padding and adding scroll. For example, a touch at x 120 with 16 px
                    // of left padding and no scroll becomes 104.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    // The line under y and the character offset nearest x together identify which
                    // character was touched.
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    // A zero-width range at off returns the spans that cover that offset. Only the
                    // first one found is clicked.
                    MyImageSpan[] link = spannable.getSpans(off, off, MyImageSpan.class);
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The interface comes from DialogListAdapter. It is checked at bind time, so only rows bound
     * after it is set get the long-press handler.
     */
    public void setVoiceOnLongClickListener(DialogListAdapter.VoiceOnLongClickListener voiceOnLongClickListener) {
        this.voiceOnLongClickListener = voiceOnLongClickListener;
    }

    /**
     * Pass -1 to stop all animations. Any index outside the list matches no row. Every row is
     * rebound so that the row that was playing before also returns to the static icon.
     */
    public void onPlaying(int playingindex) {
        this.playingindex = playingindex;
        notifyDataSetChanged();
    }
}
