/*
 * Shows a list of course cards and, on a tap, asks for microphone, camera and storage permissions
 * before opening that course's lesson list. Rows come in through setCourseEntities, which replaces
 * the list, or addCourseList, which appends, and both rebind every row. onBindViewHolder fills
 * each card from its CourseEntity and attaches a click that runs requestPermission. Its callback
 * either starts ClassListActivity, shows a toast, or shows the settings dialog that
 * showGoSettingDialog builds once and caches.
 */
package com.torlatia.xgyy.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.activity.ClassListActivity;
import com.torlatia.xgyy.entity.CourseEntity;
import com.torlatia.xgyy.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {
    private Context context;
    /**
     * Null until the first set or add call; getItemCount treats null as an empty list.
     */
    private List<CourseEntity> courseEntities;
    /**
     * Built on the first permanent denial and reused after that, so one adapter holds at most one
     * settings dialog.
     */
    private AlertDialog settingDialog;

    /**
     * Keeps the caller's list object itself rather than a copy, so a later addCourseList appends
     * into that same list.
     */
    public void setCourseEntities(List<CourseEntity> courseEntities) {
        this.courseEntities = courseEntities;
        notifyDataSetChanged();
    }

    public CourseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the current list, creating it first when nothing was set yet; for example, 10
     * rows plus a page of 10 gives 20 rows.
     */
    public void addCourseList(List<CourseEntity> list){
        if (courseEntities==null){
            courseEntities = new ArrayList<>();
        }
        courseEntities.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        GlideUtils.LoadRadius(context,courseEntities.get(position).getLessImg(),holder.course_image);
        holder.course_title.setText(courseEntities.get(position).getLessTitle());
        // A positive read count shows the counter layout with the number, so 37 becomes "37"; zero
        // or a negative count hides it and shows center_course instead. Both branches set both
        // visibilities because a recycled holder may still carry the other state.
        if (courseEntities.get(position).getReadNum() > 0) {
            holder.num_layout.setVisibility(View.VISIBLE);
            holder.center_course.setVisibility(View.GONE);
            holder.read_num.setText(String.valueOf(courseEntities.get(position).getReadNum()));
        } else {
            holder.num_layout.setVisibility(View.GONE);
            holder.center_course.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so a recycled card opens the course it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission(courseEntities.get(position));
            }
        });
    }

    /**
     * All four permissions are requested in one call; the lesson list opens only when every one of
     * them is granted.
     */
    private void requestPermission(CourseEntity courseEntity) {
        XXPermissions.with(context)
                .permission(Manifest.permission.RECORD_AUDIO)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only part of the set was granted; then only the toast
                        // appears and nothing opens.
                        if (all) {
                            Intent intent = new Intent(context, ClassListActivity.class);
                            // The value is the course's lessNo.
                            intent.putExtra(ClassListActivity.EXTRA_COURSE_ID, courseEntity.getLessNo());
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(CourseAdapter.this.context, "学习需要获取录音、存储等权限！", Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A plain denial does nothing, so the next tap asks again; only a
                        // permanent denial leads to the settings dialog.
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            showGoSettingDialog(permissions);
                        }
                    }
                });
    }


    @Override
    public int getItemCount() {
        return courseEntities == null ? 0 : courseEntities.size();
    }

    /**
     * The dialog is built only on the first call, so its positive button keeps the permission list
     * from that call. Later calls only show it again, and do nothing while it is already on
     * screen.
     */
    private void showGoSettingDialog(final List<String> permissions) {
        if (settingDialog == null) {
            settingDialog = new AlertDialog.Builder(context)
                    .setIcon(R.mipmap.icon_logo).setTitle("提示")
                    .setMessage("因为学习课程需要相册、录音等权限，如没有权限请去设置页面进行手动设置权限允许！")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system settings page for this app's permissions, where the
                            // user can grant them by hand.
                            XXPermissions.startPermissionActivity(CourseAdapter.this.context, permissions);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        if (!settingDialog.isShowing()) {
            settingDialog.show();
        }
    }

    /**
     * Holds the views of one item_course card; ButterKnife.bind fills the annotated fields when
     * the holder is created.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.course_image)
        ImageView course_image;
        @BindView(R.id.course_title)
        TextView course_title;
        @BindView(R.id.read_num)
        TextView read_num;
        @BindView(R.id.center_course)
        TextView center_course;
        @BindView(R.id.num_layout)
        LinearLayout num_layout;

        public CourseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
