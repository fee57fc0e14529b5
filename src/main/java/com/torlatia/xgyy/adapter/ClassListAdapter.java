/*
 * RecyclerView adapter that lists lessons from a list of Classes. Callers supply the list through
 * setClassesList, which redraws every row, and the cooperator through setCooperateor, which is
 * read only when an item is clicked. Each row is styled by its getStudyed string. A click opens
 * DialogActivity with the lesson and item numbers, the cooperator, the whole list as JSON and a
 * learned flag.
 */
package com.torlatia.xgyy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.activity.ClassListActivity;
import com.torlatia.xgyy.activity.DialogActivity;
import com.torlatia.xgyy.entity.Classes;

import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ClassViewHolder> {
    private Context context;
    private List<Classes> classesList;
    /**
     * Stays null until setCooperateor is called, and in that case the click extra is null.
     */
    private String cooperateor;

    public void setClassesList(List<Classes> classesList) {
        this.classesList = classesList;
        // The list is stored by reference and all rows are rebound. Later changes the caller makes
        // to the same list appear only after another notify.
        notifyDataSetChanged();
    }

    public void setCooperateor(String cooperateor) {
        this.cooperateor = cooperateor;
    }

    public ClassListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {
        holder.class_name.setText(classesList.get(position).getItemTitle());
        holder.class_dec.setText(classesList.get(position).getItemDesc());
        // Only the exact string "false" selects the unlearned style. A value of null, "true" or
        // any other string takes the else branch. Both branches set all four attributes, so a
        // reused row never keeps the previous item's style.
        if(TextUtils.equals(classesList.get(position).getStudyed(),"false")){
            holder.study_state.setVisibility(View.GONE);
            holder.state_img.setVisibility(View.VISIBLE);
            holder.class_name.setTextColor(context.getResources().getColor(R.color.black));
            holder.classs_arrow.setVisibility(View.VISIBLE);
        }else{
            holder.study_state.setVisibility(View.VISIBLE);
            holder.state_img.setVisibility(View.GONE);
            holder.class_name.setTextColor(context.getResources().getColor(R.color.text_corlor_gray_dark));
            holder.classs_arrow.setVisibility(View.GONE);
        }
        // The listener captures this bind's position and reads the list at that index when
        // clicked.
        holder.class_item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, DialogActivity.class);
                intent.putExtra(DialogActivity.EXTRA_LESSNO,classesList.get(position).getLessNo());
                intent.putExtra(DialogActivity.EXTRA_ITEMNO,classesList.get(position).getItemNo());
                intent.putExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR,cooperateor);
                // The whole list is serialized with Gson on each click, so DialogActivity receives
                // every item, not only the clicked one.
                intent.putExtra(DialogActivity.EXTRA_LIST_ITEM,new Gson().toJson(classesList));
                // Here only the exact string "true" counts as learned. For example, a getStudyed
                // value of null gets the gray learned style above but sends false.
                if(TextUtils.equals(classesList.get(position).getStudyed(),"true")){
                    intent.putExtra(DialogActivity.EXTRA_HASE_LEARRNED,true);
                }else{
                    intent.putExtra(DialogActivity.EXTRA_HASE_LEARRNED,false);
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setClassesList is called, shows zero rows.
        return classesList == null ? 0 : classesList.size();
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.class_name)
        TextView class_name;

        @BindView(R.id.class_dec)
        TextView class_dec;

        @BindView(R.id.state_img)
        ImageView state_img;

        @BindView(R.id.classs_arrow)
        ImageView classs_arrow;

        @BindView(R.id.study_state)
        TextView study_state;

        @BindView(R.id.class_item_view)
        LinearLayout class_item_view;

        public ClassViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through ClassListAdapter$ClassViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }
}
