/*
 * RecyclerView adapter that lists comment entries. setCommentEntities replaces the list and
 * redraws every row. Each row shows the entity's item title inserted into the fomat_comment_title
 * string resource, and shows a new-flag label when the entity's status is 0. Tapping a row opens
 * CommentDetailActivity with that entity's lesson number and item number.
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
import com.torlatia.xgyy.activity.CommentDetailActivity;
import com.torlatia.xgyy.entity.CommentEntity;

import java.util.List;

public class CommentListAdapter extends  RecyclerView.Adapter<CommentListAdapter.CommentViewHolder>{

    private Context context;
    private List<CommentEntity> commentEntities;

    public CommentListAdapter(Context context) {
        this.context = context;
    }

    public void setCommentEntities(List<CommentEntity> commentEntities) {
        this.commentEntities = commentEntities;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_lis,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder,final int position) {
        // The resource string serves as the format pattern and the item title fills its
        // placeholder.
        holder.item_title.setText(String.format(context.getString(R.string.fomat_comment_title),commentEntities.get(position).getItemTitle()));
        // Status 0 shows the flag and any other value hides it. Setting visibility in both
        // branches stops a reused row from keeping an earlier flag.
        if(commentEntities.get(position).getStatus()==0){
            holder.item_new_flag.setVisibility(View.VISIBLE);
        }else{
            holder.item_new_flag.setVisibility(View.GONE);
        }
        // The listener is set on the whole row on each bind, replacing the previous one, and uses
        // the position captured here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, CommentDetailActivity.class);
                intent.putExtra(CommentDetailActivity.EXTRA_LESS_NO,commentEntities.get(position).getLessNo());
                intent.putExtra(CommentDetailActivity.EXTRA_ITEM_NO,commentEntities.get(position).getItemNo());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero until setCommentEntities supplies a non-null list.
        return commentEntities == null ? 0:commentEntities.size();
    }

    class CommentViewHolder extends  RecyclerView.ViewHolder{
        @BindView(R.id.item_new_flag)
        TextView item_new_flag;
        @BindView(R.id.item_title)
        TextView item_title;
        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
