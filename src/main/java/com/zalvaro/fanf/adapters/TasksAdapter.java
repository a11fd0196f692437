/*
 * Feeds a RecyclerView one item_task cell per TaskModel, sets the cell's tv_task_name text from
 * getTaskName, and reports taps to a TaskClickListener as the tapped view and its adapter
 * position. The list is kept by reference, not copied, so the caller must notify the adapter after
 * changing it.
 */
package com.zalvaro.fanf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvaro.fanf.R;
import com.zalvaro.fanf.interfaces.TaskClickListener;
import com.zalvaro.fanf.model.TaskModel;

import java.util.ArrayList;

/**
 * Shows each lesson's name in a grid cell and passes taps on a cell to the click listener.
 */
public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<TaskModel> mTasksArray;
    private TaskClickListener mClickListener;

    public TasksAdapter(Context context, ArrayList<TaskModel> tasksArray) {
        mInflater = LayoutInflater.from(context);
        mTasksArray = tasksArray;
    }

    public void setClickListener(TaskClickListener clickListener) {
        mClickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the cell itself; the parent is
        // passed only so the cell's layout params are resolved against it.
        return new ViewHolder(mInflater.inflate(R.layout.item_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTaskName.setText(mTasksArray.get(position).getTaskName());
    }

    @Override
    public int getItemCount() {
        return mTasksArray.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTaskName;

        ViewHolder(View itemView) {
            super(itemView);
            tvTaskName = itemView.findViewById(R.id.tv_task_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // setClickListener must be called before the first tap, since the listener is used
            // here without a check; the position can be RecyclerView.NO_POSITION (-1) while the
            // cell is being removed.
            mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
