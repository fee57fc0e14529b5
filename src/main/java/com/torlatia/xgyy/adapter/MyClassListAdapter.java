/*
 * Feeds a RecyclerView with comment entries. setCommentEntities swaps in a list and redraws every
 * row. Each row shows the entry's item title inside a formatted string resource, plus a marker for
 * entries whose status is 0. Tapping a row opens DialogActivity for that entry's lesson and item
 * numbers. Until a list is set the adapter reports zero rows, so onBindViewHolder is not called
 * against a null list.
 */
package com.torlatia.xgyy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlatia.xgyy.R;
import com.torlatia.xgyy.activity.DialogActivity;
import com.torlatia.xgyy.entity.CommentEntity;

import java.util.List;

public class MyClassListAdapter extends RecyclerView.Adapter<MyClassListAdapter.CommentViewHolder> {

    private Context context;
    private List<CommentEntity>  commentEntities;

    public MyClassListAdapter(Context context) {
        this.context = context;
    }


    public void setCommentEntities(List<CommentEntity> commentEntities) {
        this.commentEntities = commentEntities;
        // notifyDataSetChanged rebinds every visible row, because the new list carries no per-item
        // change information.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyClassListAdapter.CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyClassListAdapter.CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_lis,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, final int position) {

        holder.item_title.setText(String.format(context.getString(R.string.fomat_comment_title),commentEntities.get(position).getItemTitle()));

        // Status 0 shows the new marker and any other value hides it; the else branch is needed
        // because a recycled holder keeps the visibility from its previous row.
        if(commentEntities.get(position).getStatus() == 0){
            holder.item_new_flag.setVisibility(View.VISIBLE);
        }else{
            holder.item_new_flag.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DialogActivity.class);
                intent.putExtra(DialogActivity.EXTRA_LESSNO,commentEntities.get(position).getLessNo());
                intent.putExtra(DialogActivity.EXTRA_ITEMNO,commentEntities.get(position).getItemNo());
                // The third extra is true for every row opened from this list.
                intent.putExtra(DialogActivity.EXTRA_HASE_LEARRNED,true);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return commentEntities == null ? 0 : commentEntities.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_title)
        TextView item_title;
        @BindView(R.id.item_new_flag)
        TextView item_new_flag;


        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching _ViewBinding class and fills item_title and
            // item_new_flag from itemView before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
