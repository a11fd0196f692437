package com.zalvaro.fanf.interfaces;

import android.view.View;

/**
 * Receives task item clicks along with the clicked view and its position.
 */
public interface TaskClickListener {
    /**
     * Handle click on task
     * @param view
     * @param nPosition
     */
    public void onItemClick(View view, int nPosition);
}
