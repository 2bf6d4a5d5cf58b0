/*
 * Callback that receives the clicked view and its integer position.
 */
package com.dorrimex.fonethbysweb.Interface;

import android.view.View;

public interface ItemClickListener {
    void onClickItem(View view,int position);
}
