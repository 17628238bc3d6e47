package com.dorrivik.drsh.adapter;

import android.content.Context;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.DataListBean;

import java.util.List;

/**
 * The device chosen for a repair, with a delete mark; tapping the row calls OnItemClickListener.
 */
public class BaoxiuEquipmentAdapter extends ServerEquipmentAdapter {

    public BaoxiuEquipmentAdapter(Context context, List<DataListBean> list) {
        super(context, list, R.layout.item_baoxiuequipment);
    }
}
